/*
 * Represents one MUX channel as a plain LEConfig on the facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * One MUX channel.
 */
public class LEMuxChannel extends LEConfig {
    public LEMuxChannel(LEConnectionFacade f) {
        super(f);
    }
}
