/*
 * Represents one sub-interface as a plain LEConfig on the facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * One sub-interface.
 */
public class LESubInterface extends LEConfig {
    public LESubInterface(LEConnectionFacade f) {
        super(f);
    }
}
