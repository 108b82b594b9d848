package com.pelsalio.ra.nms.model;

/**
 * Prefixes of a custom plan, an ordered list of strings.
 */
public class LEPrefixes extends LEOrderedList {
    /**
     * Items are added through LEOrderedList and keyed by position, so order is kept.
     */
    public LEPrefixes(LEConnectionFacade f) {
        super(f);
    }
}
