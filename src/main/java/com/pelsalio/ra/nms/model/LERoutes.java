package com.pelsalio.ra.nms.model;

/**
 * Static routes section, keyed by destination.
 */
public class LERoutes extends LEConfig {
    public LERoutes(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every destination key yields an LERoute; the key is not checked.
     */
    LEConfig createConfig(String id) {
        return new LERoute(m_facade);
    }
}
