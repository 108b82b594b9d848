package com.pelsalio.ra.nms.model;

/**
 * IMT section; also a board section.
 */
public class LEIMT extends LEConfig {
    /**
     * Top-level form; the three-argument form serves as a board section.
     */
    public LEIMT(LEConnectionFacade f) {
        super(f);
    }

    public LEIMT(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }
}
