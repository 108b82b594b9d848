package com.pelsalio.ra.nms.model;

/**
 * The hosts an SNMP community is allowed from, with the list type (0 any, 1 none, 2 specified).
 */
public class LESNMPHosts extends LEOrderedList {
    /**
     * Starts at 0, which the class comment lists as any host.
     */
    int m_type;

    public LESNMPHosts(LEConnectionFacade f) {
        super(f);
    }

    void setType(int type) {
        m_type = type;
    }
}
