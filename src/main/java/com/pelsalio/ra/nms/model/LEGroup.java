package com.pelsalio.ra.nms.model;

/**
 * One group of a line.
 */
public class LEGroup extends LEConfig {
    /**
     * No behaviour of its own beyond LEConfig.
     */
    public LEGroup(LEConnectionFacade f) {
        super(f);
    }
}
