/*
 * Passes the facade to LEConfig and adds no behavior of its own.
 */
package com.pelsalio.ra.nms.model;

/**
 * Gateway section.
 */
public class LEGateway extends LEConfig {
    public LEGateway(LEConnectionFacade f) {
        super(f);
    }
}
