package com.pelsalio.ra.nms.model;

/**
 * One IPSec profile, keyed by rule.
 */
public class LEIPSecProfile extends LETable {
    public LEIPSecProfile(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every rule key yields an LEIPSecProfileRule; the key is not checked.
     */
    LEConfig createConfig(String id) {
        return new LEIPSecProfileRule(m_facade);
    }
}
