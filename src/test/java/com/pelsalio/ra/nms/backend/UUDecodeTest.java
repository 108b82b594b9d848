package com.pelsalio.ra.nms.backend;

import static org.junit.Assert.*;

import com.pelsalio.ra.nms.util.LEUUEncoder;

import java.util.Arrays;

import org.junit.Test;

/** LEUUEncoder decodes upgrade data lines as LEDSSPMTftpUpgrade does. */
public class UUDecodeTest {

    @Test
    public void decodesLikeTheTftpUpgrade() {
        LEDSSPMTftpUpgrade tftp = new LEDSSPMTftpUpgrade(null, null, null);
        for (String line : new String[] {"#0V%T", "%:&5L;&\\`", "`"}) {
            byte[] out = new byte[45];
            int n = LEUUEncoder.UUDecode(line, out);
            assertArrayEquals(tftp.decodeBytes(line.getBytes()), Arrays.copyOf(out, n));
        }
        byte[] out = new byte[45];
        assertEquals(5, LEUUEncoder.UUDecode("%:&5L;&\\`", out));
        assertEquals("hello", new String(out, 0, 5));
    }
}
