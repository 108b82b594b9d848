/*
 * Holds one network connection entry from a monitor response. The parser calls setAttribute once
 * per received attribute code; the code picks which field the string is stored in, and codes 560
 * and 561 instead mark the start and end of the entity through inherited methods. A value that
 * fails to parse is logged and the field keeps its earlier value, so each getter returns whatever
 * was last stored.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/** This message class handles the response entity type NetConnection
 *  (network connections of the backend).
*/
public class LEMonNetConnMessage extends LEEntityMessage implements Serializable {
	/** This constructor for NetConnection messages */
	public LEMonNetConnMessage(String id, int request,String name){
		super(id, request, name);
		m_messageType = LEMonitorFactory.MONITOR;
	}

	/**
	 * The string fields start non-null, so getters do not return null for attributes that never
	 * arrive.
	 */
	String m_handle = "";
	long m_inBytes = 0, m_outBytes = 0;
	String m_localAddr = "", m_foreignAddr = "", m_state = "";

	public String getHandle() { return m_handle; }
	public long   getInBytes() { return m_inBytes; }
	public long   getOutBytes() { return m_outBytes; }
	public String getLocalAddress() { return m_localAddr; }
	public String getForeignAddress() { return m_foreignAddr; }
	public String getState() { return m_state; }

	public void setAttribute(int attribute, String value) {
	   try	{
		 switch (attribute) {
				case 133:
				   m_handle = value;
					break;

				case 20:
					// Long.parseLong throws on non-numeric text, for example "12k"; the catch
					// below logs it and m_inBytes stays at its previous value, initially 0.
					m_inBytes = Long.parseLong(value);
					break;

				case 21:
					m_outBytes = Long.parseLong(value);
					break;

				case 177:
					m_localAddr = value;
					break;

				case 9:
					m_foreignAddr = value;
					break;

				case 96:
					m_state = value;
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
