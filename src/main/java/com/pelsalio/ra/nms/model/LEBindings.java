/*
 * Builds its entries as LEBinding objects on the shared facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * DHCP bindings, keyed by address.
 */
public class LEBindings extends LETable {
    public LEBindings(LEConnectionFacade f) {
        super(f);
    }

    /**
     * The id is ignored, so every key gets an LEBinding.
     */
    LEConfig createConfig(String id) {
        return new LEBinding(m_facade);
    }
}
