package com.pelsalio.ra.nms.model;

/**
 * MUX channels of a board, keyed by channel number.
 */
public class LEChannels extends LETable {
    /**
     * board and fetchKey go to LETable unchanged, as for the other board sections.
     */
    public LEChannels(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }

    LEConfig createConfig(String id) {
        return new LEMuxChannel(m_facade);
    }
}
