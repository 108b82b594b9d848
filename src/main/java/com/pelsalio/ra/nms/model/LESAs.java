package com.pelsalio.ra.nms.model;

/**
 * Security associations section ("ipsec", "ipip", "proxy", each keyed by SA name).
 */
public class LESAs extends LEConfig {
    /**
     * Its "ipsec", "ipip" and "proxy" children come from the inherited createConfig.
     */
    public LESAs(LEConnectionFacade f) {
        super(f);
    }
}
