/*
 * Groups a device's or board's ports into four sub-sections keyed by port type, each created by
 * createConfig with the same board. getPort fetches on first use and searches the async, sync,
 * ISDN and parallel groups in that order, returning the first match. getAllCommands places a block
 * of "set all" defaults ahead of the inherited commands for boards other than "4".
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEPorts extends LEConfig {

    /**
     * Sub-section keys; GetAllPossibleKeys returns them in the same order getPort searches.
     */
    public static final String	ASYNC_PORTS = "AsyncPort";
    public static final String	SYNC_PORTS = "SyncPort";
    public static final String	ISDN_PORTS = "ISDNPort";
    public static final String	PARALLEL_PORTS = "ParallelPort";

    /**
     * Must match the number of keys GetAllPossibleKeys fills in.
     */
    public static final int	KEY_COUNT = 4;

    public static final String	PPP = "ppp";
    public static final String	FRAME_RELAY = "frame";
    public static final String 	SLIP = "slip";
    public static final String	VJ = "vj";
    public static final String	STAC = "stac";

	public static final String SECONDS = "seconds";
	public static final String MINUTES = "minutes";


    /**
     * Default commands sent by addCommandDefaults; those ending in a space carry no value after
     * the keyword.
     */
    static final String SET_LOGIN = "set all login network twoway";
    static final String SET_SER_DEV = "set all service_device PortMaster";
    static final String SET_DIR = "set all directory ";
    static final String SET_GROUP = "set all group 0";
    static final String SET_HANGUP = "set all hangup on";
    static final String SET_HOST_1 = "set all host 1 0.0.0.0";
    static final String SET_HOST_2 = "set all host 2 0.0.0.0";
    static final String SET_HOST_3 = "set all host 3 0.0.0.0";
    static final String SET_HOST_4 = "set all host 4 0.0.0.0";
    static final String SET_IDLE = "set all idletime 0 " + MINUTES;
    static final String SET_IFILTER = "set all ifilter ";
    static final String SET_SER_LOG = "set all service_login PortMaster";
    static final String SET_MESSAGE = "set all message ";
    static final String SET_MTU = "set all mtu 1500";
    static final String SET_OFILTER = "set all ofilter ";
    static final String SET_PROMPT = "set all prompt $hostname login:";
    static final String SET_SECUR = "set all security on";
    static final String SET_SPEED_1 = "set all speed 9600";
    static final String SET_SPEED_2 = "set all speed 2 9600";
    static final String SET_SPEED_3 = "set all speed 3 9600";
    static final String SET_SPID = "set all spid ";
    static final String SET_TERM = "set all termtyp ";
    static final String SET_USER = "set all username ";

    /**
     * Built on the first call and shared by every caller.
     */
    static String[]	s_keys = null;

    public static String[] GetAllPossibleKeys() {
	if (s_keys == null) {
	    s_keys = new String[KEY_COUNT];
	    s_keys[0] = ASYNC_PORTS;
	    s_keys[1] = SYNC_PORTS;
	    s_keys[2] = ISDN_PORTS;
	    s_keys[3] = PARALLEL_PORTS;
	}
	return s_keys;
    }

    public LEPorts(LEConnectionFacade f, String board, String fetchKey) {
	super(f, board, fetchKey);
    }

    public LEPorts(LEConnectionFacade f) {
	super(f);
    }

    /**
     * A name present in more than one group resolves to the first group searched; returns null
     * when no group holds it or a group is absent.
     */
    public LEPort getPort(String name) {
	if (!m_fetched) fetch();
	LEPort			port = null;
	LEConfig		cfg = (LEAsyncPorts)get(ASYNC_PORTS);
	if (cfg != null) port = (LEPort)cfg.get(name);
	if (port == null) {
	    cfg = (LESyncPorts)get(SYNC_PORTS);
	    if (cfg != null) port = (LEPort)cfg.get(name);
	}
	if (port == null) {
	    cfg = (LEISDNPorts)get(ISDN_PORTS);
	    if (cfg != null) port = (LEPort)cfg.get(name);
	}
	if (port == null) {
	    cfg = (LEParallelPorts)get(PARALLEL_PORTS);
	    if (cfg != null) port = (LEPort)cfg.get(name);
	}
	return port;
    }

    /**
     * The copy keeps the same facade, board and fetch key, then takes its contents through copy.
     */
    public Object clone() {
	LEConfig copy = new LEPorts(m_facade, m_board, m_fetchKey);
	copy.copy(this);
	return copy;
    }

    /**
     * Uses | rather than || so that super.getAllCommands always runs and appends its commands even
     * when defaults were added; the result is true if either part produced commands. A null board
     * adds no defaults.
     */
    boolean getAllCommands(LEVector v) {
	boolean	ret = false;
	if ((m_board != null) && !m_board.equals("4")) {
	    ret = true;
		// module dependent settings need to be sent first
	    addCommandDefaults(v);	// set all ...
	}
	return ret | super.getAllCommands(v);
    }

    /**
     * Each typed group is bound to this section's board; an unknown id gets a plain LEConfig
     * without a board.
     */
    LEConfig createConfig(String id) {
	LEConfig	cfg = null;
	if (id.equals(ASYNC_PORTS)) cfg = new LEAsyncPorts(m_facade, m_board);
	else if (id.equals(SYNC_PORTS)) cfg = new LESyncPorts(m_facade, m_board);
	else if (id.equals(ISDN_PORTS)) cfg = new LEISDNPorts(m_facade, m_board);
	else if (id.equals(PARALLEL_PORTS)) cfg = new LEParallelPorts(m_facade, m_board);
	else cfg = new LEConfig(m_facade);
	return cfg;
    }

    /**
     * Appends the defaults unchanged in a fixed order.
     */
    void addCommandDefaults(LEVector v) {
	v.addElement(SET_LOGIN);
	v.addElement(SET_SER_DEV);
	v.addElement(SET_DIR);
	v.addElement(SET_GROUP);
	v.addElement(SET_HANGUP);
	v.addElement(SET_HOST_1);
	v.addElement(SET_HOST_2);
	v.addElement(SET_HOST_3);
	v.addElement(SET_HOST_4);
	v.addElement(SET_IDLE);
	v.addElement(SET_IFILTER);
	v.addElement(SET_SER_LOG);
	v.addElement(SET_MESSAGE);
	v.addElement(SET_MTU);
	v.addElement(SET_OFILTER);
	v.addElement(SET_PROMPT);
	v.addElement(SET_SECUR);
	v.addElement(SET_SPEED_1);
	v.addElement(SET_SPEED_2);
	v.addElement(SET_SPEED_3);
	v.addElement(SET_SPID);
	v.addElement(SET_TERM);
	v.addElement(SET_USER);
    }
}
