/*
 * Represents the OSPF settings section as a plain LEConfig on the facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * OSPF settings section.
 */
public class LEOSPF extends LEConfig {
    public LEOSPF(LEConnectionFacade f) {
        super(f);
    }
}
