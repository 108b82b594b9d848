/*
 * Passes the facade to LEConfig and adds no behavior of its own.
 */
package com.pelsalio.ra.nms.model;

/**
 * One BGP peer.
 */
public class LEBGPPeer extends LEConfig {
    public LEBGPPeer(LEConnectionFacade f) {
        super(f);
    }
}
