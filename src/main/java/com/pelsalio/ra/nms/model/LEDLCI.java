package com.pelsalio.ra.nms.model;

/**
 * One DLCI and its address.
 */
public class LEDLCI extends LEConfig {
    /**
     * No behaviour of its own beyond LEConfig.
     */
    public LEDLCI(LEConnectionFacade f) {
        super(f);
    }
}
