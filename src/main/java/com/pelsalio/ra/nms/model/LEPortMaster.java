/*
 * Models one PortMaster-family device reached through an LEConnectionFacade, caching its
 * configuration sections by key and working out its platform, hardware model, software version and
 * uptime. setConnectionFacade must run first: it pings the device, which either parses the reply
 * of a "version" command or loads the GLOBAL section, and then picks a data spec by platform key.
 * Sections load lazily through get, which calls load once per key and records success in
 * m_retrieved; fetch forces a reload and purgeCache drops everything. determineModel reads GLOBAL
 * and, when needed, PORTS and ETHERNETS to tell models apart, and createConfig builds the typed
 * sub-config for each key.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEThreadStatus;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class LEPortMaster extends LEConfig {

    /**
     * Section keys used with get, load and createConfig; FILTERS is the only one that is not a
     * numeric string.
     */
    public static final String	BGP = "589824";
    public static final String	BGP_PEERS = "1441792";
    public static final String	BGP_POLICIES = "3145728";
    public static final String	BOARDS = "2555904";
    public static final String	CHOICENET = "1507328";
    public static final String	DHCP = "3670032";
    public static final String	ETHERNETS = "720896";
    public static final String	FILTERS = "filter";
    public static final String	GLOBAL = "2162688";
    public static final String	HOSTS = "1245184";
    public static final String	IMT = "3670022";
    public static final String	IP_POOLS = "3670021";
    public static final String	LINES = "131072";
    public static final String	LOCAL_IP_ADDRS = "3670023";
    public static final String	LOCATIONS = "1703936";
    public static final String	MODEMS = "196608";
    public static final String	NAT_MAPS = "2686976";
    public static final String	OSPF = "1048576";
    public static final String	OSPF_AREAS = "524288";
    public static final String	PORTS = "262144";
    public static final String	RADIUS = "2228224";
    public static final String	ROUTES = "1310720";
    public static final String	SEC_ASSNS = "2424832";
    public static final String	SNMP = "1376256";
    public static final String	SUB_IS = "2490368";
    public static final String	SYSLOG = "327680";
    public static final String	USERS = "1835008";
    public static final String	IPSEC_PROFILES = "3735552";
    public static final String	L2TP = "3473408";
    public static final String	NUMPLAN = "1048577";
    public static final String  GATEWAY = "1048578";
    public static final String	DOM_CUST_PLANS = "1048580";
    public static final String	INTL_CUST_PLANS = "1048581";
    public static final String	PRIVATE_CUST_PLANS = "1048582";

    /**
     * Must equal the number of keys GetAllPossibleKeys stores, since the array is sized by it and
     * filled by a running index.
     */
    public static final int	KEY_COUNT = 33;

    public static final String	DEFAULT_USER = "!root";

    /**
     * Model identifiers stored in m_hardware; MOD_UNKNOWN is what determineModel returns when it
     * cannot decide.
     */
    public static final String	MOD_IRX_111 = "IRX-111";
    public static final String	MOD_IRX_112 = "IRX-112";
    public static final String	MOD_IRX_114 = "IRX-114";
    public static final String	MOD_IRX_211 = "IRX-211";
    public static final String	MOD_LEGEND = "INA";
    public static final String	MOD_MSM_RAC = "MSM-RAC";
    public static final String	MOD_OR = "OR";
    public static final String	MOD_OR_AP = "OR-AP";
    public static final String	MOD_OR_HS = "OR-HS";
    public static final String	MOD_OR_LS = "OR-LS";
    public static final String	MOD_OR_M = "OR-M";
    public static final String	MOD_OR_ST = "OR-ST";
    public static final String	MOD_OR_U = "OR-U";
    public static final String	MOD_PM2 = "PM-2";
    public static final String	MOD_PM25 = "PM-25";
    public static final String	MOD_PM2E = "PM-2e";
    public static final String	MOD_PM2EI = "PM-2ei";
    public static final String	MOD_PM2ER = "PM-2er";
    public static final String	MOD_PM2I = "PM-2i";
    public static final String	MOD_PM2R = "PM-2r";
    public static final String	MOD_PM3 = "PM-3";
    public static final String	MOD_PM3VT = "PM-3VT";
    public static final String	MOD_PM4 = "PM-4";
    public static final String	MOD_GW1000 = "1000";
    public static final String	MOD_SIM = "Simulator";
    public static final String	MOD_UNKNOWN = "";

    // constants for evaluating version strings for model identification
    static final String			SET_PASSWORD = "set pas";
    /**
     * Prefixes matched with startsWith against the GLOBAL value under "146" in determineModel; the
     * lower-case names are compared against the subtype value under "280".
     */
    static final String			PM4 = "7.";
    static final String			PM3 = "6.";
    static final String			IRX = "4.";
    static final String			OR = "5.";
    static final String			PM25 = "2.5";
    static final String			PM2 = "2.2";
    static final String			MSM_RAC = "msm-rac";
    static final String			LEGEND = "legend";
    static final String			PM3VT = "pm3vt";
    /**
     * Hardware name set by parseVersion for a Gateway reply whose model token is "1000".
     */
    static final String			GW1000_NAME = "PacketStar IP Gateway 1000";

    /**
     * Platform names, matched as tokens in a version reply and kept in m_platform; getPlatformKey
     * maps each to the matching key below to choose the data spec.
     */
    public static final String	PORTMASTER = "PortMaster";
    public static final String	ITS = "Gateway";
    public static final String	RTX = "Legend";

    public static final String	PORTMASTER_KEY = "pm";
    public static final String	ITS_KEY = "its";
    public static final String	RTX_KEY = "rtx";




    /**
     * Built on the first call and returned to every later caller, so all callers share one array.
     */
    static String[] s_keys = null;

    /**
     * Every key that getCommands loads before building commands, in a fixed order.
     */
    public static String[] GetAllPossibleKeys() {
	if (s_keys == null) {
	    int	i = 0;
	    s_keys = new String[KEY_COUNT];
	    s_keys[i++] = BGP;
	    s_keys[i++] = BGP_PEERS;
	    s_keys[i++] = BGP_POLICIES;
	    s_keys[i++] = BOARDS;
	    s_keys[i++] = CHOICENET;
	    s_keys[i++] = DHCP;
	    s_keys[i++] = ETHERNETS;
	    s_keys[i++] = FILTERS;
	    s_keys[i++] = GLOBAL;
	    s_keys[i++] = HOSTS;
	    s_keys[i++] = IMT;
		s_keys[i++] = IP_POOLS;
	    s_keys[i++] = LINES;
	    s_keys[i++] = LOCAL_IP_ADDRS;
	    s_keys[i++] = LOCATIONS;
	    s_keys[i++] = MODEMS;
	    s_keys[i++] = NAT_MAPS;
	    s_keys[i++] = OSPF;
	    s_keys[i++] = OSPF_AREAS;
	    s_keys[i++] = PORTS;
	    s_keys[i++] = RADIUS;
	    s_keys[i++] = SEC_ASSNS;
	    s_keys[i++] = SNMP;
	    s_keys[i++] = SUB_IS;
	    s_keys[i++] = SYSLOG;
	    s_keys[i++] = USERS;
		s_keys[i++] = IPSEC_PROFILES;
		s_keys[i++] = L2TP;
	    s_keys[i++] = NUMPLAN;
	    s_keys[i++] = GATEWAY;
	    s_keys[i++] = DOM_CUST_PLANS;
	    s_keys[i++] = INTL_CUST_PLANS;
	    s_keys[i++] = PRIVATE_CUST_PLANS;
	}
	return s_keys;
    }


    // sub-objects in this node
    Vector				m_retrieved = new Vector();
    /**
     * Cleared by purgeCache together with the field cache.
     */
    LEVector			m_toc;

    // data "field"
    String	m_software = "";
    /**
     * Null until a model is worked out; parseVersion and load call determineModel only while it is
     * null, so a model once found is kept.
     */
    String	m_hardware;
    String	m_uptime = "";
    /**
     * Set only for the Gateway 1000 model and empty otherwise.
     */
    String	m_hardwareName = "";

    /**
     * Starts as PortMaster and changes only when parseVersion sees a Gateway token or a Legend
     * model.
     */
    String		m_platform = PORTMASTER;

    public LEPortMaster() {
	// Built without a facade, so setConnectionFacade must be called before any method that uses
	// m_facade.
	super(null);
    }

    /**
     * Order matters: the facade is stored before ping uses it, and ping sets m_platform before
     * getPlatformKey chooses the spec. An IOException from the spec factory is logged and the spec
     * is left as it was.
     */
    public void setConnectionFacade(LEConnectionFacade f) {
	m_facade = f;
	ping();	// determine model
	try {
	    setSpec(LEDataSpecFactory.GetSpec(getPlatformKey()));
	} catch (IOException ioe) {
	    LEDebug.getLog().logln(20, ioe);
	}
    }

    public boolean isConnected() {
	return m_facade.isConnected();
    }

    public void disconnect() {
	m_facade.disconnect();
    }

    /**
     * The cache is purged only on a successful reconnect, so data from the new session replaces
     * anything read before.
     */
    public boolean reconnect() {
	boolean	ret = m_facade.reconnect();
	if (ret) purgeCache();
	return ret;
    }

    public void reboot() {
	m_facade.execute("reboot");
    }

    public String getResourceID() {
	return m_facade.getResourceID();
    }

    public String getDescription() {
	return m_facade.getDescription();
    }

    public String getUpTime() {
	return m_uptime;
    }

    public String getSoftwareVersion() {
	return m_software;
    }

    public String getHardwareType() {
	return m_hardware;
    }

    public String getHardwareName() {
	return m_hardwareName;
    }

    /**
     * Returns null for any platform name other than the three known ones.
     */
    public String getPlatformKey() {
	if (m_platform.equals(PORTMASTER)) return PORTMASTER_KEY;
	else if (m_platform.equals(ITS)) return ITS_KEY;
	else if (m_platform.equals(RTX)) return RTX_KEY;
	else return null;
    }

    public LEConnectionFacade getFacade() {
	return m_facade;
    }

    public LEDSS getDSS() {
	return m_facade.getDSS();
    }

    /**
     * Only an LEPMConnectionFacade is asked; any other facade yields false without a call.
     */
    public boolean getUserPasswords() {
	boolean	ret = false;
	if (m_facade instanceof LEPMConnectionFacade)
	    ret = ((LEPMConnectionFacade)m_facade).getUserPasswords();
	return ret;
    }

    public boolean getSecrets() {
	boolean	ret = false;
	if (m_facade instanceof LEPMConnectionFacade)
	    ret = ((LEPMConnectionFacade)m_facade).getSecrets();
	return ret;
    }

    /**
     * Returns the cached value, otherwise loads the key. A key joins m_retrieved only after a
     * successful load, so a failed load is retried on the next get, while a key that loaded but
     * produced no field returns null without another load.
     */
    public Object get(String which) {
	Object	ret = m_fields.get(which);
	if ((ret == null) && 
	    (! m_retrieved.contains(which)) && 
	    load(which)) {
	    m_retrieved.addElement(which);
	    ret = m_fields.get(which);
	}
	return ret;
    }

    /**
     * Reloads a key that is already cached, then reads it through get; a key not yet cached gets
     * its first load inside get instead.
     */
    public Object fetch(String name) {
	if (m_fields.containsKey(name))
	    load(name);
	return get(name);
    }

    /**
     * A reboot makes cached data stale, so the cache is purged after it runs; the status line is
     * cleared in every case.
     */
    public LEPMCommand execute(String cmd) {
	LEPMCommand	cmdObj = m_facade.execute(cmd);
	if (LEPMCommand.IsReboot(cmd)) purgeCache();
	LEStatusManager.SetStatus(LEThreadStatus.NO_MESSAGE);
	return cmdObj;
    }

    /**
     * Returns true when the device answered: with entity support the "version" reply is parsed
     * into platform, model, version and uptime; otherwise a successful load of GLOBAL fills the
     * same fields.
     */
    public boolean ping() {
	boolean ret = false;
	if (m_facade.supportsEntities()) {
	    LEPMCommand cmd = execute("version");
	    if (cmd.getStatus()) {
		ret = true;
		parseVersion(cmd.getResult());
	    }
	} else {
	    if (load(GLOBAL)) ret = true;
	}
	return ret;
    }

    /**
     * Clearing m_fields and m_retrieved makes the next get of every key load it again. GLOBAL is
     * fetched at once so that the version fields are refreshed.
     */
    public void purgeCache() {
	m_toc = null;
	m_fields.clear();
	m_retrieved.removeAllElements();
	get(GLOBAL);	// "reset" the global
    }

    /**
     * Loads every known section first so that super.getCommands builds commands from the full
     * configuration, not only the parts already read.
     */
    public boolean getCommands(LEVector v) {
	String[]	keys = GetAllPossibleKeys();
	for (int i = 0; i < keys.length; i++) {
	    get(keys[i]);
	}
	return super.getCommands(v);
    }

    /**
     * A config with no key here is ignored.
     */
    void refresh(LEConfig c) {
	String	key = getKeyFor(c);
	if (key != null) fetch(key);
    }

    /**
     * Walks the reply token by token. After the token "is" every remaining token joins the uptime,
     * separated by spaces; a platform name sets m_platform and reads the next token as the model;
     * "Release" or "ComOS" takes the next token as the software version.
     */
    void parseVersion(String reply) {
	if (reply == null) return;
	StringBuffer	buf = new StringBuffer();
	StringTokenizer st = new StringTokenizer(reply);
	boolean			inUptime = false;
	while (st.hasMoreElements()) {
	    String next = st.nextToken();
	    if (inUptime) {
		buf.append(' ');
		buf.append(next);
	    } else if (next.equals("is")) {
		inUptime = true;
		buf.append(st.nextToken());
	    } else if (next.equals(PORTMASTER)) {
		m_platform = PORTMASTER;
		String model = st.nextToken();
		// Simulator and PM-25 are taken from the reply itself; any other model is worked out from
		// configuration by determineModel, which may load GLOBAL and PORTS.
		if (m_hardware == null) {
		    if (model.equals(MOD_SIM) ||
			model.equals(MOD_PM25)) m_hardware = model;
		    else m_hardware = determineModel();
		}
		// A PortMaster reporting the Legend model runs the Legend platform, so the platform
		// switches to RTX.
		if (m_hardware.equals(MOD_LEGEND))
		    m_platform = RTX;
	    } else if (next.equals(ITS)) {
		m_platform = ITS;
		String model = st.nextToken();
		if (m_hardware == null) {
		    // The token may carry a trailing comma, so both "1000" and "1000," match; any other
		    // model leaves m_hardware null.
		    if (model.equals(MOD_GW1000) ||
			model.equals(MOD_GW1000+",")) {
			m_hardwareName = GW1000_NAME;
			m_hardware = MOD_GW1000;
		    }
		}
	    } else if (next.equals("Release")) {
		m_software = st.nextToken();
	    } else if (next.equals("ComOS")) {
		m_software = st.nextToken();
	    }
	}
	// The last character is dropped: for a reply ending "is 3 days 4 hours." the buffer holds "3
	// days 4 hours." and m_uptime becomes "3 days 4 hours".
	m_uptime = new String(buf);
	int	len = m_uptime.length();
	if (len > 0) m_uptime = m_uptime.substring(0, len-1);
    }

    /**
     * Asks the facade for the named section and reports progress through the status manager,
     * completing the status whether or not it succeeds. For GLOBAL it also takes the software
     * version from "145" when non-empty, fills m_hardware if still null, and formats the minute
     * count under "36" as uptime.
     */
    boolean load(String name) {
	LEStatusManager.SetStatus(new StringBuffer("Getting ").append(getDescriptionFor(name)).append(" from ").append(getDescription()).toString() );
	boolean ok = m_facade.getConfig(name);

	if (ok && name.equals(GLOBAL)) {
	    LEConfig		glb = (LEGlobal)get(GLOBAL);
	    String		sw = (String)glb.get("145");
	    if (sw != null && sw.length() > 0) m_software = sw;
	    if (m_hardware == null) m_hardware = determineModel();
	    String	upMinutes = (String)glb.get("36");
	    try {
		m_uptime = LEUpTimeCompare.FormatTime(Integer.parseInt(upMinutes));
	    } catch (Exception noValue) {
				    LEDebug.getLog().logln(20, noValue);
			    }
	    
	}
	LEStatusManager.StatusComplete();
	return ok;
    }

    /**
     * Returns MOD_UNKNOWN when GLOBAL or its version value is missing, or when PORTS is missing
     * for versions not decided by prefix alone. Prefixes "6." and "7." use the subtype, "2.5"
     * gives PM-25, and the rest inspect which ports exist.
     */
    String determineModel() {
	String modelID = MOD_UNKNOWN;
	LEConfig		cfg = (LEGlobal)get(GLOBAL);
	if (cfg == null) return modelID;
	String		version = (String)cfg.get("146");
	if (version == null || version.length() == 0) return modelID;

	// For example, a version starting "6." with subtype "pm3vt" gives PM-3VT, and with no subtype
	// gives PM-3.
	if (version.startsWith(PM3)) {
	    String subtype = (String)cfg.get("280");
	    if (subtype != null && subtype.equals(LEGEND)) modelID = MOD_LEGEND;
	    else if (subtype != null && subtype.equals(PM3VT)) modelID = MOD_PM3VT;
	    else modelID = MOD_PM3;
	} else if (version.startsWith(PM4)) {
	    String subtype = (String)cfg.get("280");
	    if (subtype != null && subtype.equals(MSM_RAC)) modelID = MOD_MSM_RAC;
	    else modelID = MOD_PM4;
	} else if (version.startsWith(PM25))
	    modelID = MOD_PM25;
	else {
	    LEPorts		ports = (LEPorts)get(PORTS);
	    if (ports == null) return modelID;
	    if (version.startsWith(IRX)) {
		// Checked from most ports down: a port named S4 means IRX-114 even if S2 also exists; with
		// neither, an ether1 entry in ETHERNETS separates IRX-211 from IRX-111.
		if (ports.getPort("S4") != null) modelID = MOD_IRX_114;
		else if (ports.getPort("S2") != null) modelID = MOD_IRX_112;
		else {
		    cfg = (LEEthernets) get(ETHERNETS);
		    if (cfg != null && cfg.get("ether1") != null) modelID = MOD_IRX_211;
		    else modelID = MOD_IRX_111;
		}
	    } else if (version.startsWith(OR)) {
		LEPort port = ports.getPort("S1");
		// The type of port S1 decides: async gives OR-M, ISDN gives OR-AP or OR-U by whether the
		// GLOBAL value under "145" contains "AP", and a sync W1 with neither gives OR-HS.
		if (port instanceof LEAsyncPort) modelID = MOD_OR_M;
		else if (port instanceof LEISDNPort) {
		    if (((String)cfg.get("145")).indexOf("AP") != -1) {
			modelID = MOD_OR_AP;
		    } else {
			modelID = MOD_OR_U;
		    }
		} else if (ports.getPort("W1") instanceof LESyncPort) {
		    modelID = MOD_OR_HS;
		} else modelID = MOD_OR;
	    } else if (version.startsWith(PM2)) {
		// Either S10 or S20 marks an expandable unit; then P0, W1 or C0 picks the base model, so
		// P0 plus S10 gives PM-2e and W1 alone gives PM-2r.
		boolean expandable = false;
		if (ports.getPort("S10") != null) expandable = true;
		else if (ports.getPort("S20") != null) expandable = true;
		if (ports.getPort("P0") != null) {
		    if (expandable) modelID = MOD_PM2E;
		    else modelID = MOD_PM2;
		} else if (ports.getPort("W1") != null) {
		    if (expandable) modelID = MOD_PM2ER;
		    else modelID = MOD_PM2R;
		} else if (ports.getPort("C0") != null) {
		    if (expandable) modelID = MOD_PM2EI;
		    else modelID = MOD_PM2I;
		} else modelID = MOD_PM2;
	    }
	}

	return modelID;
    }


    /**
     * Builds an empty typed section for the key, sharing this device's facade; keys with no
     * branch, including the three customer plan keys, get a plain LEConfig.
     */
    LEConfig createConfig(String id) {
	LEConfig	cfg = null;
	if (id.equals(BGP)) cfg = new LEBGP(m_facade);
	else if (id.equals(BGP_PEERS)) cfg = new LEBGPPeers(m_facade);
	else if (id.equals(BGP_POLICIES)) cfg = new LEBGPPolicies(m_facade);
	else if (id.equals(GLOBAL)) cfg = new LEGlobal(m_facade);
	else if (id.equals(RADIUS)) cfg = new LERadius(m_facade);
	else if (id.equals(CHOICENET)) cfg = new LEChoicenet(m_facade);
	else if (id.equals(DHCP)) cfg = new LEDHCP(m_facade);
	else if (id.equals(FILTERS)) cfg = new LEFilters(m_facade);
	else if (id.equals(PORTS)) cfg = new LEPorts(m_facade);
	else if (id.equals(USERS)) cfg = new LEUsers(m_facade);
	else if (id.equals(LOCATIONS)) cfg = new LELocations(m_facade);
	else if (id.equals(ETHERNETS)) cfg = new LEEthernets(m_facade);
	else if (id.equals(SYSLOG)) cfg = new LESyslog(m_facade);
	else if (id.equals(SNMP)) cfg = new LESNMP(m_facade);
	else if (id.equals(OSPF)) cfg = new LEOSPF(m_facade);
	else if (id.equals(OSPF_AREAS)) cfg = new LEOSPFAreas(m_facade);
	else if (id.equals(ROUTES)) cfg = new LERoutes(m_facade);
	else if (id.equals(HOSTS)) cfg = new LEHosts(m_facade);
	else if (id.equals(MODEMS)) cfg = new LEModems(m_facade);
	else if (id.equals(LINES)) cfg = new LELines(m_facade);
	else if (id.equals(SUB_IS)) cfg = new LESubInterfaces(m_facade);
	else if (id.equals(BOARDS)) cfg = new LEBoards(m_facade);
	else if (id.equals(NAT_MAPS)) cfg = new LENATMaps(m_facade);
	else if (id.equals(SEC_ASSNS)) cfg = new LESAs(m_facade);
	else if (id.equals(IPSEC_PROFILES)) cfg = new LEIPSecProfiles(m_facade);
	else if (id.equals(IP_POOLS)) cfg = new LEIPPools(m_facade);
	else if (id.equals(IMT)) cfg = new LEIMT(m_facade);
	else if (id.equals(LOCAL_IP_ADDRS)) cfg = new LELocalIPAddresses(m_facade);
	else if (id.equals(L2TP)) cfg = new LEL2TP(m_facade);
	else if (id.equals(NUMPLAN)) cfg = new LENumberingPlan(m_facade);
    else if (id.equals(GATEWAY)) cfg = new LEGateway(m_facade);
	else cfg = new LEConfig(m_facade);
	return cfg;
    }

}
