package com.pelsalio.ra.nms.model;

/**
 * Hosts section, an ordered list of LEHost entries.
 */
public class LEHosts extends LEOrderedList {
    public LEHosts(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every entry, whatever its id, is built as an LEHost.
     */
    LEConfig createConfig(String id) {
        return new LEHost(m_facade);
    }
}
