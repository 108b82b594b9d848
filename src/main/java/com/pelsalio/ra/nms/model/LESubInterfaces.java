/*
 * Builds the sub-interfaces table, whose createConfig makes every child an LESubInterface,
 * whatever its key.
 */
package com.pelsalio.ra.nms.model;

/**
 * Sub-interfaces table, keyed by name.
 */
public class LESubInterfaces extends LETable {
    public LESubInterfaces(LEConnectionFacade f) {
        super(f);
    }

    LEConfig createConfig(String id) {
        return new LESubInterface(m_facade);
    }
}
