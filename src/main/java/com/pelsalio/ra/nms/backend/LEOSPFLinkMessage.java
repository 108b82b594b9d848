package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/** This message class handles the response to get info on a backend OSPF link;
 *   A stats message for OSPF.
 *
*/
public class LEOSPFLinkMessage extends LEEntityMessage implements Serializable {

	String		m_areaID, m_linkType, m_linkID, m_adRouter, m_sequence,
				m_tos, m_external, m_age, m_netmask;

/**
 * Constructor.
 *
 * @param id message identifier
 * @param request request identifier
 * @param name entity name
*/
public LEOSPFLinkMessage (String id, int request, String name) {
	super(id, request, name);
	m_messageType = LEMonitorFactory.MONITOR;
}


	public String getAreaID() 			{ return m_areaID;			}
    public String getLinkType() 		{ return m_linkType;		}
    public String getLinkID() 			{ return m_linkID;			}
	public String getAdvertiseRouter() 	{ return m_adRouter;		}
	public String getSequence() 		{ return m_sequence;		}
	public String getTOS() 				{ return m_tos;				}
	public String getExternal() 		{ return m_external;     	}
	public String getAge() 				{ return m_age;				}
	public String getNetmask()			{ return m_netmask;			}


/**
 * Set an attribute to a value.
 *
 * @param attribute attribute to set
 * @param value value to give attribute
 * @see #setStartReceived
 * @see #setEndReceived
*/
public void setAttribute (int attribute, String value) {

	try	{
		switch (attribute) {
			case 464:	m_linkID = value;
				break;
			case 94:	m_areaID = value;
				break;
			case 470:	m_linkType = value;
				break;
			case 465:	m_adRouter = value;
				break;
			case 466:	m_sequence = value;
				break;
			case 467:	m_tos = value;
				break;
			case 468:	m_external = value;
				break;
			case 469:	m_age = value;
				break;
			// Code 15 fills the netmask.
			case 15: m_netmask = value;
                break;
            // Unlike the other monitor messages, this one logs unknown codes, and 560/561 markers
            // reach this branch too.
            default:
    		    LEDebug.getLog().logln(20, "Unknown LEOSPFLinkMessage attribute: "+attribute +", " + value);
		}
	}
	catch (Exception t)	{
		LEDebug.getLog().logln(20, t);
	}
} // setAttribute

// end LEOSPFLinkMessage
}
