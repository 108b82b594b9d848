package com.pelsalio.ra.nms.model;

/**
 * Modems table, one field per modem ("M<n>"); also a board section.
 */
public class LEModems extends LETable {
    public LEModems(LEConnectionFacade f) {
        super(f);
    }

    /**
     * No createConfig override: modems are fields of this table, not child configs.
     */
    public LEModems(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }
}
