/*
 * Compares two keys by their string forms, as numbers when both parse as longs.
 */
package com.pelsalio.ra.nms.util;

import java.util.Comparator;

/** Orders keys numerically when both are numbers, otherwise alphabetically. */
public class LEAlphaNumericCompare implements Comparator {

    public int compare(Object a, Object b) {
        String s1 = a.toString();
        String s2 = b.toString();
        try {
            return Long.compare(Long.parseLong(s1), Long.parseLong(s2));
        } catch (NumberFormatException e) {
            return s1.compareTo(s2);
        }
    }
}
