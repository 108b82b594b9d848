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
		 // Lazy creation is not synchronized, so two threads calling at first use can each build
		 // and register a factory.
		 if (s_factory == null)	{
			 s_factory = new LEMonitorFactory();
		}
	 return s_factory;
	} // GetFactory

	static public void Register() {
		GetFactory();
	} // Register

	protected LEMonitorFactory() {
	  // The constructor registers itself with the AMF factory under MONITOR, so GetFactory or
	  // Register must run before monitor responses arrive.
	  LEAMFactory.GetFactory().register(MONITOR, this);
	}

	LEEntityMessage createMessage(String id, int to_id, int type, String startID) {
	 LEEntityMessage msg = null;

	 // Entity type codes not listed here return null, so callers must handle a null message.
	 switch(type) {
		 case 65536:
			msg = new LEMonSessionsMessage(id, to_id, startID);
			break;
		 case 131072:
			msg = new LEMonLinesMessage(id, to_id,startID);
			break;
		 case 196608:
			msg = new LEMonModemsMessage(id, to_id,startID);
			break;
		 case 262144:
			msg = new LEPortIOMessage(id, to_id,startID);
			break;
		 case 3014656:
			msg = new LESessionSummaryMessage(id, to_id,startID);
			break;
		  case 1835008:
			msg = new LEMonUsersMessage(id, to_id,startID);
			break;
          case 327680:
			msg = new LEMonSyslogMessage(id, to_id,startID);
			break;
          case 3342336:
			msg = new LEMonEnvMessage(id, to_id,startID);
			break;
 
   		case 1179648:
			msg = new LEMonIfacesMessage(id, to_id,startID);
			break;

   		case 720896:
			msg = new LEMonEthersMessage(id, to_id,startID);
			break;

	  	case 3538944:
			msg = new LEMonL2TPTunnelMessage(id, to_id,startID);
			break;

		case 3604480:

			msg = new LEMonL2TPSessionMessage(id, to_id,startID);
			break;

		case 2883584:
			msg = new LEModemSummaryMessage(id, to_id,startID);
			break;

		case 3801091:
			msg = new LECalledNumSummaryMessage(id, to_id,startID);
			break;

		case 2949120:
			msg = new LEMemorySummaryMessage(id, to_id,startID);
			break;

		case 2752512:
			msg = new LEMonNATSessMessage(id, to_id, startID);
			break;

		case 2818048:
			msg = new LEMonNATStatsMessage(id, to_id, startID);
			break;

      case 3670019:
			msg = new LEMonMuxChannelMessage(id, to_id, startID);
			break;

	  case 3670024:
			msg = new LEMonMuxStatsMessage(id, to_id, startID);
			break;

	  case 3670048:
			msg = new LEMonDHCPBindingMessage(id, to_id, startID);
			break;

      case 3670018:
           msg = new LEMonNetConnMessage(id, to_id, startID);
           break;
  
	  case 983040:
			msg = new LEOSPFNeighborMessage(id, to_id,startID);
         break;

	  case 3407872:
			msg = new LEOSPFLinkMessage(id, to_id,startID);
         break;


}  // switch
	 return msg;
	} // createMessage


} // LEMonitorFactory
