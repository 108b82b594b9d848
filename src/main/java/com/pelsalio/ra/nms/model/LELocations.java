package com.pelsalio.ra.nms.model;

/**
 * Locations table, keyed by location name.
 */
public class LELocations extends LETable {
    public LELocations(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every location name yields an LELocation; the name is not checked.
     */
    LEConfig createConfig(String id) {
        return new LELocation(m_facade);
    }
}
