/*
 * Passes the facade to LEConfig and adds no behavior of its own.
 */
package com.pelsalio.ra.nms.model;

/**
 * BGP settings section.
 */
public class LEBGP extends LEConfig {
    public LEBGP(LEConnectionFacade f) {
        super(f);
    }
}
