/*
 * Keeps one shared factory that builds monitor response messages by entity code. The first
 * GetFactory call constructs the instance, and the constructor registers it with LEAMFactory under
 * the MONITOR type, so later calls reuse both the instance and that registration. createMessage
 * maps an entity code to a new message object built from the id, request and name it is given. The
 * message classes it builds that appear here set their message type to MONITOR in their
 * constructors.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/**
	This factory class makes LE[Entity]Message instances for response from the monitor facility
	It is called by the AMF and should return an instance of LEEntityMessage.

*/
public class LEMonitorFactory extends LEEntityFactory {
	static LEMonitorFactory s_factory = null;
	static public final String MONITOR = "MONITOR";

	/** return the factory, creating it on first use */
	static public LEAMFactory GetFactory()	{
		 // Only the first call creates and registers the factory; every later call returns the
		 // same instance without registering again.
		 if (s_factory == null)	{
			 s_factory = new LEMonitorFactory();
		}
	 return s_factory;
	} // GetFactory

	/**
	 * The returned factory is ignored, because what matters is the registration done when
	 * GetFactory first constructs it.
	 */
	static public void Register() {
		GetFactory();
	} // Register

	/**
	 * Protected so callers go through GetFactory; registering here ties the single instance to the
	 * MONITOR key.
	 */
	protected LEMonitorFactory() {
	  LEAMFactory.GetFactory().register(MONITOR, this);
	}

	LEEntityMessage createMessage(String id, int request, int entity, String name) {
	 LEEntityMessage msg = null;

	 // For example, an entity of LEPMEntity.NAT_STATS yields an LEMonNATStatsMessage, which then
	 // fills its counters from later setAttribute calls.
	 switch(entity) {
		 case LEPMEntity.SESSIONS:
			msg = new LEMonSessionsMessage(id, request, name);
			break;
		 case LEPMEntity.LINES:
			msg = new LEMonLinesMessage(id, request, name);
			break;
		 case LEPMEntity.MODEMS:
			msg = new LEMonModemsMessage(id, request, name);
			break;
		 case LEPMEntity.PORTS:
			msg = new LEPortIOMessage(id, request, name);
			break;
		 case LEPMEntity.SESSION_SUMMARY:
			msg = new LESessionSummaryMessage(id, request, name);
			break;
		  case LEPMEntity.USERS:
			msg = new LEMonUsersMessage(id, request, name);
			break;
          case LEPMEntity.SYSLOG:
			msg = new LEMonSyslogMessage(id, request, name);
			break;
          case LEPMEntity.ENVIRONMENT:
			msg = new LEMonEnvMessage(id, request, name);
			break;
 
   		case LEPMEntity.INTERFACES:
			msg = new LEMonIfacesMessage(id, request, name);
			break;

   		case LEPMEntity.ETHERNET:
			msg = new LEMonEthersMessage(id, request, name);
			break;

	  	case LEPMEntity.L2TP_TUNNELS:
			msg = new LEMonL2TPTunnelMessage(id, request, name);
			break;

		case LEPMEntity.L2TP_SESSIONS:

			msg = new LEMonL2TPSessionMessage(id, request, name);
			break;

		case LEPMEntity.MODEM_SUMMARY:
			msg = new LEModemSummaryMessage(id, request, name);
			break;

		case LEPMEntity.CALLED_NUM_SUMMARY:
			msg = new LECalledNumSummaryMessage(id, request, name);
			break;

		case LEPMEntity.MEM_SUMMARY:
			msg = new LEMemorySummaryMessage(id, request, name);
			break;

		case LEPMEntity.NAT_SESSIONS:
			msg = new LEMonNATSessMessage(id, request, name);
			break;

		case LEPMEntity.NAT_STATS:
			msg = new LEMonNATStatsMessage(id, request, name);
			break;

      case LEPMEntity.MUX_CHANNEL:
			msg = new LEMonMuxChannelMessage(id, request, name);
			break;

	  case LEPMEntity.MUX_STATS:
			msg = new LEMonMuxStatsMessage(id, request, name);
			break;

	  case LEPMEntity.DHCP_BINDINGS:
			msg = new LEMonDHCPBindingMessage(id, request, name);
			break;

      case LEPMEntity.NETCONNECTIONS:
           msg = new LEMonNetConnMessage(id, request, name);
           break;
  
	  case LEPMEntity.OSPFNEIGHBOR:
			msg = new LEOSPFNeighborMessage(id, request, name);
         break;

	  case LEPMEntity.OSPF_LINKS:
			msg = new LEOSPFLinkMessage(id, request, name);
         break;


}  // switch
	 // Stays null when the entity code matches no case, so callers must handle a null result.
	 return msg;
	} // createMessage


} // LEMonitorFactory
