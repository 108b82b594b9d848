package com.pelsalio.ra.nms.model;

/**
 * One domestic custom plan; its child "61492" lists the prefixes.
 */
public class LEDomCustomPlan extends LEConfig {
    public LEDomCustomPlan(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child id yields LEPrefixes, not only "61492".
     */
    LEConfig createConfig(String id) {
        return new LEPrefixes(m_facade);
    }
}
