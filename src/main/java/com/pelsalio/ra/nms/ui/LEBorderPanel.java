package com.pelsalio.ra.nms.ui;

import java.awt.Insets;
import java.awt.Panel;

/** A Panel whose insets (the empty border around its contents) are set by setInsets. */
public class LEBorderPanel extends Panel {

    Insets m_insets = new Insets(0, 0, 0, 0);

    public LEBorderPanel() {
        super();
    }

    public void setInsets(int top, int left, int bottom, int right) {
        // Layout managers read insets through getInsets, so a new value takes effect at the next
        // layout.
        m_insets = new Insets(top, left, bottom, right);
    }

    public Insets getInsets() {
        return m_insets;
    }
}
