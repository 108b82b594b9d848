package com.pelsalio.ra.nms.ui;

import java.awt.Frame;

/** Holds the program's main window. */
public class LEUiUtils {

    static Frame s_baseFrame;

    /** The main window, created (not shown) on first use; the parent of every dialog. */
    public static synchronized Frame GetBaseFrame() {
        // Synchronized, so two threads cannot each create a frame.
        if (s_baseFrame == null)
            s_baseFrame = new Frame();
        return s_baseFrame;
    }
}
