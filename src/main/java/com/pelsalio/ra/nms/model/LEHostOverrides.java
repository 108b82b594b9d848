package com.pelsalio.ra.nms.model;

/**
 * Host overrides of an async port.
 */
public class LEHostOverrides extends LEConfig {
    /**
     * No behaviour of its own beyond LEConfig.
     */
    public LEHostOverrides(LEConnectionFacade f) {
        super(f);
    }
}
