package com.pelsalio.ra.nms.model;

/**
 * One board of a chassis. Its sections (ports, Ethernets, lines, modems, IMT, L2TP, MUX channels,
 * ATM PVCs) are keyed by their entity numbers and load from the device for this board on first
 * use.
 */
public class LEBoard extends LEConfig {
    public static final String PORTS = "262144";
    public static final String ETHERNETS = "720896";
    public static final String LINES = "131072";
    public static final String MODEMS = "196608";
    public static final String L2TP = "3473408";
    /**
     * Key of the power field read by isPoweredUp and isPoweringUp.
     */
    public static final String POWER = "279";

    public LEBoard(LEConnectionFacade f, String board) {
        super(f, board);
    }

    public boolean isPoweredUp() {
        // False when the power field is missing.
        return ON.equals(get(POWER));
    }

    /**
     * A power value other than "on" or "off" counts as a board still powering up.
     */
    public boolean isPoweringUp() {
        // A missing power field counts as neither powered up nor powering up.
        Object power = get(POWER);
        return power != null && !power.equals(ON) && !power.equals(OFF);
    }

    LEConfig createConfig(String id) {
        // Ids not matched below get a plain LEConfig built without this board; the IMT key comes
        // from LEPortMaster.
        LEConfig cfg = null;
        if (id.equals(PORTS)) cfg = new LEPorts(m_facade, m_board, id);
        else if (id.equals(ETHERNETS)) cfg = new LEEthernets(m_facade, m_board, id);
        else if (id.equals(LINES)) cfg = new LELines(m_facade, m_board, id);
        else if (id.equals(MODEMS)) cfg = new LEModems(m_facade, m_board, id);
        else if (id.equals(L2TP)) cfg = new LEL2TP(m_facade, m_board, id);
        else if (id.equals(LEPortMaster.IMT)) cfg = new LEIMT(m_facade, m_board, id);
        else if (id.equals("3670019")) cfg = new LEChannels(m_facade, m_board, id);
        else if (id.equals("4194311")) cfg = new LEPVCs(m_facade, m_board, id);
        else cfg = new LEConfig(m_facade);
        return cfg;
    }
}
