package com.pelsalio.ra.nms.model;

/**
 * Private custom plans, keyed by plan name.
 */
public class LEPriCustomPlans extends LECustomPlans {
    public LEPriCustomPlans(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every plan name yields an LEPriCustomPlan; the name is not checked.
     */
    LEConfig createConfig(String id) {
        return new LEPriCustomPlan(m_facade);
    }
}
