package com.pelsalio.ra.nms.model;

/**
 * Sync ports of a port section, keyed by port name.
 */
public class LESyncPorts extends LETable {
    public LESyncPorts(LEConnectionFacade f, String board) {
        super(f, board);
    }

    /**
     * Ports get only the facade; the board stays with this table.
     */
    LEConfig createConfig(String id) {
        return new LESyncPort(m_facade);
    }
}
