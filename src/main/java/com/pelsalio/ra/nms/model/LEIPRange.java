package com.pelsalio.ra.nms.model;

/**
 * One range of an IP pool.
 */
public class LEIPRange extends LEConfig {
    /**
     * No behaviour of its own beyond LEConfig.
     */
    public LEIPRange(LEConnectionFacade f) {
        super(f);
    }
}
