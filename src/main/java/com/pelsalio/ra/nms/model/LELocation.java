package com.pelsalio.ra.nms.model;

/**
 * One location: DLCI tables at "ipdlci" and "ipxdlci", dial scripts at "script" and "v25bis".
 */
public class LELocation extends LEConfig {
    public LELocation(LEConnectionFacade f) {
        super(f);
    }

    LEConfig createConfig(String id) {
        LEConfig cfg = null;
        // Uses LESyncPort's key constants, so locations and sync ports name their DLCI tables
        // alike. id must not be null.
        if (id.equals(LESyncPort.IP_DLCI_TAB) || id.equals(LESyncPort.IPX_DLCI_TAB)) {
            cfg = new LEDLCITable(m_facade);
        }
        else if (id.equals("script") || id.equals("v25bis")) {
            cfg = new LEDialScript(m_facade);
        }
        else {
            // Any other key still gets a plain config.
            cfg = new LEConfig(m_facade);
        }
        return cfg;
    }
}
