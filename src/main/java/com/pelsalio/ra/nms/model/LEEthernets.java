package com.pelsalio.ra.nms.model;

/**
 * Ethernet interfaces table, keyed by interface name; also a board section.
 */
public class LEEthernets extends LETable {
    /**
     * This form is the top-level table; the three-argument form is the board section.
     */
    public LEEthernets(LEConnectionFacade f) {
        super(f);
    }

    public LEEthernets(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }

    LEConfig createConfig(String id) {
        return new LEEthernet(m_facade);
    }
}
