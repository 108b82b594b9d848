package com.pelsalio.ra.nms.util;

import static org.junit.Assert.*;

import java.io.EOFException;
import java.util.Arrays;

import org.junit.Test;

/** The rules the jobs rest on: the token format, unique adds and sorting, the password encoding. */
public class UtilRulesTest {

    @Test
    public void tokenizerReadsTheTokenFormatAndStopsAtNul() throws Exception {
        LETokenizer tok = new LETokenizer("12 \"a b\r\n\" \"\" reply 4294967296\0 99".getBytes());
        assertEquals(12, tok.getNextInt());
        assertEquals("a b\r\n", tok.getNextQuotedString());
        assertEquals("", tok.getNextQuotedString());
        assertEquals("reply", tok.getNextString());
        assertEquals(4294967296L, tok.getNextLong());
        try {
            tok.getNextInt();
            fail();
        } catch (EOFException e) {
        }
        LETokenizer raw = new LETokenizer(new byte[] {0, ' ', 7});
        assertArrayEquals(new byte[] {0, ' '}, raw.getNextRawBytes(2));
        try {
            raw.getNextRawBytes(2);
            fail();
        } catch (EOFException e) {
        }
    }

    @Test
    public void vectorAddsUniqueAndSortsWithBothComparators() {
        LEVector v = new LEVector();
        v.addUnique("36");
        v.addElementUnique("36");
        v.addUnique("1048577");
        v.addUnique("9");
        v.addUnique("abc");
        v.quickSort(new LEAlphaNumericCompare());
        assertEquals(Arrays.asList("9", "36", "1048577", "abc"), v);

        LEVector n = new LEVector();
        n.addAll(Arrays.asList(300, 0, 60));
        n.quickSort(new LENumCompare());
        assertEquals(Arrays.asList(0, 60, 300), n);
    }

    @Test
    public void cipherRoundTripsWithoutSpacesOrQuotes() {
        String plain = "pa ss\"word!1234";
        String enc = LECipher.Encrypt(plain);
        assertFalse(enc.matches(".*[\\s\"].*"));
        assertNotEquals(plain, enc);
        assertEquals(plain, LECipher.Decrypt(enc));
    }
}
