package com.pelsalio.ra.nms.model;

/**
 * DLCI table of a location or sync port, keyed by DLCI.
 */
public class LEDLCITable extends LETable {
    public LEDLCITable(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every DLCI key yields an LEDLCI.
     */
    LEConfig createConfig(String id) {
        return new LEDLCI(m_facade);
    }
}
