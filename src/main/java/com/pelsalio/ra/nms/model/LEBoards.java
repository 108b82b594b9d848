package com.pelsalio.ra.nms.model;

/**
 * Boards table, keyed by slot number.
 */
public class LEBoards extends LETable {
    /**
     * The table itself is built without a board; each row gets its slot.
     */
    public LEBoards(LEConnectionFacade f) {
        super(f);
    }

    /**
     * The slot is the board's view number, so its commands start with "set view <slot>".
     */
    LEConfig createConfig(String slot) {
        return new LEBoard(m_facade, slot);
    }
}
