package com.pelsalio.ra.nms.model;

/**
 * Custom plans of one kind in the numbering plan, keyed by plan name.
 */
public class LECustomPlans extends LEConfig {
    /**
     * Base of LEDomCustomPlans, which supplies the plan children.
     */
    public LECustomPlans(LEConnectionFacade f) {
        super(f);
    }
}
