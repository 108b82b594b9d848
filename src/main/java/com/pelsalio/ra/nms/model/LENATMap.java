package com.pelsalio.ra.nms.model;

/**
 * One NAT map, keyed by rule name.
 */
public class LENATMap extends LETable {
    public LENATMap(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every rule name yields an LENATMapRule; the name is not checked.
     */
    LEConfig createConfig(String id) {
        return new LENATMapRule(m_facade);
    }
}
