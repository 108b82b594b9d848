import static org.junit.Assert.fail;

import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import standin.PortMasterStandIn;

/** Shared UI test helpers: stand-in devices, pressing buttons, answering the open dialog. */
class Ui {

    static PortMasterStandIn start(String address) throws Exception {
        return PortMasterStandIn.start(address, "stubs/device.txt");
    }

    /** Connects pm to the stand-in at address as LEMain does. */
    static <T extends LEPortMaster> T connect(String address, T pm) throws Exception {
        // Logs in as admin, as every test device expects.
        pm.setConnectionFacade(new LEPMConnectionFacade(
                LEConnectionManager.Initialize().connectToPM(address, "admin", "adminpw"), pm));
        return pm;
    }

    /** Presses a button as AWT does: its action runs on the event thread; this does not wait. */
    static void click(ActionListener l, Button b) {
        // invokeLater returns at once, so a modal dialog opened by the action does not block the
        // test.
        EventQueue.invokeLater(() -> l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /** Waits up to 30 s for a showing dialog with a button of that label. */
    static Button await(String label) throws InterruptedException {
        // Polls every 50 ms, as the dialog may open on another thread some time after the click.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing())
                    for (Component c : components(w))
                        if (c instanceof Button && ((Button) c).getLabel().equals(label))
                            return (Button) c;
        // fail throws, so null is never returned.
        fail("no dialog with a button " + label);
        return null;
    }

    /** Presses that button of the open dialog, waits until its action is done; returns the dialog's text. */
    static String press(String label) throws Exception {
        Button b = await(label);
        Container w = b.getParent();
        // Climbs to the window so every label of the dialog is read, not only those of the
        // button's panel.
        while (!(w instanceof Window))
            w = w.getParent();
        // The text is read before the press, since the action may close the dialog.
        StringBuilder text = new StringBuilder();
        for (Component c : components(w))
            if (c instanceof Label)
                text.append(((Label) c).getText()).append('\n');
        ActionEvent e = new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label);
        // invokeAndWait: the action has finished when press returns. The listeners are called
        // directly, each with the same event.
        EventQueue.invokeAndWait(() -> {
            for (ActionListener l : b.getActionListeners())
                l.actionPerformed(e);
        });
        return text.toString().trim();
    }

    /** Every component inside c, depth first in the order they were added. */
    static List<Component> components(Container c) {
        List<Component> all = new ArrayList<>();
        // A container comes before its children, so a label is followed by the labels placed after
        // it, as LEMainTest relies on.
        for (Component k : c.getComponents()) {
            all.add(k);
            if (k instanceof Container)
                all.addAll(components((Container) k));
        }
        return all;
    }
}
