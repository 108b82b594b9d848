/*
 * Connects to each device given on the command line, wraps every successful connection in an
 * LEPortMaster, and shows an LERestoreView of them in the base frame. The list pms is shared with
 * the window listener, which disconnects the same devices when the window closes.
 */
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Starts the program: the Restore view for the devices named on the command line as triples
 * host user password (user "!root" logs in by challenge).
 */
public class LEMain {

    public static void main(String[] args) {
        LEConnectionManager cm = LEConnectionManager.Initialize();
        LEVector pms = new LEVector();
        // Steps three arguments at a time and stops once a full triple no longer fits; with 7
        // arguments, triples start at 0 and 3, and the seventh is ignored.
        for (int i = 0; i + 2 < args.length; i += 3) {
            try {
                LEDSSPortMaster dss = cm.connectToPM(args[i], args[i + 1], args[i + 2]);
                LEPortMaster pm = new LEPortMaster();
                pm.setConnectionFacade(new LEPMConnectionFacade(dss, pm));
                pms.addElement(pm);
            } catch (Exception e) {
                // A failed device is reported and skipped, and the loop goes on to the remaining
                // triples.
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), "Could not connect to " + args[i] + ": " + e.getMessage());
            }
        }
        LERestoreView view = new LERestoreView();
        // The selection is built only after the loop, so it holds just the devices that connected.
        LEPortMaster[] sel = new LEPortMaster[pms.size()];
        pms.copyInto(sel);
        view.setSelection(sel);
        Frame frame = LEUiUtils.GetBaseFrame();
        frame.setTitle("Restore");
        frame.add(BorderLayout.CENTER, view.getMainPanel());
        frame.add(BorderLayout.SOUTH, view.getBottomPanel());
        // Closing the window disconnects every connected device before ending the process.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                for (int i = 0; i < pms.size(); i++)
                    cm.disconnectFrom(((LEPortMaster)pms.elementAt(i)).getDSS());
                System.exit(0);
            }
        });
        frame.setSize(700, 500);
        frame.setVisible(true);
    }
}
