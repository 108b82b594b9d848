package com.pelsalio.ra.nms.model;

/**
 * ISDN ports of a port section, keyed by port name.
 */
public class LEISDNPorts extends LETable {
    public LEISDNPorts(LEConnectionFacade f, String board) {
        super(f, board);
    }

    /**
     * Ports get only the facade; the board stays with this table.
     */
    LEConfig createConfig(String id) {
        return new LEISDNPort(m_facade);
    }
}
