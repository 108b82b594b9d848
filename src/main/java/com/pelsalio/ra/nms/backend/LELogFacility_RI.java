package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 *
 * Implements a fault facility/log requestor backend tie class to serve log actions
 *
 */
public class LELogFacility_RI extends UnicastRemoteObject implements LELogFacility_R
{
    /**
     * m_req holds the active log request id, and 0 means none is running.
     */
    LEDSSPortMaster_RI m_dss;
    long m_req;

    /** Constuct an LE Log Facility Remote Interface
     *
     * @param dss DSS PortMaster Entity to construct Log Facility with
     */
    public LELogFacility_RI(LEDSSPortMaster_RI dss) throws RemoteException
    {
	m_dss = dss;
    }

    /** Stop this log
     *
     * @throws RemoteException If a remote exception occurs
     */
    public void stopLog() throws RemoteException
    {
	try
	{
	    // Only a positive request id is killed, so calling stop again after a stop is harmless.
	    if(m_req > 0)
		m_dss.killLog(m_req);
	}
	catch(LEDSSException e){}
	catch(Exception e){ LEDebug.getLog().logln(20, e); }
	// The id is cleared even if the kill failed, so a failed stop is never retried.
	m_req = 0;
    }

    /** Start this log
     *
     * @param entity Type of log message
     * @return Whether log successfully started
     * @throws RemoteException If a remote exception occurs
     * @see LEMessageType
     */
    public boolean startLog(int entity) throws RemoteException
    {
	try
	{
	    // A second start overwrites m_req without killing the earlier request.
	    m_req = m_dss.log(entity);
	    return true;
	}
	catch(LEDSSException e){ }
	catch(Exception e){ LEDebug.getLog().logln(20, e); }

	return false;
    }

    /** Cleanup this log
     *
     */
    public void shutdown()
    {
	try
	{
	    // Unlike stopLog, this skips the kill when the DSS is not connected.
	    if(m_dss.isConnected() && m_req > 0)
		m_dss.killLog(m_req);
	}
	catch(LEDSSException e){}
	catch(Exception e){ LEDebug.getLog().logln(20, e); }
	m_req = 0;
    }
}
