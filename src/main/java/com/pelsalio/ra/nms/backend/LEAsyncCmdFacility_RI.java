package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Tracks running async commands by entity, board and command text so they can be stopped later.
 */
public class LEAsyncCmdFacility_RI extends UnicastRemoteObject implements LEAsyncCmdFacility_R
{
  LEDSSPortMaster_RI     m_dss;
  Hashtable              m_asyncs = new Hashtable();

  public LEAsyncCmdFacility_RI(LEDSSPortMaster_RI dss) throws RemoteException
  {
    super();

    m_dss = dss;
  }


  public synchronized boolean startAsync(int entity, int board, String cmd) throws RemoteException
  {
    try
    {
      long req = m_dss.async(entity, board, cmd);

      // Keyed by entity, board and command text, so the same command can run on several boards,
      // each stopped on its own.
      m_asyncs.put(entity + " " + board + " " + cmd, new Long(req));

      return true;
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }

    return false;
  }


  public synchronized void stopAsync(int entity, int board, String cmd) throws RemoteException
  {
    // The entry is removed even if the kill below fails.
    Long request = (Long)m_asyncs.remove(entity + " " + board + " " + cmd);

    try
    {
      if(request != null)
	m_dss.killAsync(request);
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }


  synchronized void shutdown()
  {
    String key;
    Long   req;

    // Kills every tracked request without removing it from the table.
    Enumeration enumeration = m_asyncs.keys();
    while(enumeration.hasMoreElements())
    {
      key = (String)enumeration.nextElement();
      req = (Long)m_asyncs.get(key);
      try
      {
	if(m_dss.isConnected())
	  m_dss.killAsync(req);
      }
      catch(Exception e)
      {
        LEDebug.getLog().logln(20, e);
      }
    }
  }
}
