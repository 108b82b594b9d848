package com.pelsalio.ra.nms.model;

/**
 * One private custom plan; its child "61492" lists the prefixes.
 */
public class LEPriCustomPlan extends LEConfig {
    public LEPriCustomPlan(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Any child key yields a prefix list, not only the one named above.
     */
    LEConfig createConfig(String id) {
        return new LEPrefixes(m_facade);
    }
}
