package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/** The Monitor Backend Interface facility causing monitoring of backend
 *  status, in an interval.
 *
 * @see LEMonitorFacility_R
*/

public class LEMonitorFacility_RI extends UnicastRemoteObject implements LEMonitorFacility_R  {
	static final public int		NO_BOARD	= -1;
	static final public String	NO_GROUP	= null;
	static final public String	NO_START	= null;
	static final public String	NO_END		= null;

	static long 	s_req;
	LEDSSPortMaster_RI	m_dss;
	Hashtable		m_mons = new Hashtable();

	/** figure out how often to update an entity; currently a fixed value */
	static public int GetMonitorTime (int entity) { return 60000; }

	/** create a LEMonitorFacility instance
	 * @param dss reference to the LEDSSPortMaster object needed for access to BackEnd
	 * @exception RemoteException is thrown
	*/
	public LEMonitorFacility_RI (LEDSSPortMaster_RI dss) throws RemoteException
	{
		m_dss = dss;
	}

	 /** begin monitoring a backend entity in a regular interval
	 * @param entity entity type
	 * @param board board to apply monitor on
	 * @param group admin-group to apply monitor on
	 * @param start start string for range of names to apply monitor on
	 * @param end end string for range of names to apply monitor on
	 * @param interval monitor interval
	 * @return false if restarting the monitor failed
	 * @exception RemoteException is thrown
	 *
	*/
	public synchronized boolean startMonitor(int entity, int board, String group, String start, String end, int interval) throws RemoteException
	{
		boolean success = true;
		// Every request with the same entity, board, group and range maps to one setting, so
		// several clients share one backend monitor.
		String key = LEMonitorSetting.BuildKey(entity, board, group, start, end);
		LEMonitorSetting setting = (LEMonitorSetting) m_mons.get(key);
		if (setting == null) {  // first monitor
			setting = new LEMonitorSetting(entity, board, group, start, end, key);
			m_mons.put(key, setting);
		}
		// The backend request is restarted only when the new interval becomes the smallest
		// positive one; a longer interval is just recorded.
		if (setting.addInterval(interval)) {  // then restart
			success = restart(setting);
		}

		return success;

	} // startMonitor


	/** begin monitoring a backend entity in a regular interval
	 * @param setting setting including entity, board, group, etc.
	 * @return success of the last interval started
	 * @exception RemoteException is thrown
	 *
	*/
	public boolean startMonitor(LEMonitorSetting setting) throws RemoteException {
		boolean success = true;
		int entity = setting.getEntity();
		int board = setting.getBoard();
		String group = setting.getGroup();
		String start = setting.getStart();
		String end = setting.getEnd();
		int len = setting.getIntervalCount();
		// Each stored interval is added again, which fires a restart only when the smallest one is
		// added. The result is that of the last call only.
		for(int i = 0; i<len; i++) {
			success = startMonitor(entity, board, group, start, end, setting.getIntervalAt(i) );
		}
		return success;
	}


	 /** Cancel monitoring of a backend entity for the given interval.
	 * @param entity entity type
	 * @param board board to apply monitor on
	 * @param group admin-group to apply monitor on
	 * @param start start string for range of names to apply monitor on
	 * @param end end string for range of names to apply monitor on
	 * @param interval monitor interval
	 * @exception RemoteException is thrown
	 *
	*/
	public synchronized void stopMonitor (int entity, int board, String group, String start, String end, int interval) throws RemoteException {

		String key = LEMonitorSetting.BuildKey(entity, board, group, start, end);
		LEMonitorSetting setting = (LEMonitorSetting) m_mons.get(key);
		if (setting != null) {
			// If the interval was not stored, removeInterval leaves the list unchanged and no
			// restart happens.
			if (setting.removeInterval(interval)) {  // smallest interval changed
				restart(setting);
			}
		}
	} // stopMonitor


	 /** shutdownMonitorFacility
	 *
	*/
	public synchronized void shutdown ()	{

		Enumeration en = m_mons.elements();
        LEMonitorSetting setting;
        long req;

        while(en.hasMoreElements()) {
			setting = (LEMonitorSetting) en.nextElement();
			req = setting.getRequest();
  	        // Only positive request ids are killed; zero means no backend monitor is running.
  	        if(req>0) {
              killMonitor(req);
            }
        }
		m_mons.clear();
		m_dss = null;
    } // shutdownMonitor

	// ------------------- utilities
	 /** Does the monitor.
	 * @param setting info about monitor
	 * @param interval monitor interval
	 * return success of monitor
	*/
	public boolean monitor(LEMonitorSetting setting, int interval) {
		boolean success = true;

		try {
			int entity = setting.getEntity();
			int board = setting.getBoard();
			String group = setting.getGroup();
			String start = setting.getStart();
			String end = setting.getEnd();
			// When the backend is not connected nothing is requested and the result is still true.
			if(m_dss.isConnected())  {
				long req;

				if(board != NO_BOARD) { // by board used most
                	// A range is used only when both ends are given; with one end given, the whole
                	// board is monitored.
                	if(start!=NO_START && end!=NO_END) {
						req = m_dss.monitor (entity, interval, board, start, end);
					}
					else {
						req = m_dss.monitor(entity, interval, board);
					}
				}
				else if(group != NO_GROUP && group.length()>0) {
					req = m_dss.monitor(entity, interval, group);
				} 
				else { // global
					req = m_dss.monitor(entity, interval);
				}

				setting.setRequest(req);

			}
		}
		catch (LEDSSException e)	{
			success = false;
		}
		catch (Exception e)	{
			LEDebug.getLog().logln(20,e );
			success = false;
		}

		return success;

	} // monitor

	 /** restarts monitor using smallest possible interval value of requested
	 * @param setting info about monitor
	 * @return success of monitor
	*/
	boolean restart(LEMonitorSetting setting) {

		boolean success = true;

		long req = setting.getRequest();
		// The old request is killed and cleared first, so a failed restart never leaves a stale id
		// behind.
		if(req>0) {
			killMonitor(req);
			setting.setRequest(0);
		}
		int interval = setting.getSmallestInterval();

		// When no positive interval is left, the monitor stays stopped and the result is true.
		if(interval>0) {
			success = monitor(setting, interval);
		}
		return success;
	} // restart


	 /** kill monitoring set with request
	 * @param req monitor request to remove
	*/
	void killMonitor(long req) {

        try {
  	        if(m_dss.isConnected()) {
              m_dss.killMonitor(req);
            }
		}
		catch (LEDSSException e)	{
		}
		catch (Exception e)	{
			LEDebug.getLog().logln(20,e );
		}
	} // killMonitor


} // class
