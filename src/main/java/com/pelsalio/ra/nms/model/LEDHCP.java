package com.pelsalio.ra.nms.model;

/**
 * DHCP section; its "bindings" child holds the bindings.
 */
public class LEDHCP extends LEConfig {
    public LEDHCP(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child id yields LEBindings, not only "bindings".
     */
    LEConfig createConfig(String id) {
        return new LEBindings(m_facade);
    }
}
