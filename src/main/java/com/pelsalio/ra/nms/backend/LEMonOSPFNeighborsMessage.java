package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/** This message class handles the response entitytype OSPFNeighbor
 */
public class LEMonOSPFNeighborsMessage extends LEEntityMessage  implements Serializable {
	/**
	 * Constructor.
	 *
	 * @param id message identifier
	 * @param request request identifier
	 * @param name entity name
	*/
public LEMonOSPFNeighborsMessage(String id, int request, String name){
	  super(id, request, name);
	  m_messageType = LEMonitorFactory.MONITOR;
	}

	/**
	 * String fields stay null and int fields stay zero until their attribute arrives.
	 */
	String m_interface, m_area, m_state, m_ipaddress, m_md5id;
	int m_priority, m_lasthello;

	/** get interface on which established */
	public String getInterface() { return m_interface; }
	/** get area in which neighbor established */
	public String getArea() { return m_area; }
	/** get state of neighbor */
	public String getState() { return m_state; }
	/** get neigbhor's priority */
	public int getPriority() { return m_priority; }
	/** ipaddress of neighbor */
	public String getIPAddress() { return m_ipaddress; }
	/** time since last OSPF packet */
	public int getLastHello() { return m_lasthello; }
	/** get md5 identifier */
	public String getMD5ID() { return m_md5id; }

	/**
	 * Set an attribute to a value.
	 *
	 * @param attribute attribute to set
	 * @param value value to give attribute
	 * @see #setStartReceived
	 * @see #setEndReceived
	*/
public  void setAttribute(int attribute, String value) {
		try	{
			switch (attribute) {
			case 9:
				m_ipaddress = value;
				break;

			case 94:
				m_area = value;
				break;

			case 81:
				m_interface = value;
				break;

			case 96:
				m_state = value;
				break;

			case 97:
				// A priority or last-hello value that is not a number is logged and dropped,
				// leaving the old value.
				m_priority = Integer.parseInt(value);
				break;

			case 98:
				m_lasthello = Integer.parseInt(value);
				break;

			case 99:
				m_md5id = value;
				break;

			// Code 95 sets the message name, not a field of this class.
			case 95:
				setName(value);
				break;

			case 560:
				setStartReceived();
                  break;

            case 561:
            	setEndReceived();
                  break;

			}
		}
		catch (Exception t)	{
         LEDebug.getLog().logln(20, t);
		}
	} // setAttribute

}
