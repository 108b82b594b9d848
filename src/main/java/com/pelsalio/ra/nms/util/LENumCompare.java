package com.pelsalio.ra.nms.util;

import java.util.Comparator;

/** Orders numbers (Integer, Long, ...) by value. */
public class LENumCompare implements Comparator {

    public int compare(Object a, Object b) {
        // Values are compared as longs; an argument that is not a Number throws
        // ClassCastException.
        return Long.compare(((Number)a).longValue(), ((Number)b).longValue());
    }
}
