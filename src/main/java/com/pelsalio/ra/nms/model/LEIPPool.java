package com.pelsalio.ra.nms.model;

/**
 * One IP pool; its "ranges" child holds the ranges.
 */
public class LEIPPool extends LEConfig {
    public LEIPPool(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child id yields LEIPRanges, not only "ranges".
     */
    LEConfig createConfig(String id) {
        return new LEIPRanges(m_facade);
    }
}
