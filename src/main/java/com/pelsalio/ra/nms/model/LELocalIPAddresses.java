/*
 * Builds the local IP addresses section, whose every child config is an LELocalIPAddress.
 */
package com.pelsalio.ra.nms.model;

/**
 * Local IP addresses section.
 */
public class LELocalIPAddresses extends LEConfig {
    public LELocalIPAddresses(LEConnectionFacade f) {
        super(f);
    }

    LEConfig createConfig(String id) {
        return new LELocalIPAddress(m_facade);
    }
}
