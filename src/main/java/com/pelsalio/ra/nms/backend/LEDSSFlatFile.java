package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Client-side wrapper around a remote flat file; every remote failure is silently ignored.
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


  public void writeHeader()
  {
    try
    {
      m_dss.writeHeader();
    }
    catch(RemoteException e){}
  }


  public void writeComments(String comments)
  {
    try
    {
      m_dss.writeComments(comments);
    }
    catch(RemoteException e){}
  }


  public void writeSection(String section, LEVector commands)
  {
    try
    {
      m_dss.writeSection(section, commands);
    }
    catch(RemoteException e){}
  }


  public void writeConfig(LEVector commands)
  {
    try
    {
      m_dss.writeConfig(commands);
    }
    catch(RemoteException e){}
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
    try
    {
      // Only IOException reaches the caller; a RemoteException is swallowed.
      m_dss.connect();
    }
    catch(RemoteException e){}
  }
}
