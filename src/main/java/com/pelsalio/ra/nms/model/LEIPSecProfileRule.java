package com.pelsalio.ra.nms.model;

/**
 * One rule of an IPSec profile.
 */
public class LEIPSecProfileRule extends LEConfig {
    /**
     * A rule's children come from the inherited createConfig; none is overridden here.
     */
    public LEIPSecProfileRule(LEConnectionFacade f) {
        super(f);
    }
}
