package com.pelsalio.ra.nms.ui;

import java.awt.ScrollPane;

/** A ScrollPane showing an LEScrollablePanel, with scroll bars as needed. */
public class LEScrollPanel extends ScrollPane {

    public LEScrollPanel(LEScrollablePanel content) {
        super(SCROLLBARS_AS_NEEDED);
        // A ScrollPane holds one child; adding another replaces it.
        add(content);
    }
}
