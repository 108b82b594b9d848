/*
 * Shares one bold 12-point Dialog font, created once when the class loads.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Font;

/** The program's fonts. */
public class LEFont {

    static Font s_bold = new Font("Dialog", Font.BOLD, 12);

    public static Font getBoldFont() {
        return s_bold;
    }
}
