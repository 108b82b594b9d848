package com.pelsalio.ra.nms.model;

/**
 * Domestic custom plans, keyed by plan name.
 */
public class LEDomCustomPlans extends LECustomPlans {
    public LEDomCustomPlans(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every plan name yields an LEDomCustomPlan.
     */
    LEConfig createConfig(String id) {
        return new LEDomCustomPlan(m_facade);
    }
}
