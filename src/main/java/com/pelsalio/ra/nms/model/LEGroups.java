package com.pelsalio.ra.nms.model;

/**
 * Groups of a line, keyed by group name.
 */
public class LEGroups extends LETable {
    public LEGroups(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every group name yields an LEGroup.
     */
    LEConfig createConfig(String id) {
        return new LEGroup(m_facade);
    }
}
