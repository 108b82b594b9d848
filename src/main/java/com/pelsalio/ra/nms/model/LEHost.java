package com.pelsalio.ra.nms.model;

/**
 * One host entry (address and host name).
 */
public class LEHost extends LEConfig {
    /**
     * No behaviour of its own beyond LEConfig.
     */
    public LEHost(LEConnectionFacade f) {
        super(f);
    }
}
