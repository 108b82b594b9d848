package com.pelsalio.ra.nms.model;

/**
 * An async port; its "overrides" child holds the host overrides.
 */
public class LEAsyncPort extends LEPort {
    public LEAsyncPort(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child id yields host overrides, not only "overrides".
     */
    LEConfig createConfig(String id) {
        return new LEHostOverrides(m_facade);
    }
}
