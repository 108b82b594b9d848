package com.pelsalio.ra.nms.model;

/**
 * IP pools table, keyed by pool name.
 */
public class LEIPPools extends LETable {
    public LEIPPools(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every pool name yields an LEIPPool.
     */
    LEConfig createConfig(String id) {
        return new LEIPPool(m_facade);
    }
}
