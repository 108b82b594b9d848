package com.pelsalio.ra.nms.model;

/**
 * IPSec profiles table, keyed by profile name.
 */
public class LEIPSecProfiles extends LETable {
    public LEIPSecProfiles(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every profile name yields an LEIPSecProfile; the name is not checked.
     */
    LEConfig createConfig(String id) {
        return new LEIPSecProfile(m_facade);
    }
}
