/*
 * Represents the syslog section as a plain LEConfig on the facade.
 */
package com.pelsalio.ra.nms.model;

/**
 * Syslog section.
 */
public class LESyslog extends LEConfig {
    public LESyslog(LEConnectionFacade f) {
        super(f);
    }
}
