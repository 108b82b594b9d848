/*
 * Checks two end conditions of LETokenizer. When reading text, a NUL byte ends the data even if
 * more bytes follow. Raw reads throw EOFException when fewer bytes remain than were asked for.
 */
package com.pelsalio.ra.nms.util;

import static org.junit.Assert.*;

import java.io.EOFException;

import org.junit.Test;

/** The token format's ends: a NUL stops the data, raw bytes run out. */
public class UtilRulesTest {

    @Test
    public void tokenizerStopsAtNulAndAtTheEndOfRawBytes() throws Exception {
        // The NUL after 12 ends the data, so 99 is never read.
        LETokenizer tok = new LETokenizer("12\0 99".getBytes());
        assertEquals(12, tok.getNextInt());
        try {
            tok.getNextInt();
            fail();
        } catch (EOFException e) {
        }
        // Raw reads keep NUL and space as they are. Three bytes: the first read takes 2, and the
        // second asks for 2 when 1 is left, so it throws.
        LETokenizer raw = new LETokenizer(new byte[] {0, ' ', 7});
        assertArrayEquals(new byte[] {0, ' '}, raw.getNextRawBytes(2));
        try {
            raw.getNextRawBytes(2);
            fail();
        } catch (EOFException e) {
        }
    }
}
