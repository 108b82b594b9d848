/*
 * Creates an ISDN port as an LEPort on the given connection facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * An ISDN port.
 */
public class LEISDNPort extends LEPort {
    public LEISDNPort(LEConnectionFacade f) {
        super(f);
    }
}
