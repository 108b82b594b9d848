/*
 * Passes the facade to LEConfig and adds no behavior of its own.
 */
package com.pelsalio.ra.nms.model;

/**
 * One Ethernet interface.
 */
public class LEEthernet extends LEConfig {
    public LEEthernet(LEConnectionFacade f) {
        super(f);
    }
}
