package com.pelsalio.ra.nms.model;

/**
 * One OSPF area; its "range" child holds the network ranges.
 */
public class LEOSPFArea extends LEConfig {
    public LEOSPFArea(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Any child key yields an LENetworkRanges, not only "range".
     */
    LEConfig createConfig(String id) {
        return new LENetworkRanges(m_facade);
    }
}
