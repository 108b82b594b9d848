package com.pelsalio.ra.nms.model;

/**
 * Ranges of an IP pool, keyed by range start.
 */
public class LEIPRanges extends LETable {
    public LEIPRanges(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child, whatever its key, is built as an LEIPRange.
     */
    LEConfig createConfig(String id) {
        return new LEIPRange(m_facade);
    }
}
