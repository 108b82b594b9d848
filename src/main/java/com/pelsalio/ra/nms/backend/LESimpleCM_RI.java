/*
 * Builds port master and flat file server objects for RMI callers, all sharing one router from
 * LEAMRouter_RI.Initialize. Port master ids are registered with the manager before the connection
 * is made.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMRouter_R;
import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote connection manager that hands out port master and
 * flat file connections.
 */
public class LESimpleCM_RI extends UnicastRemoteObject implements LEConnectionManager_R
{
	public LESimpleCM_RI()
		throws RemoteException
		{
		}

	/**
	 * Set during construction, before the constructor body runs, so every call sees the same
	 * router.
	 */
	protected LEAMRouter_RI m_router = LEAMRouter_RI.Initialize();

	public LEAMRouter_R getAMRouter()
		throws RemoteException
		{
		return( m_router );
		}

	public LEDSSPortMaster_R connectToPM(String host,String user,
		String pw )
		throws IOException,LEDSSException,RemoteException
		{
		// The id is derived from host and user only, not from the password.
		String id = LEResourceID.CreatePM_ID( host, user );
		LEDSSPortMaster_RI dss = null;

		// The id is added before connecting. If the port master constructor throws an IO or DSS
		// error, the id is removed before rethrowing, so a failed connect leaves no registration
		// behind.
		try
			{
			LEAMManager_RI.GetManager().addID( m_router, id );
			dss = new LEDSSPortMaster_RI( host, user, pw );
			}
		catch( IOException e )
			{
			LEAMManager_RI.GetManager().removeID(m_router, id );
			throw e;
			}
		catch( LEDSSException e )
			{
			LEAMManager_RI.GetManager().removeID(m_router, id );
			throw e;
			}
		return( dss );
		}

	public LEDSSFlatFile_R connectToFile(String fullpath,int mode)
		throws RemoteException
		{
		return( new LEDSSFlatFile_RI( fullpath, mode ) );
		}
	public LETemplateDSSFlatFile_R
		connectToTemplateFile(String fullpath,int mode,
		LEVector templates)
		throws RemoteException
		{
		return( new LETemplateDSSFlatFile_RI( fullpath,
			mode, templates ) );
		}

	public boolean shouldDisconnect(String id)
		throws RemoteException
		{
		// Answers true for any id.
		return(true);
		}
}
