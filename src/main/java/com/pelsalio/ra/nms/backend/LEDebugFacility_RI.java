/*
 * Tracks remote debug requests for each board and turns them into backend debug requests on m_dss.
 * Requests for the DEBUG entity are hex bit masks: each board keeps a list of requested values,
 * and their OR is the active mask. Any change to that mask kills the old backend request and
 * starts a new one. Other entities are reference-counted per board, entity and debug level, so the
 * backend request starts on the first start and is killed when the count reaches zero. The public
 * calls and shutdown are synchronized on this object, and shutdown kills the outstanding requests
 * while connected and then empties every table.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class LEDebugFacility_RI extends UnicastRemoteObject implements LEDebugFacility_R {

    LEDSSPortMaster_RI          m_dss   = null;
	/**
	 * Maps a board Integer to an LEVector of Integer hex values; duplicates are kept so each start
	 * has a matching stop.
	 */
	Hashtable                   m_hexes	    = new Hashtable();
	/**
	 * Maps a board Integer to the Long backend request id for that board's combined hex mask;
	 * there is no entry while no request is active.
	 */
	Hashtable                   m_hexReqs	= new Hashtable();
	/**
	 * Maps a board Integer to a table of entity Integer, which maps to a table of debug Integer to
	 * LEDebugSetting.
	 */
	Hashtable                   m_boards	= new Hashtable();

	public LEDebugFacility_RI(LEDSSPortMaster_RI dss)
	    throws RemoteException {

        m_dss	= dss;
	}

    public synchronized boolean startDebug(int entity, int debug, int board)
        throws RemoteException { 

		// the DEBUG entity asks for hex debug
		if ( entity == LEPMEntity.DEBUG )
			return startHexDebug(debug, board);
		
		return startEntityDebug(entity, debug, board);
	}

    public synchronized void stopDebug(int entity, int debug, int board)
        throws RemoteException {

		if ( entity == LEPMEntity.DEBUG )
			stopHexDebug(debug, board);
		else
			stopEntityDebug(entity, debug, board);
	}

	synchronized void shutdown() {
		m_hexes.clear();

		Enumeration enumeration = m_hexReqs.keys();
		while ( enumeration.hasMoreElements() ) {
			Integer id = (Integer) enumeration.nextElement();
			Long req = (Long) m_hexReqs.get(id);

			try {
				// A mask of 0 makes resetHexDebug only kill the request without starting a new
				// one, so the board argument is not used.
				if ( m_dss.isConnected() )
					resetHexDebug(req.longValue(), 0, -1);
			} catch ( RemoteException e ) {
				LEDebug.getLog().logln(20, e);
			}
		}

		m_hexReqs.clear();

		enumeration = m_boards.elements();
		while ( enumeration.hasMoreElements() ) {
			Hashtable entities = (Hashtable) enumeration.nextElement();

			Enumeration ents = entities.elements();
			while ( ents.hasMoreElements() ) {
				Hashtable debugs = (Hashtable) ents.nextElement();

				Enumeration dbgs = debugs.elements();
				while ( dbgs.hasMoreElements() ) {
					LEDebugSetting setting = (LEDebugSetting) dbgs.nextElement();

					try {
						if ( m_dss.isConnected() )
							m_dss.killDebug(setting.getRequestID());
					} catch ( LEDSSException e ) {
						// no-op
					} catch ( Exception e ) {
						LEDebug.getLog().logln(20, e);
					}
				}

				debugs.clear();
			}
			
			entities.clear();
		}

		m_boards.clear();
	}

	/**
	 * The value is appended even when it adds no bits, and the backend is called only when the
	 * mask gains bits. Example: stored values 1 and 4 give old_mask 5; adding 4 keeps 5 and
	 * returns true at once, while adding 2 gives 7 and replaces the request.
	 */
	boolean startHexDebug(int hex, int board) {
		Integer id = new Integer(board);

		LEVector hexes = (LEVector) m_hexes.get(id);
		if ( hexes == null ) {
			hexes = new LEVector();
			m_hexes.put(id, hexes);
		}

		int old_mask = 0;
		int len = hexes.size();
		for ( int i=0; i < len; i++ )
			old_mask |= ((Integer) hexes.elementAt(i)).intValue();

		hexes.addElement(new Integer(hex));

		int mask = old_mask | hex;
		if ( mask == old_mask )
			return true;

		long req = 0;
		// The old id is removed before the reset and put back only if a new request is obtained,
		// because resetHexDebug kills the old request in either case.
		Long request = (Long) m_hexReqs.remove(id);

		if ( request != null )
			req = request.longValue();

		req = resetHexDebug(req, mask, board);

		// A request ID of 0 or less means no backend debug is active, so the value is taken back
		// and false is returned.
		if ( req > 0 ) {
			m_hexReqs.put(id, new Long(req));
			return true;
		}

		// removeElement drops only the first equal value, so other starts with the same hex stay
		// recorded.
		hexes.removeElement(new Integer(hex));
		return false;
	}

	/**
	 * Builds the nested tables on demand. The first start for a board, entity and debug level asks
	 * the backend for a request, and later starts only raise the count. If the backend call
	 * throws, the error is logged, no setting is stored and false is returned. A board of -1 uses
	 * the board-less debug call.
	 */
	boolean startEntityDebug(int entity, int debug, int board) {
		Integer id = new Integer(board);

		Hashtable entities = (Hashtable) m_boards.get(id);
		if ( entities == null ) {
			entities = new Hashtable();
			m_boards.put(id, entities);
		}

		Integer ent = new Integer(entity);
		Hashtable debugs = (Hashtable) entities.get(ent);
		if ( debugs == null ) {
			debugs = new Hashtable();
			entities.put(ent, debugs);
		}

		Integer dbg = new Integer(debug);
		LEDebugSetting setting = (LEDebugSetting) debugs.get(dbg);
		if ( setting == null ) {
			try {
                long request = 0;
                // -1 means no specific board
                if ( board == -1 )
                    request = m_dss.debug(entity, debug);
                else
                    request = m_dss.debug(entity, debug, board);

				setting = new LEDebugSetting(request);
				debugs.put(dbg, setting);
			} catch ( Exception e ) {
				LEDebug.getLog().logln(20, e);

				return false;
			}
		} else
			setting.increment();

        return true;
	}

	/**
	 * Removes one occurrence of hex and recomputes the mask from what remains. The backend changes
	 * only if hex held bits no other value covers. Example: with values 1 and 3, stopping 1 leaves
	 * mask 3 and old_mask 3, so nothing is sent; with only 1, mask becomes 0 and the request is
	 * killed.
	 */
	void stopHexDebug(int hex, int board) {
		Integer id = new Integer(board);

		LEVector hexes = (LEVector) m_hexes.get(id);
		if ( hexes == null )
			return;

		hexes.removeElement(new Integer(hex));

		int mask = 0;
		int len = hexes.size();
		for ( int i=0; i < len; i++ )
			mask |= ((Integer) hexes.elementAt(i)).intValue();

		int old_mask = mask | hex;
		if ( old_mask == mask )
			return;

		long req = 0;
		Long request = (Long) m_hexReqs.remove(id);

		if ( request != null )
			req = request.longValue();

		// When mask is 0 this only kills the request and returns 0, so no id is stored again.
		req = resetHexDebug(req, mask, board);

		if ( req > 0 )
			m_hexReqs.put(id, new Long(req));
	}

	void stopEntityDebug(int entity, int debug, int board) {
		Integer id = new Integer(board);

		Hashtable entities = (Hashtable) m_boards.get(id);
		if ( entities == null )
			return;

		Integer ent = new Integer(entity);
		Hashtable debugs = (Hashtable) entities.get(ent);
		if ( debugs == null )
            return;

        Integer dbg = new Integer(debug);
		LEDebugSetting setting = (LEDebugSetting) debugs.get(dbg);
		if ( setting == null )
			return;

		// The setting is removed before the kill, so a failed kill still drops it; the empty
		// entity and board tables stay in place.
		if ( setting.decrement() == 0 ) {
			debugs.remove(dbg);

			try {
				m_dss.killDebug(setting.getRequestID());
			} catch ( Exception e ) {
				LEDebug.getLog().logln(20, e);
			}
		}
	}

    /**
     * Kills any positive request id, ignoring LEDSSException and logging other errors. It then
     * starts a new DEBUG request only when mask is positive. It returns the new id, or 0 when
     * nothing was started or the start failed.
     */
    long resetHexDebug(long request, int mask, int board) {
		if ( request > 0 ) {
			try {
				m_dss.killDebug(request);
			} catch ( LEDSSException e ) {
				// no-op
			} catch ( Exception e ) {
				LEDebug.getLog().logln(20, e);
			}

			request = 0;
		}

		if ( mask > 0 ) {
			try {
                if ( board == -1 )
                    request = m_dss.debug(LEPMEntity.DEBUG, mask);
                else
                    request = m_dss.debug(LEPMEntity.DEBUG, mask, board);
			} catch ( LEDSSException e ) {
				// no-op
			} catch ( Exception e ) {
				LEDebug.getLog().logln(20, e);

			}
        }

		return request;
	}
}
