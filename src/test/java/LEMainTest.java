/*
 * Runs LEMain.main on its own thread with three address, user and password triples, two answered
 * by PortMasterStandIns and the middle one with nothing listening. It then checks that the base
 * frame lists only the reachable devices and that Restore is enabled while Cancel is not.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.PortMasterStandIn;

/** The start opens the Restore view for the devices it can connect. (Never close its window: that exits.) */
public class LEMainTest {

    @Test
    public void startOpensTheViewForTheConnectedDevices() throws Exception {
        PortMasterStandIn a = Ui.start("127.0.0.41"), b = Ui.start("127.0.0.42");
        try {
            Thread main = new Thread(() -> LEMain.main(new String[] {"127.0.0.41", "admin", "adminpw",
                    "127.0.0.49", "admin", "adminpw", "127.0.0.42", "admin", "adminpw"}));
            main.start();
            // press waits up to 30 s for the connect-failure dialog, answers it and returns its
            // label text, so the check is on the dialog's first line.
            assertTrue(Ui.press("OK").startsWith("Could not connect to 127.0.0.49"));   // nothing listens there
            // join gives up after 30 s without failing; the frame assertions below then catch a
            // main that never finished.
            main.join(30000);
            Frame frame = LEUiUtils.GetBaseFrame();
            assertTrue(frame.isShowing());
            List<Component> all = Ui.components(frame);
            String devices = null;
            Map<String, Button> buttons = new HashMap<>();
            for (int i = 0; i < all.size(); i++) {
                // Components come depth first in the order they were added, so the label after
                // "Device(s):" holds the device list.
                if (all.get(i) instanceof Label && ((Label) all.get(i)).getText().equals("Device(s):"))
                    devices = ((Label) all.get(i + 1)).getText();
                if (all.get(i) instanceof Button)
                    buttons.put(((Button) all.get(i)).getLabel(), (Button) all.get(i));
            }
            // Only the reachable devices appear, in argument order, joined by a comma and a space.
            assertEquals("127.0.0.41, 127.0.0.42", devices);
            assertTrue(buttons.get("Restore").isEnabled());
            assertFalse(buttons.get("Cancel").isEnabled());
        } finally {
            a.stop();
            b.stop();
        }
    }
}
