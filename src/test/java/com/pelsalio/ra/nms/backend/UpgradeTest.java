/*
 * Drives LEDSSPMUpgrade and LETftpUpgrade against PortMasterStandIn. It compares what the server
 * recorded (commands, downloaded file bytes, renames and the raw-write count) with what was put
 * into the upgrade files. script() uuencodes DATA by hand so the expected bytes are known exactly.
 * The binary upgrade file is assembled record by record inside the test. TemporaryFolder holds the
 * files and deletes them after each test.
 */
package com.pelsalio.ra.nms.backend;

import static com.pelsalio.ra.nms.backend.Devices.connect;
import static com.pelsalio.ra.nms.backend.Devices.start;
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.util.LEStatusManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.PortMasterStandIn;

/** Upgrades a device from a text script with uuencoded files or from a binary op-code file. */
public class UpgradeTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    /**
     * 601 = 13 × 45 + 16, so the last line holds 16 bytes. 16 = 5 × 3 + 1, so both the short line
     * and the padded three-byte group are exercised.
     */
    static final byte[] DATA = new byte[601];   // the last group holds one byte
    static final String NAME = "pm3-4.2.1-release-image-for-the-branch-office.bin";
    static {
        // i * 7 is truncated to a byte, so values at or above 128 become negative. For example, i
        // = 20 gives 140, stored as −116. This exercises the & 0xff masks below.
        for (int i = 0; i < DATA.length; i++)
            DATA[i] = (byte)(i * 7);
    }

    /**
     * A script of comments, a command and a file of uuencoded lines closed by a zero-length line,
     * with or without its end.
     */
    File script(boolean end) throws Exception {
        // Only save all reaches the device (see the asserts), so both the # line and the ! line
        // must be skipped by the upgrader.
        StringBuilder s = new StringBuilder("# upgrade to 4.2.1\n! check the free space first\nsave all\nfile " + NAME + "\n");
        for (int i = 0; i < DATA.length; i += 45) {
            // The length character is ' ' + n: 45 gives 'M', and the final 16-byte line gives '0'.
            int n = Math.min(45, DATA.length - i);
            s.append((char)(' ' + n));
            for (int j = i; j < i + n; j += 3) {
                // Packs up to three bytes big-endian into 24 bits. Bytes past the end of the line
                // count as zero.
                int b = (DATA[j] & 0xff) << 16 | (j + 1 < i + n ? (DATA[j + 1] & 0xff) << 8 : 0)
                    | (j + 2 < i + n ? DATA[j + 2] & 0xff : 0);
                for (int shift = 18; shift >= 0; shift -= 6) {
                    // Four 6-bit digits per group. Zero is written as '`' rather than ' ', the
                    // same form as the closing zero-length line.
                    int c = b >> shift & 0x3f;
                    s.append(c == 0 ? '`' : (char)(' ' + c));
                }
            }
            s.append('\n');
        }
        // The "`" line has length 0 and closes the file. script(false) leaves out both it and end,
        // which the TFTP test needs to fail.
        s.append(end ? "`\nend\n" : "");
        File file = m_dir.newFile();
        Files.write(file.toPath(), s.toString().getBytes());
        return file;
    }

    static byte[] field(String text, int size) {
        // A fixed-width field, padded with NULs, or cut if the text is longer.
        return Arrays.copyOf(text.getBytes(), size);
    }

    @Test
    public void upgradeFromTextScriptAndFromBinaryFile() throws Exception {
        PortMasterStandIn pm = start("127.0.0.18");
        try {
            LEDSSPortMaster dss = connect("127.0.0.18", "admin", "adminpw");
            new LEDSSPMUpgrade(script(true), dss).doUpgrade();
            assertEquals(Arrays.asList("version", "save all"), pm.commands());
            // The server joined the NC_DOWNDATA frames of NAME into the original 601 bytes.
            assertArrayEquals(DATA, pm.files().get(NAME));
            File small = m_dir.newFile();   // a script under 512 bytes
            Files.write(small.toPath(), "# one command\nset sysname pm3\n".getBytes());
            // This text file with no file section still counts as a TFTP script.
            assertTrue(LETftpUpgrade.IsTftpFile(small));
            new LEDSSPMUpgrade(small, dss).doUpgrade();
            assertEquals(Arrays.asList("version", "save all", "set sysname pm3"), pm.commands());

            // download pm3.new (300 bytes), rename pm3.new to pm3.img, patch (204 bytes), no-op
            ByteArrayOutputStream bin = new ByteArrayOutputStream();
            // Op 1 is a download: a 16-byte name, a 16-byte version, a 4-byte big-endian length,
            // then that many data bytes.
            bin.write(1);
            bin.write(field("pm3.new", 16));
            bin.write(field("4.2.1", 16));
            bin.write(ByteBuffer.allocate(4).putInt(300).array());
            bin.write(DATA, 0, 300);
            // Op 2 is a rename: two 32-byte names. The server turns the NULs into spaces and
            // records "pm3.new pm3.img".
            bin.write(2);
            bin.write(field("pm3.new", 32));
            bin.write(field("pm3.img", 32));
            // Op 4 is a patch: a 4-byte length of 204, then 204 bytes. patch[0..3] make the
            // big-endian 200 that follows the head. The server's rawBytes counts all 204 bytes
            // sent by NC_RAW_WRITE.
            bin.write(4);
            bin.write(ByteBuffer.allocate(4).putInt(204).array());
            byte[] patch = new byte[204];
            patch[3] = (byte)200;   // the record's length after its 4-byte head
            bin.write(patch);
            // Op 5 carries no data.
            bin.write(5);
            File file = m_dir.newFile();
            Files.write(file.toPath(), bin.toByteArray());
            new LEDSSPMUpgrade(file, dss).doUpgrade();
            assertArrayEquals(Arrays.copyOf(DATA, 300), pm.files().get("pm3.new"));
            assertEquals(204, pm.rawBytes());
            assertEquals(Arrays.asList("pm3.new pm3.img"), pm.renames());
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }

    @Test
    public void tftpUpgradeSendsScriptAndNeedsEndStatement() throws Exception {
        PortMasterStandIn pm = start("127.0.0.19");
        try {
            LEDSSPortMaster dss = connect("127.0.0.19", "admin", "adminpw");
            // The same script, read through a BufferedReader, gives the same commands and file as
            // LEDSSPMUpgrade.
            new LETftpUpgrade(dss, new BufferedReader(new FileReader(script(true))), new LEStatusManager()).doUpgrade();
            assertEquals(Arrays.asList("version", "save all"), pm.commands());
            assertArrayEquals(DATA, pm.files().get(NAME));
            try {
                new LETftpUpgrade(dss, new BufferedReader(new FileReader(script(false))), new LEStatusManager()).doUpgrade();
                fail("upgraded without an end statement");
            } catch (LEDSSException e) {
                assertEquals("Upgrade file missing end statement", e.getMessage());
            }
            // The upgrading flag is cleared even though the second upgrade threw.
            assertFalse(dss.upgrading());
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }
}
