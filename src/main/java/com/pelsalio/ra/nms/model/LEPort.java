package com.pelsalio.ra.nms.model;

/**
 * A port of any kind (async, sync, ISDN, parallel), as LEPorts.getPort returns it.
 */
public class LEPort extends LEConfig {
    /**
     * Port kinds subclass this, so LEPorts.getPort can return any of them.
     */
    public LEPort(LEConnectionFacade f) {
        super(f);
    }
}
