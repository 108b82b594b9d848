package com.pelsalio.ra.nms.util;

/** Decodes uuencoded lines. */
public class LEUUEncoder {

    /**
     * Decodes one line into out; the first character gives the byte count, every four characters
     * after it give three bytes. Returns the number of bytes decoded, 0 for an empty line.
     */
    public static int UUDecode(String line, byte[] out) {
        if (line.length() == 0)
            return 0;
        // The count character: 'M' (77 - 32) gives 45 bytes.
        int n = Dec(line.charAt(0));
        int count = 0;
        for (int p = 1; count < n; p += 4) {
            int c0 = Dec(line.charAt(p)), c1 = Dec(line.charAt(p + 1));
            int c2 = Dec(line.charAt(p + 2)), c3 = Dec(line.charAt(p + 3));
            out[count++] = (byte)((c0 << 2) | (c1 >> 4));
            if (count < n)
                out[count++] = (byte)((c1 << 4) | (c2 >> 2));
            if (count < n)
                out[count++] = (byte)((c2 << 6) | c3);
        }
        return count;
    }

    static int Dec(char c) {
        // ' ' and '`' both give 0, since 96 - 32 = 64 masks to 0.
        return (c - ' ') & 0x3f;
    }
}
