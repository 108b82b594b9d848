package com.pelsalio.ra.nms.model;

/**
 * International custom plans, keyed by plan name.
 */
public class LEIntlCustomPlans extends LECustomPlans {
    public LEIntlCustomPlans(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every plan name yields an LEIntlCustomPlan; the name is not checked.
     */
    LEConfig createConfig(String id) {
        return new LEIntlCustomPlan(m_facade);
    }
}
