package com.pelsalio.ra.nms.model;

/**
 * One line; its "groups" child holds the line's groups.
 */
public class LELine extends LEConfig {
    public LELine(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Any child key yields an LEGroups, not only "groups".
     */
    LEConfig createConfig(String id) {
        return new LEGroups(m_facade);
    }
}
