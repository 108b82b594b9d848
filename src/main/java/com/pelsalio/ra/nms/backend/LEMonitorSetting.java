package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LENumCompare;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;

/** Class stores list of poll intervals for a given backend entity interface request.
 * Can have one of these for each.
 *
 *   @see LEMonitorFacility_RI
*/
public class LEMonitorSetting implements Serializable  {
    int m_entity, m_board;
	String m_group, m_key, m_start, m_end;
	long m_request;
	LENumCompare m_comp = new LENumCompare();
 	LEVector m_intervals = new LEVector();  // timer intervals of all clients

	static public String BuildKey(int entity, int board, String group, String start, String end) {
		StringBuffer buf = new StringBuffer();
		buf.append(entity);
        buf.append(':');
		// A negative board is left out, so NO_BOARD (-1) and every other negative board give the
		// same key.
		if(board > -1) {
			buf.append(board);
		}
		buf.append(':');
		// A null and an empty group or range bound give the same key, e.g. entity 5 with no board
		// and nothing else gives "5::::".
		if(group != null) {
			buf.append(group);
		}
		buf.append(':');
		if(start != null) {
			buf.append(start);
		}
		buf.append(':');
		if(end != null) {
			buf.append(end);
		}
		return new String(buf);
   }


	/** Constructor. Initializes values
	 *   @param entity backend entity to monitor
	 *
	 *   @param board backend board to monitor
	 *
	 *   @param group backend admin-group to monitor
	 *
	 *   @param start backend entity name (such as port) start of range to monitor
	 *
	 *   @param end backend entity name (such as port) end of range to monitor
	 *
	 *   @param key hashkey name built from summary of other settings, same as one used for Hashtable
	*/
	public LEMonitorSetting(int entity, int board, String group, String start, String end, String key)   {

 		m_entity = entity;
 		m_board = board;
 	    m_group = group;
 	    m_start = start;
 	    m_end = end;

		if(key == null) {
			m_key = BuildKey(entity, board, group, start, end);
		}
		else {
		    m_key = key;
		}
	}

	/** return backend entity */
	public int getEntity() { return m_entity; }

	/** return backend board */
	public int getBoard() { return m_board; }

	/** return backend admin-group */
	public String getGroup() { return m_group; }

	/** return backend entity name start of range */
	public String getStart() { return m_start; }

	/** return backend entity name end of range */
	public String getEnd() { return m_end; }

	/** return hashkey name built from summary of other settings, same as one used for Hashtable */
	public String getKey()  { return m_key; }

	/** return request identifier given by backend for this monitor request */
	public long getRequest() { return m_request; }
	public void setRequest(long request) { m_request = request; }

	/** add another inteval for this request
	 *  parms: interval to add
	 *  return: true if the backend request should be refreshed.
	*/
	public boolean addInterval(int interval) {
		boolean restart = false;
		int last = getSmallestInterval();

		// Restart only when a positive interval beats the current smallest, or none was set. For
		// example, with 60000 stored, adding 30000 restarts but adding 90000 does not.
		if((interval>0) && (interval<last || last==0)) {
			restart=true;
		}
		// Duplicates are kept, one entry per client, so each one needs its own removal.
		m_intervals.addElement(new Integer(interval));
		// The list is kept sorted, so the first non-zero entry is the smallest positive interval
		// if the comparator sorts ascending.
		m_intervals.quickSort(m_comp);
		return restart;
	}

	/** remove interval from this request
	 *  parms: interval to remove
	 *  return: true if the backend request should be refreshed.
	*/
	public boolean removeInterval(int interval) {
		boolean restart = false;
		int last = getSmallestInterval();
		// Only one copy is removed. With [30000, 30000], removing one keeps 30000 smallest and no
		// restart happens.
		m_intervals.removeElement(new Integer(interval));
		int next = getSmallestInterval();
		// Restart when no interval is left or when the smallest one has grown.
		if(next==0 || next>last) {
			restart = true;
		}
		return restart;
	}

	/** return smallest interval value in list of intervals */
	public int getSmallestInterval() {
		int next = 0;
		int s = m_intervals.size();
		// Zero entries are skipped. If every entry is zero, the result is 0, which is read as "not
		// monitoring".
		for(int i=0; i<s && next==0; i++) {
			next = ((Integer)m_intervals.elementAt(i)).intValue();
		}
		return next;
	}

	/** return count of all intervals */
	public int getIntervalCount() {
		return m_intervals.size();
	}

	/** return interval at the given index */
	public int getIntervalAt(int index) {
		return ((Integer)m_intervals.elementAt(index)).intValue();
	}

	/** return string for debug */
	public String toString() {
        StringBuffer buf = new StringBuffer(m_key);
		buf.append(" - ");
		buf.append(m_intervals.toString());
		return new String(buf);
	 }


} // LEMonitorSetting
