/*
 * Passes the facade to LEConfig and adds no behavior of its own.
 */
package com.pelsalio.ra.nms.model;

/**
 * One DHCP binding.
 */
public class LEBinding extends LEConfig {
    public LEBinding(LEConnectionFacade f) {
        super(f);
    }
}
