package com.pelsalio.ra.nms.model;

/**
 * NAT maps table, keyed by map name.
 */
public class LENATMaps extends LETable {
    public LENATMaps(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every map name yields an LENATMap; the name is not checked.
     */
    LEConfig createConfig(String id) {
        return new LENATMap(m_facade);
    }
}
