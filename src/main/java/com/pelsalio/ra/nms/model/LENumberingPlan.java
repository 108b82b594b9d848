/*
 * Builds the numbering plan section, choosing each child's config type by its key.
 */
package com.pelsalio.ra.nms.model;

/**
 * Numbering plan section; it holds the domestic, international and private custom plans.
 */
public class LENumberingPlan extends LEConfig {
    public LENumberingPlan(LEConnectionFacade f) {
        super(f);
    }

    LEConfig createConfig(String id) {
        // The three custom-plan keys get their own plan tables; any other key gets a plain
        // LEConfig, so INTL_CUST_PLANS yields an LEIntlCustomPlans.
        LEConfig cfg = null;
        if (id.equals(LEPortMaster.DOM_CUST_PLANS)) cfg = new LEDomCustomPlans(m_facade);
        else if (id.equals(LEPortMaster.INTL_CUST_PLANS)) cfg = new LEIntlCustomPlans(m_facade);
        else if (id.equals(LEPortMaster.PRIVATE_CUST_PLANS)) cfg = new LEPriCustomPlans(m_facade);
        else cfg = new LEConfig(m_facade);
        return cfg;
    }
}
