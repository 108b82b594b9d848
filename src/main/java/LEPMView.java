import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Component;

/** A view of the selected devices: its panels for the main window, and the listener of its events. */
public interface LEPMView {

    /**
     * The devices the view works on; LEMain passes only those that connected.
     */
    void setSelection(LEPortMaster[] pms);

    Component getMainPanel();

    Component getBottomPanel();

    /** The view is about to be shown. */
    void going();

    /** The view is left. */
    void gone();

    void addListener(LEViewListener l);

    void deleteListener(LEViewListener l);
}
