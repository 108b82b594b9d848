package com.pelsalio.ra.nms.model;

/**
 * Lines table, keyed "line<n>"; also a board section.
 */
public class LELines extends LETable {
    public LELines(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Board form: board and fetchKey go unchanged to the LETable constructor, as in LEL2TP.
     */
    public LELines(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }

    LEConfig createConfig(String id) {
        return new LELine(m_facade);
    }
}
