package com.pelsalio.ra.nms.model;

/**
 * One rule of a NAT map.
 */
public class LENATMapRule extends LEConfig {
    /**
     * A rule's children come from the inherited createConfig; none is overridden here.
     */
    public LENATMapRule(LEConnectionFacade f) {
        super(f);
    }
}
