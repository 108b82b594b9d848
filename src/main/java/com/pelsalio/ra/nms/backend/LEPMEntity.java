/*
 * Maps integer entity codes to display names. Each top-level entity has its own block whose base
 * is a multiple of 0x10000 (65536). Some blocks also hold related entities at small offsets from
 * the base, such as those numbered off OSPF, STAC, TERMINATION and PING. GetEntityString first
 * range-checks a code. On the first in-range call it has Initialize build the shared Hashtable of
 * names. It then returns the name, or null when the code has no entry.
 */
package com.pelsalio.ra.nms.backend;

import java.util.Hashtable;

/**
 *	Defines the entities used by portmaster.
 */
public class LEPMEntity
{				

	/**
	 * MIN_ENTITY is 0x10000, so SESSIONS through OSPFNEIGHBOR take 0x10000 to 0xF0000, and OSPF
	 * continues the same spacing at 0x100000. The low 16 bits of every block base are zero, which
	 * leaves room for sub-entities numbered off that base.
	 */
	public static final int		MIN_ENTITY					= 65536;
	public static final int		SESSIONS					= MIN_ENTITY * 1;
	public static final int		LINES						= MIN_ENTITY * 2;
	public static final int		MODEMS						= MIN_ENTITY * 3;
	public static final int		PORTS						= MIN_ENTITY * 4;
	public static final int		SYSLOG						= MIN_ENTITY * 5;
	public static final int		DEBUG						= MIN_ENTITY * 6;
	public static final int		MCPPP						= MIN_ENTITY * 7;
	public static final int		OSPFAREA					= MIN_ENTITY * 8;
	public static final int		BGP							= MIN_ENTITY * 9;
	public static final int		ALARMS						= MIN_ENTITY * 10;
	public static final int		ETHERNET					= MIN_ENTITY * 11;
	public static final int		ETHER1						= MIN_ENTITY * 12;
	public static final int		PTP							= MIN_ENTITY * 13;
	public static final int		PTPW						= MIN_ENTITY * 14;
	public static final int		OSPFNEIGHBOR				= MIN_ENTITY * 15;
	/**
	 * Sub-entities of OSPF use offsets 1 to 6 in its block, but offset 3 has no constant.
	 * GetEntityString(OSPF + 3) therefore passes the range check, finds no entry and returns null.
	 */
	public static final int		OSPF						= 0x100000;
	public static final int		NUMPLAN						= OSPF + 1;
	public static final int		GATEWAY						= OSPF + 2;
	public static final int		DOM_CUST_PLANS				= OSPF + 4;
	public static final int		INTL_CUST_PLANS				= OSPF + 5;
	public static final int		PRIVATE_CUST_PLANS			= OSPF + 6;
	/**
	 * From here each block base is written in hex, one step of 0x10000 apart, continuing the
	 * sequence after OSPF through TERMINATION at 0x3A0000.
	 */
	public static final int		MCPPPNEIGHBOR				= 0x110000;
	public static final int		INTERFACES					= 0x120000;
	public static final int		HOSTS						= 0x130000;
	public static final int		ROUTES						= 0x140000;     
	public static final int		SNMP						= 0x150000;  
	public static final int		BGPPEER						= 0x160000;     
	public static final int		CHOICENET					= 0x170000;
	public static final int		HEARTBEAT					= 0x180000; 
	public static final int		ISDN						= 0x190000;
	public static final int		LOCATIONS					= 0x1A0000;
	public static final int		FILTERS						= 0x1B0000;
	public static final int		USERS						= 0x1C0000;
	public static final int		TOC							= 0x1D0000;
	public static final int		VPORTS						= 0x1E0000;
	public static final int		BUNDLES						= 0x1F0000;
	public static final int		IPX							= 0x200000;
	public static final int		GLOBAL						= 0x210000;
	public static final int		RADIUS						= 0x220000;
	public static final int		NFAS						= 0x230000;
	public static final int		VPN							= 0x240000;
	public static final int		SECURITYASSN				= 0x250000;
	public static final int		SUBINTERFACE				= 0x260000;
	public static final int		BOARDS						= 0x270000;
	public static final int		SLOT						= 0x280000;
	public static final int		NAT_MAPS					= 0x290000;
	public static final int		NAT_SESSIONS				= 0x2A0000;
	public static final int		NAT_STATS					= 0x2B0000;
	public static final int		MODEM_SUMMARY				= 0x2C0000;
	public static final int		MEM_SUMMARY					= 0x2D0000;
	public static final int		SESSION_SUMMARY				= 0x2E0000;
	public static final int		NAT							= 0x2F0000;
	public static final int		BGP_POLICY					= 0x300000;
	public static final int		USER_PASSWORDS				= 0x310000;
	public static final int		SECRETS						= 0x320000;
	public static final int		ENVIRONMENT					= 0x330000;
	public static final int		OSPF_LINKS					= 0x340000;
	public static final int		L2TP						= 0x350000;
	public static final int		L2TP_TUNNELS				= 0x360000;
	public static final int		L2TP_SESSIONS				= 0x370000;
	/**
	 * STAC's block holds the most sub-entities. Offsets 1 to 16 count up by one, then
	 * DHCP_BINDINGS jumps to offset 32, giving 0x380020, still below IPSEC_PROFILES at 0x390000.
	 */
	public static final int		STAC						= 0x380000;
	public static final int		CLOCK						= STAC + 1;
	public static final int		NETCONNECTIONS				= STAC + 2;
	public static final int		MUX_CHANNEL					= STAC + 3;
	public static final int		IGMP						= STAC + 4;
	public static final int		IP_POOLS					= STAC + 5;
	public static final int		IMT							= STAC + 6;
	public static final int		LOCAL_IP					= STAC + 7;
	public static final int		MUX_STATS					= STAC + 8;
	public static final int		RIP							= STAC + 9;
	public static final int		IPSEC_ENCRYPT				= STAC + 10;
	public static final int		IPSEC						= STAC + 11;
	public static final int		MUX							= STAC + 12;
	public static final int		HLDC						= STAC + 13;
	public static final int		M2M							= STAC + 14;
	public static final int		COMPORT						= STAC + 15;
	public static final int		DHCP						= STAC + 16;
	public static final int		DHCP_BINDINGS				= STAC + 32;
	public static final int		IPSEC_PROFILES				= 0x390000;
	/**
	 * TERMINATION is the last hex base before PING, so no constant uses the bases 0x3B0000 through
	 * 0x3F0000.
	 */
	public static final int		TERMINATION				    = 0x3A0000;
	public static final int		LOG_ALL						= TERMINATION + 1;
	public static final int		LOG_USER					= TERMINATION + 2; 
	public static final int		CALLED_NUM_SUMMARY			= TERMINATION + 3;
	
	/**
	 * PING starts a block whose offsets 1 to 8 run up to INBAND at 0x400008, the highest code
	 * defined here.
	 */
	public static final int		PING						= 0x400000;
	public static final int		DIAL						= PING + 1;
	public static final int		PTRACE						= PING + 2;
	public static final int		TRACEROUTE					= PING + 3;
	public static final int		TFTP						= PING + 4;
	public static final int		FLASH						= PING + 5;
	public static final int		MCPU						= PING + 6;
	public static final int		ATM_PVC						= PING + 7;
	public static final int		INBAND						= PING + 8;
	
	/**
	 * This is the upper bound checked by GetEntityString. It equals INBAND (PING + 8), the last
	 * code with a string.
	 */
	public static final int		MAX_ENTITY					= PING + 8;		
	public static final int		MAXIMUM_ENTITIES			= 75;
								 				
	/**
	 * Name table shared by all callers and keyed by Integer code. It stays null until the first
	 * in-range call to GetEntityString has Initialize fill it.
	 */
	static Hashtable s_strings = null;

	/**
	 * Returns the display name for a code, or null when the code is outside MIN_ENTITY..MAX_ENTITY
	 * or has no entry in the table. For example, 0x20000 is LINES and yields "Lines", while
	 * 0x400009 fails the range check and yields null.
	 */
	public static synchronized String GetEntityString(int nCode)
	{
		// Out-of-range codes return before the table is touched, so they never cause Initialize to
		// run.
		if (nCode < MIN_ENTITY || nCode > MAX_ENTITY)
			return null;

		// Synchronized, so the first caller builds and fills the table before any other looks.
		if (s_strings == null)
			Initialize();

		// Hashtable compares keys with equals, so a new Integer with the same value finds the
		// entry that Initialize stored.
		return (String) s_strings.get(new Integer(nCode));
	}

	/**
	 * Each call creates a fresh Hashtable and fills it from the constants. A second call therefore
	 * replaces the table rather than adding to it.
	 */
	static void Initialize()
	{
		s_strings = new Hashtable();

		// Each put pairs one constant with its name. A constant left out of this list still passes
		// the range check in GetEntityString but maps to null.
		s_strings.put(new Integer(SESSIONS),			"Sessions");
		s_strings.put(new Integer(LINES),				"Lines");
		s_strings.put(new Integer(MODEMS),				"Modems");
		s_strings.put(new Integer(PORTS),				"Ports");
		s_strings.put(new Integer(SYSLOG),				"Syslog");
		s_strings.put(new Integer(DEBUG),				"Debug");
		s_strings.put(new Integer(MCPPP),				"Multichassis PPP");
		s_strings.put(new Integer(OSPFAREA),			"OSPF Areas");
		s_strings.put(new Integer(BGP),					"BGP 4");
		s_strings.put(new Integer(ALARMS),				"Alarms");
		s_strings.put(new Integer(ETHERNET),			"Ethernets");
		s_strings.put(new Integer(ETHER1),				"Ethernet");
		s_strings.put(new Integer(PTP),					"Point-to-Point");
		s_strings.put(new Integer(PTPW),				"Point-to-Point W");
		s_strings.put(new Integer(OSPFNEIGHBOR),		"OSPF Neighbors");
		s_strings.put(new Integer(OSPF),				"OSPF");
		s_strings.put(new Integer(NUMPLAN),				"Numbering Plans");
		s_strings.put(new Integer(GATEWAY),				"Gateway");
		s_strings.put(new Integer(DOM_CUST_PLANS),		"Domestic Custom Plans");
		s_strings.put(new Integer(INTL_CUST_PLANS),		"International Custom Plans");
		s_strings.put(new Integer(PRIVATE_CUST_PLANS),  "Private Custom Plans");
		s_strings.put(new Integer(MCPPPNEIGHBOR),		"MCPPP Neighbor");
		s_strings.put(new Integer(INTERFACES),			"Interfaces");
		s_strings.put(new Integer(HOSTS),				"Hosts");
		s_strings.put(new Integer(ROUTES),  			"Routes");
		s_strings.put(new Integer(SNMP),				"SNMP");
		s_strings.put(new Integer(BGPPEER),				"BGP Peers");
		s_strings.put(new Integer(CHOICENET),			"ChoiceNet");
		s_strings.put(new Integer(HEARTBEAT),			"Heartbeat");
		s_strings.put(new Integer(ISDN),				"ISDN");
		s_strings.put(new Integer(LOCATIONS),			"Locations");
		s_strings.put(new Integer(FILTERS),				"Filters");
		s_strings.put(new Integer(USERS),				"Users");
		s_strings.put(new Integer(TOC),					"TOC");
		s_strings.put(new Integer(VPORTS),				"VPorts");
		s_strings.put(new Integer(BUNDLES),				"Bundles");
		s_strings.put(new Integer(IPX),					"IPX");
		s_strings.put(new Integer(GLOBAL),				"Global");
		s_strings.put(new Integer(RADIUS),				"RADIUS");
		s_strings.put(new Integer(NFAS),				"NFAS");
		s_strings.put(new Integer(VPN),					"VPN");
		s_strings.put(new Integer(SECURITYASSN),		"Security Associations");
		s_strings.put(new Integer(SUBINTERFACE),		"SubInterfaces");
		s_strings.put(new Integer(BOARDS),				"Boards");
		s_strings.put(new Integer(SLOT),				"Slots");
		s_strings.put(new Integer(NAT_MAPS),    		"NAT Maps");
		s_strings.put(new Integer(NAT_SESSIONS),    	"NAT Sessions");
		s_strings.put(new Integer(NAT_STATS),    		"NAT Statistics");
		s_strings.put(new Integer(MODEM_SUMMARY),		"Modem Summary");
		s_strings.put(new Integer(MEM_SUMMARY),			"Memory Summary");
		s_strings.put(new Integer(SESSION_SUMMARY),		"Session Summary");
		s_strings.put(new Integer(NAT),					"NAT");
		s_strings.put(new Integer(BGP_POLICY),			"BGP Policies");
		s_strings.put(new Integer(USER_PASSWORDS),		"User Passwords");
		s_strings.put(new Integer(SECRETS),				"Secrets");
		s_strings.put(new Integer(ENVIRONMENT),			"Environment");
		s_strings.put(new Integer(OSPF_LINKS),			"OSPF Links");
		s_strings.put(new Integer(L2TP),				"L2TP");
		s_strings.put(new Integer(L2TP_TUNNELS),		"L2TP Tunnels");
		s_strings.put(new Integer(L2TP_SESSIONS),			"L2TP Sessions");
		s_strings.put(new Integer(STAC),				"STAC Compression");
		s_strings.put(new Integer(CLOCK),				"Clock");		
		s_strings.put(new Integer(NETCONNECTIONS),		"Network Connections");
		s_strings.put(new Integer(MUX_CHANNEL),			"MUX Channels");
		s_strings.put(new Integer(IGMP),				"IGMP");
		s_strings.put(new Integer(IP_POOLS),			"IP Pools");
		s_strings.put(new Integer(IMT),					"IMT");
		s_strings.put(new Integer(LOCAL_IP),			"Local IP Addresses");
		s_strings.put(new Integer(MUX_STATS),			"MUX Statistics");
		s_strings.put(new Integer(RIP),					"RIP");
		s_strings.put(new Integer(IPSEC_ENCRYPT),		"IPSec Encryption");
		s_strings.put(new Integer(COMPORT),				"Comport");
		s_strings.put(new Integer(DHCP),				"DHCP");
		s_strings.put(new Integer(DHCP_BINDINGS),		"DHCP Bindings");
		s_strings.put(new Integer(IPSEC_PROFILES),		"IPSec Profiles");
		
		s_strings.put(new Integer(TERMINATION),		    "Termination");
		s_strings.put(new Integer(LOG_ALL),		        "Log All");
		s_strings.put(new Integer(LOG_USER),		    "Log User");
		
		s_strings.put(new Integer(PING),				"Ping");
		s_strings.put(new Integer(DIAL),				"Dial");
		s_strings.put(new Integer(PTRACE),				"Packet Trace");
		s_strings.put(new Integer(TRACEROUTE),			"Trace Route");
		s_strings.put(new Integer(TFTP),				"TFTP");
		s_strings.put(new Integer(FLASH),				"Flash");
		s_strings.put(new Integer(MCPU),				"MCPU");
		s_strings.put(new Integer(ATM_PVC),				"ATM PVCs");
		s_strings.put(new Integer(INBAND),				"Inband");		
	}
}
