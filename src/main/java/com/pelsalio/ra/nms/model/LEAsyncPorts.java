package com.pelsalio.ra.nms.model;

/**
 * Async ports of a port section, keyed by port name.
 */
public class LEAsyncPorts extends LETable {
    public LEAsyncPorts(LEConnectionFacade f, String board) {
        super(f, board);
    }

    /**
     * Every row, whatever its port name, is an LEAsyncPort.
     */
    LEConfig createConfig(String id) {
        return new LEAsyncPort(m_facade);
    }
}
