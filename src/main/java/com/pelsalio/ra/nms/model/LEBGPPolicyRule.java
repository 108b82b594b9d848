package com.pelsalio.ra.nms.model;

/**
 * One rule of a BGP policy.
 */
public class LEBGPPolicyRule extends LEConfig {
    /**
     * No behaviour of its own beyond LEConfig.
     */
    public LEBGPPolicyRule(LEConnectionFacade f) {
        super(f);
    }
}
