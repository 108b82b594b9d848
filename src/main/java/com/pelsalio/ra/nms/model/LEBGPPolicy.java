package com.pelsalio.ra.nms.model;

/**
 * One BGP policy, keyed by rule.
 */
public class LEBGPPolicy extends LETable {
    public LEBGPPolicy(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every rule key yields an LEBGPPolicyRule.
     */
    LEConfig createConfig(String id) {
        return new LEBGPPolicyRule(m_facade);
    }
}
