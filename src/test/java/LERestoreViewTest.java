/*
 * Drives LERestoreView against two PortMasterStandIns connected in setUp: Restore is pressed on
 * the event thread and dialogs are answered through Ui. Each test waits for view event 9, then
 * reads the log area and the commands each device received after setUp. Device A's LEPortMaster
 * subclass can press Cancel from inside a command, so cancel tests act at a known point.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.model.LEPortMaster;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.PortMasterStandIn;

/** Restoring a configuration file to two devices through the Restore view's buttons, and its branches. */
public class LERestoreViewTest {

    /**
     * OK is the view's own success text, so expected logs follow LERestoreView.SUCCESS; CANCELED
     * ends each device's log after a stop.
     */
    static final String A = "127.0.0.43", B = "127.0.0.44", OK = LERestoreView.SUCCESS, CANCELED = "Restore canceled";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test, so every test gets its own view and event queue.
     */
    final LERestoreView m_view = new LERestoreView();
    final BlockingQueue<Integer> m_events = new LinkedBlockingQueue<>();
    PortMasterStandIn m_a, m_b;
    LEPortMaster[] m_pms;
    /**
     * Command counts at the end of setUp; sent() slices from here so commands sent while
     * connecting are left out.
     */
    int m_sentA, m_sentB;
    /** Cancel is pressed while device A runs this command. */
    String m_cancelAt;

    @Before
    public void setUp() throws Exception {
        m_a = Ui.start(A);
        m_b = Ui.start(B);
        // Device A presses Cancel when execute gets the command equal to m_cancelAt and still runs
        // that command, so the cancel lands while it is in progress; m_cancelAt is null unless a
        // test sets it, and equals(null) is false.
        m_pms = new LEPortMaster[] {Ui.connect(A, new LEPortMaster() {
            public LEPMCommand execute(String cmd) {
                if (cmd.equals(m_cancelAt))
                    cancel();
                return super.execute(cmd);
            }
        }), Ui.connect(B, new LEPortMaster())};
        m_view.getBottomPanel();
        m_view.setSelection(m_pms);
        // Every view event id goes to the queue; done() reads it up to id 9, and an empty queue
        // shows no restore began.
        m_view.addListener(e -> m_events.add(e.getID()));
        m_sentA = m_a.commands().size();
        m_sentB = m_b.commands().size();
    }

    @After
    public void tearDown() {
        m_view.gone();
        for (LEPortMaster pm : m_pms)
            LEConnectionManager.GetDefault().disconnectFrom(pm.getDSS());
        m_a.stop();
        m_b.stop();
    }

    String file(String... lines) throws Exception {
        // Each line is written with a line separator into a new file in the temporary folder; the
        // returned path is what the log header repeats.
        return Files.write(m_tmp.newFile().toPath(), Arrays.asList(lines)).toString();
    }

    void restore(String path) {
        m_view.m_path.setText(path);
        // Ui.click only posts the action and returns, so callers must answer a dialog or call done
        // to wait for the result.
        Ui.click(m_view, m_view.m_restore);
    }

    void cancel() {
        // The action runs on the calling thread, not the event thread, so it can be fired from
        // inside device A's execute or while a dialog is open.
        m_view.actionPerformed(new ActionEvent(m_view.m_cancel, ActionEvent.ACTION_PERFORMED, "Cancel"));
    }

    /** Waits for the view's event 9: the restore has ended. */
    void done() throws InterruptedException {
        Integer id;
        // Ids before 9, such as 8, are skipped; poll returns null after 60 s without an event,
        // which the assertion reports.
        while ((id = m_events.poll(60, TimeUnit.SECONDS)) != null && id != 9)
            ;
        assertNotNull("the restore did not end", id);
    }

    /** The commands a stand-in received since setUp. */
    static List<String> sent(PortMasterStandIn pm, int from) {
        List<String> all = pm.commands();
        // Example: seven commands received with from 2 leave the last five, the ones this test
        // caused.
        return all.subList(from, all.size());
    }

    /** The log of one device's restore. */
    static String log(String host, String path, String... lines) {
        // Example: log(A, cfg, "x", OK) is the header line, a blank line, x and OK on their own
        // lines, then a blank line.
        return "Restoring to " + host + " from " + path + "\n\n" + String.join("\n", lines) + "\n\n";
    }

    @Test
    public void restoreToTwoDevices() throws Exception {
        String cfg = file("# restore test", "set sysname standin", "set view 1", "set s1 speed 115200", "show nothing");
        // Reading BOARDS now caches a value, so the identity check at the end shows the restore
        // dropped it.
        Object boards = m_pms[0].get(LEPortMaster.BOARDS);
        assertNotNull(boards);
        restore(cfg);
        done();
        // save all is appended after the file's lines; the comment line is logged but never sent.
        List<String> sent = List.of("set sysname standin", "set view 1", "set s1 speed 115200", "show nothing", "save all");
        assertEquals(sent, sent(m_a, m_sentA));
        assertEquals(sent, sent(m_b, m_sentB));
        // A failed command logs the device's reply, CR LF included, in place of OK, and the
        // restore goes on to the next line.
        String[] lines = {"# restore test", "set sysname standin", OK, "set view 1", OK, "set s1 speed 115200", OK,
                "show nothing", "Invalid command: show nothing\r\n", "save all", OK};
        assertEquals(log(A, cfg, lines) + log(B, cfg, lines), m_view.m_log.getText());
        assertNotSame(boards, m_pms[0].get(LEPortMaster.BOARDS));   // purgeCache: the next board check reads the device again
    }

    @Test
    public void logFileAndOverwriteQuestion() throws Exception {
        String cfg = file("set sysname standin", "save all");
        File logFile = new File(m_tmp.getRoot(), "restore.log");
        m_view.m_logPath.setText(logFile.getPath());
        restore(cfg);
        done();
        String once = log(A, cfg, "set sysname standin", OK, "save all", OK) + log(B, cfg, "set sysname standin", OK, "save all", OK);
        assertEquals(once, m_view.m_log.getText());
        assertEquals(once, Files.readString(logFile.toPath()));
        // The file already ends in save all, so none is appended.
        assertEquals(List.of("set sysname standin", "save all"), sent(m_a, m_sentA));   // the file's save all, once

        m_view.gone();   // forgets the log file, so the next restore asks
        restore(cfg);
        // The overwrite question appears before any command is sent.
        assertEquals(logFile.getAbsolutePath() + " already exists. Overwrite it?", Ui.press("Yes"));
        done();
        assertEquals(once, Files.readString(logFile.toPath()));   // truncated, then written again
        m_view.gone();
        restore(cfg);
        // No clears the log path and starts nothing: no event, and A still holds only the four
        // commands of the two earlier runs.
        Ui.press("No");
        assertEquals("", m_view.m_logPath.getText());
        assertTrue(m_events.isEmpty());
        assertEquals(4, sent(m_a, m_sentA).size());
    }

    @Test
    public void notRebootingSkipsTheRebootCommands() throws Exception {
        restore(file("set sysname standin", "reboot", "set s1 speed 115200"));
        // The dialog text is checked by prefix; Don't reboot leaves reboot lines out of what is
        // sent and what is logged.
        assertTrue(Ui.press("Don't reboot").startsWith("Restoring from this file requires a rebooting of the device."));
        done();
        List<String> sent = List.of("set sysname standin", "set s1 speed 115200", "save all");
        assertEquals(sent, sent(m_a, m_sentA));
        assertEquals(sent, sent(m_b, m_sentB));
        assertFalse(m_view.m_log.getText().contains("reboot"));
    }

    @Test
    public void unpoweredOrAbsentBoardStopsTheRestore() throws Exception {
        String cfg = file("set view 2", "set sysname standin");
        restore(cfg);
        // set view 2 makes the view check board 2 before sending; the refusal shows as a dialog
        // and no command reaches either device.
        assertEquals("Board 2 is not powered on", Ui.press("OK"));
        done();
        // the flag that stops device A also stops the devices after it
        assertEquals(log(A, cfg, "set view 2", "Board 2 is not powered on", "", CANCELED) + log(B, cfg, "", CANCELED),
                m_view.m_log.getText());
        // An unknown board gives a different message; the log keeps both restores, so it is
        // checked by substring.
        restore(file("set view 7"));
        assertEquals("Could not detect board 7", Ui.press("OK"));
        done();
        assertTrue(m_view.m_log.getText().contains("set view 7\nCould not detect board 7\n"));
        assertEquals(List.of(), sent(m_a, m_sentA));
        assertEquals(List.of(), sent(m_b, m_sentB));
    }

    @Test
    public void cancelStopsTheRestore() throws Exception {
        String cfg = file("set sysname standin", "set s1 speed 115200");
        // Cancel fires inside A's execute of the first line, so that line is sent and logged OK,
        // while A's second line and every line for B are not sent.
        m_cancelAt = "set sysname standin";
        restore(cfg);
        done();
        assertEquals(List.of("set sysname standin"), sent(m_a, m_sentA));   // the running command finishes
        assertEquals(List.of(), sent(m_b, m_sentB));
        assertEquals(log(A, cfg, "set sysname standin", OK, "", CANCELED) + log(B, cfg, "", CANCELED),
                m_view.m_log.getText());

        m_view.m_log.setText("");
        restore(file("reboot", "set sysname standin"));
        // await finds the question without pressing it, so the cancel comes while it is still
        // open.
        Ui.await("Don't reboot");
        cancel();   // while the reboot question is open: no device is restored
        Ui.press("Don't reboot");
        done();
        assertEquals("", m_view.m_log.getText());
        // A's one command is the first restore's set sysname; the second restore sends nothing.
        assertEquals(1, sent(m_a, m_sentA).size());
        assertEquals(List.of(), sent(m_b, m_sentB));
    }

    @Test
    public void inputErrorsAndDemoModeRestoreNothing() throws Exception {
        // Each bad input shows an OK dialog before any event or command.
        restore("");
        assertEquals("A file must be specified!", Ui.press("OK"));
        File missing = new File(m_tmp.getRoot(), "missing.cfg");
        restore(missing.getPath());
        assertEquals(missing.getAbsolutePath() + " does not exist!", Ui.press("OK"));
        // le.demo is set only around this one click and cleared in finally, so later tests run
        // outside demo mode.
        System.setProperty("le.demo", "true");
        try {
            restore(file("set sysname standin"));
            assertEquals("This feature is disabled in demo mode.", Ui.press("OK"));
        } finally {
            System.clearProperty("le.demo");
        }
        assertTrue(m_events.isEmpty());
        assertEquals(List.of(), sent(m_a, m_sentA));
        assertEquals(List.of(), sent(m_b, m_sentB));
    }
}
