package com.pelsalio.ra.nms.model;

/**
 * A config whose children are keyed by names (ports, boards, locations, ...). getDifferences
 * skips tables.
 */
public class LETable extends LEConfig {
    public LETable(LEConnectionFacade f) {
        // Each constructor passes its arguments unchanged to the matching LEConfig constructor.
        super(f);
    }

    public LETable(LEConnectionFacade f, String board) {
        super(f, board);
    }

    public LETable(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }
}
