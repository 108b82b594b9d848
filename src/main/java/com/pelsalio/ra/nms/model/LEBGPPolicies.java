package com.pelsalio.ra.nms.model;

/**
 * BGP policies section, keyed by policy name.
 */
public class LEBGPPolicies extends LEConfig {
    public LEBGPPolicies(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child, whatever its key, is built as an LEBGPPolicy.
     */
    LEConfig createConfig(String id) {
        return new LEBGPPolicy(m_facade);
    }
}
