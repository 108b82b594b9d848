package com.pelsalio.ra.nms.util;

/**
 * The configuration file's reversible password encoding: each character is mixed with its
 * position and written as four hex digits, so the result holds no white space or quotes.
 */
public class LECipher {

    public static String Encrypt(String plain) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < plain.length(); i++)
            buf.append(String.format("%04x", plain.charAt(i) ^ Mask(i)));
        return buf.toString();
    }

    public static String Decrypt(String enc) {
        StringBuffer buf = new StringBuffer();
        // Reads four digits at a time; a trailing group shorter than four is dropped.
        for (int i = 0; i + 4 <= enc.length(); i += 4)
            buf.append((char)(Integer.parseInt(enc.substring(i, i + 4), 16) ^ Mask(i / 4)));
        return buf.toString();
    }

    static int Mask(int pos) {
        // Position 0 gives 91 and position 1 gives 128; as 37 is odd, the mask repeats only every
        // 256 positions.
        return (pos * 37 + 91) & 0xff;
    }
}
