/*
 * Wraps a connection-manager remote object and uses it to open port-master and file connections.
 * Each resource ID is registered with the AM manager before the connect, and removed when the
 * connect fails or the resource is disconnected. Any RemoteException is treated as loss of the
 * server: a DISCONNECT status is published for this manager's ID and m_cm is set to null. After
 * that, every connect method throws and isConnected returns false. Initialize creates the local
 * default instance once; GetDefault returns null until then.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMRouter_R;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

public class LEConnectionManager 
{
  public static final String LOCAL = "local";

  LEConnectionManager_R   m_cm;
  String                  m_id;
  String                  m_descr;

  static LEConnectionManager s_cm = null;

  public static LEConnectionManager Initialize()
  {
    if(s_cm == null)
      s_cm = new LEConnectionManager();

    return s_cm;
  }

  public static LEConnectionManager GetDefault()
  {
    return s_cm;
  }


  public LEConnectionManager()
  {
    try
    {
      // If building the local manager throws, m_cm stays null and this manager reports itself not
      // connected.
      m_cm = new LESimpleCM_RI();
      m_id = LOCAL;
      m_descr = m_id;
    }
    catch(RemoteException e){}
  }


  public LEConnectionManager(String id, String description, LEConnectionManager_R cm)
  {
    m_cm = cm;
    m_id = id;
    m_descr = description;
  }


  public String getDescription()
  {
    return m_descr;
  }


  public String getResourceID()
  {
    return m_id;
  }

  public LEConnectionManager_R getConnectionManager()
  {
    return m_cm;
  }


  /**
   * Only checks that m_cm is set; no call is made to the server.
   */
  public boolean isConnected()
  {
    if(m_cm == null)
      return false;

    return true;
  }


  public LEAMRouter_R getAMRouter()
  {
    LEAMRouter_R router = null;

    try
    {
      if(m_cm != null)
        router = m_cm.getAMRouter();
    }
    catch(RemoteException e)
    {
      handleRemoteException(e);
    }

    return router;
  }


  public LEDSSPortMaster connectToPM(String host, String user, String pw) throws IOException, LEDSSException
  {
    if(m_cm == null)
      throw new LEDSSException("No connection to server");

    String id = LEResourceID.CreatePM_ID(host, user);
    // The ID is registered before the remote connect, and each catch below removes it again, so a
    // failed attempt leaves no entry behind.
    LEAMManager_RI.GetManager().addID(getAMRouter(), id);
    LEDSSPortMaster dss = null;

    try
    {
      dss = new LEDSSPortMaster(m_id, id, m_cm.connectToPM(host, user, pw),
				host, user, pw);
    }
    catch(RemoteException e)
    {
      LEAMManager_RI.GetManager().removeID(getAMRouter(), id);
      handleRemoteException(e);
      // m_cm is already null at this point, so later connect calls throw "No connection to
      // server".
      throw new IOException("Lost connection to server");
    }
    catch(IOException e)
    {
      LEAMManager_RI.GetManager().removeID(getAMRouter(), id);
      throw e;
    }
    catch(LEDSSException e)
    {
      LEAMManager_RI.GetManager().removeID(getAMRouter(), id);
      throw e;
    }

    return dss;
  }


  public LEDSSFlatFile connectToFile(String fullpath, int mode) throws LEDSSException
  {
    if(m_cm == null)
      throw new LEDSSException("No connection to server");

    String id = LEResourceID.CreateFile_ID(fullpath);
    LEAMManager_RI.GetManager().addID(getAMRouter(), id);
    LEDSSFlatFile dss = null;

    try
    {
      // On a RemoteException the ID is removed, but null is returned instead of an exception, so
      // callers must check for null; connectToTemplateFile does the same.
      if(m_cm != null)
	dss = new LEDSSFlatFile(m_cm.connectToFile(fullpath, mode));
    }
    catch(RemoteException e)
    {
      LEAMManager_RI.GetManager().removeID(getAMRouter(), id);
      handleRemoteException(e);
    }

    return dss;
  }


  public LETemplateDSSFlatFile connectToTemplateFile(String fullpath, int mode, LEVector templates) throws LEDSSException
  {
    if(m_cm == null)
      throw new LEDSSException("No connection to server");

    String id = LEResourceID.CreateFile_ID(fullpath);
    LEAMManager_RI.GetManager().addID(getAMRouter(), id);
    LETemplateDSSFlatFile dss = null;

    try
    {
      if(m_cm != null)
	dss = new LETemplateDSSFlatFile(m_cm.connectToTemplateFile(fullpath, mode, templates));
    }
    catch(RemoteException e)
    {
      LEAMManager_RI.GetManager().removeID(getAMRouter(), id);
      handleRemoteException(e);
    }

    return dss;
  }


  public void disconnectFrom(LEDSS dss)
  {
    String id = dss.getResourceID();
    // The DISCONNECT status is sent to the resource's ID while that ID is still registered, then
    // the ID is removed.
    LEStatusMessage stat = new LEStatusMessage(LEStatusMessage.DISCONNECT);
    LEAMManager_RI.Process(id, "STATUS", stat);
    LEAMManager_RI.GetManager().removeID(getAMRouter(), id);

    try
    {
      // The server decides whether the underlying resource is actually closed; with the server
      // gone, it is closed here.
      if(m_cm == null || m_cm.shouldDisconnect(id))
        dss.disconnect();
    }
    catch(RemoteException e)
    {
      handleRemoteException(e);
    }
  }



  // report the lost server connection and drop it
  void handleRemoteException(RemoteException e)
  {
    LEDebug.getLog().logln(20, e);

    LEStatusMessage msg = new LEStatusMessage(LEStatusMessage.DISCONNECT);
    // The status goes to this manager's own ID, not to the resource whose call failed.
    LEAMManager_RI.Process(m_id, "STATUS", msg);
    m_cm = null;
  }
}
