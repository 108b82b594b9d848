package com.pelsalio.ra.nms.model;

/**
 * ATM PVCs of a board, keyed "<vpi>.<vci>".
 */
public class LEPVCs extends LETable {
    public LEPVCs(LEConnectionFacade f, String board, String fetchKey) {
        super(f, board, fetchKey);
    }

    /**
     * Every "<vpi>.<vci>" key yields an LEPVC; the key is not checked.
     */
    LEConfig createConfig(String id) {
        return new LEPVC(m_facade);
    }
}
