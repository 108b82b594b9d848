package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * Holds the content an LEScrollPanel scrolls. The flags say which ways it may scroll; the
 * ScrollPane shows both scroll bars as needed, so they are not kept.
 */
public class LEScrollablePanel extends Panel {

    public LEScrollablePanel(Component content, boolean hScroll, boolean vScroll) {
        super(new BorderLayout());
        // The centre of a BorderLayout stretches the content over the whole panel.
        add(BorderLayout.CENTER, content);
    }
}
