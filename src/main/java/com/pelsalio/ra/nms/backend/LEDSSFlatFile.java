package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Client-side wrapper around a remote flat file. A remote failure to connect or to write reaches
 * the caller; every other remote failure is silently ignored.
 */
public class LEDSSFlatFile implements LEDSS
{
  public static final int READ = 0;
  public static final int WRITE = 1;

  LEDSSFlatFile_R m_dss;

  public LEDSSFlatFile(LEDSSFlatFile_R dss)
  {
    m_dss = dss;
  }

  // implementation of LEDSS
  public String getResourceID()
  {
    String ret = null;

    try
    {
      // null when the remote call fails.
      ret = m_dss.getResourceID();
    }
    catch(RemoteException e){}

    return ret;
  }


  public void writeHeader() throws RemoteException
  {
    m_dss.writeHeader();
  }


  public void writeComments(String comments) throws RemoteException
  {
    m_dss.writeComments(comments);
  }


  public void writeSection(String section, LEVector commands) throws RemoteException
  {
    m_dss.writeSection(section, commands);
  }


  public void writeConfig(LEVector commands) throws RemoteException
  {
    m_dss.writeConfig(commands);
  }


  public LEVector getCommands()
  {
    LEVector ret = null;

    try
    {
      ret = m_dss.getCommands();
    }
    catch(RemoteException e){}

    return ret;
  }


  public boolean isConnected()
  {
    boolean ret = false;

    try
    {
      // false when the remote call fails, the same result as a disconnected file.
      ret = m_dss.isConnected();
    }
    catch(RemoteException e){}

    return ret;
  }


  public void disconnect()
  {
    try
    {
      m_dss.disconnect();
    }
    catch(RemoteException e){}
  }


  public void connect() throws IOException
  {
    // A RemoteException is an IOException and reaches the caller too.
    m_dss.connect();
  }
}
