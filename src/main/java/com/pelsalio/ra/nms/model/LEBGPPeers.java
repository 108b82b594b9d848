package com.pelsalio.ra.nms.model;

/**
 * BGP peers section, keyed by peer address.
 */
public class LEBGPPeers extends LEConfig {
    public LEBGPPeers(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Every child, whatever its key, is built as an LEBGPPeer.
     */
    LEConfig createConfig(String id) {
        return new LEBGPPeer(m_facade);
    }
}
