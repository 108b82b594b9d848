package com.pelsalio.ra.nms.model;

/**
 * Parallel ports of a port section, keyed by port name.
 */
public class LEParallelPorts extends LETable {
    public LEParallelPorts(LEConnectionFacade f, String board) {
        super(f, board);
    }

    /**
     * Ports get only the facade; the board stays with this table.
     */
    LEConfig createConfig(String id) {
        return new LEParallelPort(m_facade);
    }
}
