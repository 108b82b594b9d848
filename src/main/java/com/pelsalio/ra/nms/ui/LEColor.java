/*
 * Supplies white as the program's text background colour.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;

/** The program's colours. */
public class LEColor {

    public static Color getTextBackground() {
        return Color.white;
    }
}
