/*
 * Turns numeric debug category codes into short display labels using two lookup tables, one for
 * the main codes and one for the L2TP bit flags. Each lookup method builds its table on its first
 * call and then only reads it, returning null for any code with no entry. Labels leave out the
 * protocol group, so several codes share a label such as Max or Event. A caller that needs a
 * unique name must combine the label with the group the code belongs to.
 */
package com.pelsalio.ra.nms.backend;

import java.util.Hashtable;

public class LEPMDebug {
	
	/*--------------------------------------------------------------------------
	// Public members
	/-------------------------------------------------------------------------*/

	public static final int DEBUG_MIN     = 1;
	public static final int DEBUG_MAX     = 91;
	/**
	 * Codes are numbered one after another and grouped by prefix. The _MAX names are ordinary
	 * codes in that sequence, not upper bounds: ISDN_MAX is 2, between ISDN at 1 and ISDN_DFRAMES
	 * at 3.
	 */
	public static final int ISDN          = 1;
	public static final int ISDN_MAX      = 2;
	public static final int ISDN_DFRAMES  = 3;
	public static final int ISDN_V120     = 4;
	public static final int MFG_TEST      = 5;
	public static final int TERMINATION   = 6;
	public static final int OFF           = 7;
	public static final int OSPF_HELLO    = 8;
	public static final int OSPF_EVENT    = 9;
	public static final int OSPF_SPFCALC  = 10;
	public static final int OSPF_LSU      = 11;
	public static final int OSPF_LSA      = 12;
	public static final int OSPF_DBDESC   = 13;
	public static final int OSPF_ERROR    = 14;
	public static final int OSPF_ROUTING  = 15;
	public static final int OSPF_MAX      = 16;
	public static final int CLOCK         = 17;
	public static final int MCPPP_EVENT   = 18;
	public static final int MCPPP_ELASTIC = 19;
	public static final int MCPPP_CREDIT  = 20;
	public static final int MCPPP_ERROR   = 21;
	public static final int MCPPP_DATA    = 22;
	public static final int MCPPP_MAX     = 23;
	public static final int MCPPP_HISTORY = 24;
	public static final int MDP_EVENTS    = 25;
	public static final int MDP_STATUS    = 26;
	public static final int MDP_INTERNAL  = 27;
	public static final int MDP_MAX       = 28;
	public static final int MCPPP_MASTER  = 29;
	public static final int MCPPP_REMOTE  = 30;
	public static final int MCPPP_SLAVE   = 31;
	public static final int MCPPP_SYNC    = 32;
	public static final int INBAND_SIG    = 33;
	public static final int CCP_LZS		    = 34;
	public static final int CCP_STAT      = 35;
	public static final int VPN           = 36;
	public static final int CHOICENET     = 37;
	public static final int BGP_FSM       = 38;
	public static final int BGP_DECISION_PROCESS = 39;
	public static final int BGP_OPENS     = 40;
	public static final int BGP_KEEP_ALIVES = 41;
	public static final int BGP_UPDATES = 42;
	public static final int BGP_NOTIFICATIONS = 43;
	public static final int BGP_ERRORS = 44;
	public static final int BGP_ALL_PACKETS = 45;
	public static final int BGP_MAX = 46;
	public static final int ISDN_L1 = 47;
	public static final int NAT_MAX = 48;
	public static final int NAT_DATA_PATH = 49;
	public static final int NAT_FTP = 50;
	public static final int NAT_RTI = 51;
	public static final int NAT_ICMP_ERR = 52;
	public static final int L2TP	= 53;
	/**
	 * These four are single bits, 1, 2, 4 and 8, in a value space separate from the main codes, so
	 * L2TP_PACKETS shares the value 1 with ISDN. The main table holds no entry for them, so they
	 * are looked up through GetL2TPDebugString.
	 */
	public static final int L2TP_PACKETS = 1;
	public static final int L2TP_STATS = 0x02;
	public static final int L2TP_RPC = 0x04;
	public static final int L2TP_SETUP = 0x08;
	/**
	 * Combines all four bits: 1|2|4|8 gives 15, which has its own label in the L2TP table.
	 */
	public static final int L2TP_MAX = L2TP_PACKETS|L2TP_STATS|L2TP_RPC|L2TP_SETUP;
	public static final int COMPORT	= 54;
	public static final int NFAS = 55;
	public static final int IPSEC_KEYS = 56;
	public static final int IPSEC_MAX = 57;
	public static final int IPSEC_PACKET	= 58;
	public static final int IPSEC_STATE		= 59;
	public static final int IPSEC_RTI			= 60;
	public static final int IPSEC_MIPS		= 61;
	public static final int TFTPD_CONTROL	= 62;
	public static final int TFTPD_DATA		= 63;
	public static final int FLASH			= 64;
	public static final int FLASH_LOW_LEVEL			= 65;
	public static final int FLASH_MAX		= 66;

	public static final int MC_UDP			= 67;
	public static final int MC_FIO_DATA		= 68;
	public static final int MC_FIO_REQ		= 69;
	public static final int MC_CMD			= 70;
	public static final int MC_UDP_DATA		= 71;
	public static final int MC_GEN_REQ		= 72;
	public static final int MC_STATS		= 73;
	public static final int MC_BOARD		= 74;
	public static final int MC_SLOT			= 75;

	public static final int RIP				= 76;
	public static final int RIP_DETAIL		= 77;

	public static final int MUX				= 78;

	public static final int OSPF_EXTENDED	= 79;
	public static final int IMT				= 80;

	public static final int HDLC_DATA			= 81;
	public static final int HDLC_LOW_LEVEL 	= 82;
	public static final int HDLC_ERRORS		= 83;
	public static final int HDLC_WARN			= 84;
	public static final int HDLC_INTR			= 85;
	public static final int HDLC_MAX			= 86;

	public static final int M2M				= 87;

	public static final int RADIUS_HDR		= 88;
	public static final int RADIUS_AUTH		= 89;
	public static final int RADIUS_ACCT		= 90;
	public static final int RADIUS_EXPT		= 91;

	/**
	 * The DHCP group jumps to 163, so codes 92 to 162 have no entry and GetDebugString returns
	 * null for them.
	 */
	public static final int DHCP_MAX = 163;
	public static final int DHCP_ADDR_POOL = 164;
	public static final int DHCP_PKT = 165;
	public static final int DHCP_FSM = 166;

	/*--------------------------------------------------------------------------
	  // Lazily built lookup tables
	  /-------------------------------------------------------------------------*/

	static Hashtable s_strings = null;
	/**
	 * Both tables start null and are filled by their initializer on the first lookup. Keys are
	 * boxed Integer codes and values are label strings.
	 */
	static Hashtable s_l2tpstrings = null;

	/**
	 * The int is boxed because Hashtable keys are objects. Integer compares by value, so any
	 * Integer with the same code finds the entry: GetDebugString(8) gives Hello, and
	 * GetDebugString(0) gives null.
	 */
	static public String GetDebugString(int bit) {
		if (s_strings == null) {
			Initialize();
		}
		return (String) s_strings.get(new Integer(bit));
	}

	/**
	 * Only the four single bits and their union 15 are keys. A partial combination such as 3,
	 * packets plus statistics, returns null rather than a joined label.
	 */
	static public String GetL2TPDebugString(int bit) {
		if (s_l2tpstrings == null) {
			InitializeL2TP();
		}
		return (String) s_l2tpstrings.get(new Integer(bit));
	}

	/**
	 * Creates a fresh table on every call, so calling it again discards the previous table and
	 * rebuilds the same five entries.
	 */
	static void InitializeL2TP() {
		s_l2tpstrings = new Hashtable();
		s_l2tpstrings.put(new Integer(L2TP_PACKETS), "Packets");
		s_l2tpstrings.put(new Integer(L2TP_STATS), "Statistics");
		s_l2tpstrings.put(new Integer(L2TP_RPC), "RPC");
		s_l2tpstrings.put(new Integer(L2TP_SETUP), "Setup");
		s_l2tpstrings.put(new Integer(L2TP_MAX), "Max");
	}

	/**
	 * Each put uses a distinct code, so no entry overwrites another, and every code from 1 to 91
	 * and from 163 to 166 receives exactly one label. Calling this again replaces the whole table.
	 */
	static void Initialize() {
		s_strings = new Hashtable();
		s_strings.put(new Integer(ISDN), "ISDN");
		s_strings.put(new Integer(ISDN_MAX), "Max");
		s_strings.put(new Integer(ISDN_DFRAMES), "DFrames");
		s_strings.put(new Integer(ISDN_V120), "V120");
		s_strings.put(new Integer(MFG_TEST), "MfgTest");
		s_strings.put(new Integer(TERMINATION), "Termination");
		s_strings.put(new Integer(OFF), "Off");
		s_strings.put(new Integer(OSPF_HELLO), "Hello");
		s_strings.put(new Integer(OSPF_EVENT), "Event");
		s_strings.put(new Integer(OSPF_SPFCALC), "SPFCalc");
		s_strings.put(new Integer(OSPF_LSU), "LSU");
		s_strings.put(new Integer(OSPF_LSA), "LSA");
		s_strings.put(new Integer(OSPF_DBDESC), "DBDesc");
		s_strings.put(new Integer(OSPF_ERROR), "Error");
		s_strings.put(new Integer(OSPF_ROUTING), "Routing");
		s_strings.put(new Integer(OSPF_MAX), "Max");
		s_strings.put(new Integer(CLOCK), "Clock");
		// Event, Error and Max repeat labels already given to OSPF codes, so only the code tells
		// the groups apart.
		s_strings.put(new Integer(MCPPP_EVENT), "Event");
		s_strings.put(new Integer(MCPPP_ELASTIC), "Elastic");
		s_strings.put(new Integer(MCPPP_CREDIT), "Credit");
		s_strings.put(new Integer(MCPPP_ERROR), "Error");
		s_strings.put(new Integer(MCPPP_DATA), "Data");
		s_strings.put(new Integer(MCPPP_MAX), "Max");
		s_strings.put(new Integer(MCPPP_HISTORY), "History");
		s_strings.put(new Integer(MDP_EVENTS), "Events");
		s_strings.put(new Integer(MDP_STATUS), "Status");
		s_strings.put(new Integer(MDP_INTERNAL), "Internal");
		s_strings.put(new Integer(MDP_MAX), "Max");
		s_strings.put(new Integer(MCPPP_MASTER), "Master");
		s_strings.put(new Integer(MCPPP_REMOTE), "Remote");
		s_strings.put(new Integer(MCPPP_SLAVE), "Slave");
		s_strings.put(new Integer(MCPPP_SYNC), "Sync");
		s_strings.put(new Integer(INBAND_SIG), "Inband Signaling");
		s_strings.put(new Integer(CCP_LZS), "CCP LZS");
		s_strings.put(new Integer(CCP_STAT), "CCP Statistics");
		s_strings.put(new Integer(VPN), "Virtual Private Network");
		s_strings.put(new Integer(CHOICENET), "ChoiceNet");
		s_strings.put(new Integer(BGP_FSM), "Finite State Machine");
		s_strings.put(new Integer(BGP_DECISION_PROCESS), "Decision Process");
		s_strings.put(new Integer(BGP_OPENS), "Opens");
		s_strings.put(new Integer(BGP_KEEP_ALIVES), "Keep Alives");
		s_strings.put(new Integer(BGP_UPDATES), "Updates");
		s_strings.put(new Integer(BGP_NOTIFICATIONS), "Notifications");
		s_strings.put(new Integer(BGP_ERRORS), "Errors");
		s_strings.put(new Integer(BGP_ALL_PACKETS), "All Packets");
		s_strings.put(new Integer(BGP_MAX), "Max");
		s_strings.put(new Integer(ISDN_L1), "ISDN Layer 1");
		s_strings.put(new Integer(NAT_MAX), "Max");
		s_strings.put(new Integer(NAT_DATA_PATH), "Data Path");
		s_strings.put(new Integer(NAT_FTP), "FTP");
		s_strings.put(new Integer(NAT_RTI), "Route Interface");
		s_strings.put(new Integer(NAT_ICMP_ERR), "ICMP Error");
		// The L2TP category code 53 has its label here, while its sub-flags live in the separate
		// L2TP table.
		s_strings.put(new Integer(L2TP), "L2TP");
		s_strings.put(new Integer(COMPORT), "Comport");
		s_strings.put(new Integer(NFAS), "NFAS");
		s_strings.put(new Integer(IPSEC_KEYS), "Keys");
		s_strings.put(new Integer(IPSEC_MAX), "Max");
		s_strings.put(new Integer(IPSEC_PACKET), "Packets");
		s_strings.put(new Integer(IPSEC_STATE), "State");
		s_strings.put(new Integer(IPSEC_RTI), "Route Interface");
		s_strings.put(new Integer(IPSEC_MIPS), "MIPS");
		s_strings.put(new Integer(TFTPD_CONTROL), "Control");
		s_strings.put(new Integer(TFTPD_DATA), "Data");
		s_strings.put(new Integer(FLASH), "Flash");
		s_strings.put(new Integer(FLASH_LOW_LEVEL), "Low Level");
		s_strings.put(new Integer(FLASH_MAX), "Max");

		s_strings.put(new Integer(MC_UDP), "UDP");
		s_strings.put(new Integer(MC_FIO_DATA), "FIO Data");
		s_strings.put(new Integer(MC_FIO_REQ), "FIO Request");
		s_strings.put(new Integer(MC_CMD), "Command");
		s_strings.put(new Integer(MC_UDP_DATA), "UDP Data");
		s_strings.put(new Integer(MC_GEN_REQ), "General Request");
		s_strings.put(new Integer(MC_STATS), "Statistics");
		s_strings.put(new Integer(MC_BOARD), "Board");
		s_strings.put(new Integer(MC_SLOT), "Slot");

		s_strings.put(new Integer(RIP), "RIP");
		s_strings.put(new Integer(RIP_DETAIL), "RIP Detail");

		s_strings.put(new Integer(MUX), "MUX");

		s_strings.put(new Integer(OSPF_EXTENDED), "Extended");

		s_strings.put(new Integer(IMT), "IMT");

		// Data and Low Level repeat labels already used by the MCPPP, TFTPD and FLASH codes.
		s_strings.put(new Integer(HDLC_DATA), "Data");
		s_strings.put(new Integer(HDLC_LOW_LEVEL), "Low Level");
		s_strings.put(new Integer(HDLC_ERRORS), "Errors");
		s_strings.put(new Integer(HDLC_WARN), "Warn");
		s_strings.put(new Integer(HDLC_INTR), "Intr");
		s_strings.put(new Integer(HDLC_MAX), "Max");

		s_strings.put(new Integer(M2M), "M2M");

		s_strings.put(new Integer(RADIUS_HDR), "Header");
		s_strings.put(new Integer(RADIUS_AUTH), "Authentication");
		s_strings.put(new Integer(RADIUS_ACCT), "Accounting");
		s_strings.put(new Integer(RADIUS_EXPT), "Execptions");

		// Finite State Machine is also the BGP_FSM label, so DHCP_FSM and BGP_FSM cannot be told
		// apart by label alone.
		s_strings.put(new Integer(DHCP_MAX), "Max");
		s_strings.put(new Integer(DHCP_ADDR_POOL), "Address Pool");
		s_strings.put(new Integer(DHCP_PKT), "Packet");
		s_strings.put(new Integer(DHCP_FSM), "Finite State Machine");
	}
}
