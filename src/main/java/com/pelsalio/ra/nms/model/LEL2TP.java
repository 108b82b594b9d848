package com.pelsalio.ra.nms.model;

/**
 * L2TP section; also a board section.
 */
public class LEL2TP extends LEConfig {
    public LEL2TP(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Board form: board and fetchKey go unchanged to the LEConfig constructor.
     */
    public LEL2TP(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }
}
