package com.pelsalio.ra.nms.model;

/**
 * A sync port; its IP and IPX DLCI tables are keyed as in a location.
 */
public class LESyncPort extends LEPort {
    public static final String IP_DLCI_TAB = "ipdlci";
    public static final String IPX_DLCI_TAB = "ipxdlci";

    public LESyncPort(LEConnectionFacade f) {
        super(f);
    }

    LEConfig createConfig(String id) {
        // Every child key yields a DLCI table, whereas LELocation checks the key first.
        return new LEDLCITable(m_facade);
    }
}
