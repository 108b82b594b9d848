package com.pelsalio.ra.nms.model;

/**
 * OSPF areas section, keyed by area id.
 */
public class LEOSPFAreas extends LEConfig {
    public LEOSPFAreas(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every area id yields an LEOSPFArea; the id is not checked.
     */
    LEConfig createConfig(String id) {
        return new LEOSPFArea(m_facade);
    }
}
