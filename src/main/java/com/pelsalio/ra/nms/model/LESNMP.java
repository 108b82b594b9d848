package com.pelsalio.ra.nms.model;

/**
 * SNMP section; its "readhost" and "writehost" children list the allowed hosts.
 */
public class LESNMP extends LEConfig {
    public LESNMP(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Any child key yields an LESNMPHosts, not only "readhost" and "writehost".
     */
    LEConfig createConfig(String id) {
        return new LESNMPHosts(m_facade);
    }
}
