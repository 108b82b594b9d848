/*
 * Creates a parallel port as an LEPort on the given connection facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * A parallel port.
 */
public class LEParallelPort extends LEPort {
    public LEParallelPort(LEConnectionFacade f) {
        super(f);
    }
}
