package com.pelsalio.ra.nms.util;

/** Reads 32-bit integers stored in network (big-endian) byte order. */
public class LEInteger {

    public static int ParseInt(byte[] b, int offset) {
        // & 0xff undoes the sign of each byte: bytes 00 00 01 00 give 256, and a first byte of
        // 0x80 or more gives a negative int.
        return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16)
            | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
    }

    public static int ParseInt(byte[] b) {
        return ParseInt(b, 0);
    }
}
