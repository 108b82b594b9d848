package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Keeps one alarm list per connected resource, observes its status and alarm messages, and polls
 * it on a background thread started by the constructor.
 */
public class LEAlarmFacility_RI extends UnicastRemoteObject implements LEAlarmFacility_R, LEAMObserver, Runnable
{
  LEDSSPortMaster_RI m_dss;
  LEVector           m_alarms = new LEVector();
  String             m_id;
  long               m_req;
  boolean            m_running = true;

  public LEAlarmFacility_RI(LEDSSPortMaster_RI dss) throws RemoteException
  {
    super();

    m_dss = dss;
    m_id = m_dss.getResourceID();

    LEStatusFactory.GetFactory().addObserver(m_id, this);
    LEAlarmFactory.GetFactory().addObserver(m_id, this);

    // The thread starts before the constructor returns, so run() may touch m_alarms and m_dss as
    // soon as this line executes.
    new Thread(this).start();
  }


  // Implementation of LEAlarmFacility_R
  public LEVector getAlarms() throws RemoteException
  {
    return m_alarms;
  }


  public boolean clearAlarm(String id) throws RemoteException
  {
    // make sure we have a valid request value and connection status
    if(m_req == 0 || ! m_dss.isConnected())
      return false;

    boolean  success = true;

    // perform the operation
    try
    {
      // Throws on a non-numeric id, which makes the method return false before any local alarm is
      // marked cleared.
      m_dss.clearAlarm(Long.parseLong(id));

      // the list is shared with the polling and observer threads
      synchronized(this)
      {
	int len = m_alarms.size();
	LEAlarmMessage msg;

	// set to cleared
	for(int i = len -1; i > -1; i--)
	{
	  msg = (LEAlarmMessage)m_alarms.elementAt(i);
	  if(msg.getName().equals(id))
	    alarmCleared(msg);
	}
      }
    }
    catch(Exception e)
    {
      success = false;
    }

    return success;
  }


  // Implementation of LEAMObserver
  // receive the status messages
  public synchronized void update(LEAMFactory factory, String host, Object arg) 
  {
    // route to: updateAlarm(), updateStatus()
    if(arg instanceof LEAlarmMessage)
      updateAlarm((LEAlarmMessage)arg);
    else if(arg instanceof LEStatusMessage)
      updateStatus((LEStatusMessage)arg);
  }



  // implementation of Runnable
  public void run()
  {
    // One cycle takes about 60 seconds: 1000 ms collecting, 5000 ms settling, 54000 ms idle.
    while(m_running == true)
    {
      boolean started = false;
      try
      {
	// POTS boards can slow DS1 alarm reports so that they appear to
	// have not cleared, then cleared.  The following timings are meant
	// to allow for that.

	// switch on dss
	if(m_dss.isConnected())
	{
	  // Alarms are marked stale before the new request starts, so only alarms reported again
	  // during the collection window get a fresh state.
	  markAlarmsStale();
	  startAlarms();
	  started = m_req > 0;
	}

	// wait for timeout
	synchronized(this)
	{
	  if(m_running == true)
	    wait(1000);
	}

	// turn off dss
	stopAlarms();

	synchronized(this)
	{
	  // wait for timeout
	  if(m_running == true)
	    wait(5000);

	  // check alarms, unless no request ran to report them again
	  if(m_running == true && started)
	    checkAlarms();

	  // wait for timeout
	  if(m_running == true)
	    wait(54000);
	}
      }
      catch(Exception e)
      {
	// Any exception, including an interrupted wait, is logged and the loop carries on while
	// m_running stays true.
	LEDebug.getLog().logln(10, e);
      }
    }
  }



  // close the alarm facility
  void shutdown()
  {
    LEStatusFactory.GetFactory().deleteObserver(m_id, this);
    LEAlarmFactory.GetFactory().deleteObserver(m_id, this);

    // Setting the flag and notifying under the same lock wakes any pending wait at once, so the
    // thread exits without finishing its current timeout.
    synchronized(this)
    {
      m_running = false;
      notifyAll();
    }
  }



  /**
   * Keyed by name: a report for a known name replaces the stored message in place, and a new name
   * is appended.
   */
  void updateAlarm(LEAlarmMessage msg)
  {
    String id = msg.getName();
    int len = m_alarms.size();
    boolean found = false;

    for(int i = 0; ! found && i < len; i++)
    {
      LEAlarmMessage alarm = (LEAlarmMessage)m_alarms.elementAt(i);
      if(id.equals(alarm.getName()))
      {
	found = true;

	// update this alarm with current values
	m_alarms.setElementAt(msg, i);
      }
    }

    if(! found)
      m_alarms.addElement(msg);
  }



  void updateStatus(LEStatusMessage msg)
  {
    // these status codes drop all known alarms
    switch(msg.getStatus())
    {
       case LEStatusMessage.DISCONNECT:
       case LEStatusMessage.REBOOTING:
       {
         // Empties the list with no cleared notification sent for the dropped alarms.
         m_alarms.removeAllElements();

	 break;
       }
    }
  }


  synchronized void markAlarmsStale()
  {
    int len = m_alarms.size();

    for(int i = 0; i < len; i++)
    {
      LEAlarmMessage alarm = (LEAlarmMessage)m_alarms.elementAt(i);

      // mark all alarms as stale
      alarm.setState(LEAlarmMessage.STALE);
    }
  }


  void checkAlarms()
  {
    int len = m_alarms.size();

    for(int i = len - 1; i > -1; i--)
    {
        LEAlarmMessage alarm = (LEAlarmMessage)m_alarms.elementAt(i);
        if(alarm.getState().equals(LEAlarmMessage.STALE))
	{
	  // A cleared alarm is announced once and leaves the list.
	  alarmCleared(alarm);
	  m_alarms.removeElementAt(i);
	}
    }
  }


  void alarmCleared(LEAlarmMessage msg)
  {
    // all stale alarms are cleared alarms
    msg.clear();
    // Publishes the cleared alarm under its own resource ID on the "ALARM" channel.
    LEAMRouter_RI.GetAMRouter().distribute(msg.getResourceID(), "ALARM", msg);
  }


  void startAlarms()
  {
    try
    {
      // The returned request id is kept so stopAlarms and clearAlarm can tell whether a request is
      // active.
      m_req = m_dss.alarm(LEPMEntity.ALARMS);
    }
    catch(LEDSSException e) {}
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }


  void stopAlarms()
  {
    try
    {
      if(m_req > 0 && m_dss.isConnected())
        m_dss.killAlarm(m_req);
      // Reset even when the kill is skipped because the connection is down, so clearAlarm refuses
      // requests until the next start.
      m_req = 0;
    }
    catch(LEDSSException e) {}
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }
}
