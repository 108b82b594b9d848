package com.pelsalio.ra.nms.model;

/**
 * One local IP address.
 */
public class LELocalIPAddress extends LEConfig {
    /**
     * An address's children come from the inherited createConfig; none is overridden here.
     */
    public LELocalIPAddress(LEConnectionFacade f) {
        super(f);
    }
}
