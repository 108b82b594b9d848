package com.pelsalio.ra.nms.util;

import java.util.Comparator;
import java.util.Vector;

/**
 * The program's list type: a Vector (so it crosses the remote interfaces and clones) with unique
 * adds and an in-place ascending sort.
 */
public class LEVector extends Vector {

    public LEVector() {
        super();
    }

    public LEVector(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Synchronized so the contains check and the add are one step; duplicates are found by equals.
     */
    public synchronized void addUnique(Object obj) {
        if (!contains(obj))
            addElement(obj);
    }

    public void addElementUnique(Object obj) {
        addUnique(obj);
    }

    /** Sorts in place, smallest first as the comparator orders them. */
    public void quickSort(Comparator compare) {
        // Vector's own sort, which keeps equal elements in order; a null comparator sorts by
        // natural order.
        sort(compare);
    }
}
