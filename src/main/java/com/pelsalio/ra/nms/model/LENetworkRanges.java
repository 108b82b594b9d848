package com.pelsalio.ra.nms.model;

/**
 * Network ranges of an OSPF area, one mask field per range address.
 */
public class LENetworkRanges extends LETable {
    /**
     * No createConfig override: ranges are mask fields of this table, not child configs.
     */
    public LENetworkRanges(LEConnectionFacade f) {
        super(f);
    }
}
