/*
 * Passes the facade to LEConfig and adds no behavior of its own.
 */
package com.pelsalio.ra.nms.model;

/**
 * Filters section.
 */
public class LEFilters extends LEConfig {
    public LEFilters(LEConnectionFacade f) {
        super(f);
    }
}
