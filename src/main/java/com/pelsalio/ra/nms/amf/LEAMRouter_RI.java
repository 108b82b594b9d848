/*
 * Keeps one shared router that maps each resource id to the managers registered for it, and fans
 * incoming messages out through LEAMManager_RI.Process. Registration and lookup share the router's
 * lock, while delivery runs outside it.
 */
package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * Routes the messages of each resource id to the managers that registered for it.
 */
public class LEAMRouter_RI extends UnicastRemoteObject implements LEAMRouter_R {

    static LEAMRouter_RI s_router = null;

    Hashtable m_managers = new Hashtable();

    public static synchronized LEAMRouter_RI Initialize() throws RemoteException {
        // Lazily creates the single router, and the method lock keeps two threads from each
        // building and exporting one.
        if (s_router == null)
            s_router = new LEAMRouter_RI();
        return s_router;
    }

    public static LEAMRouter_RI GetAMRouter() {
        try {
            return Initialize();
        } catch (RemoteException e) {
            LEDebug.getLog().logln(10, e);
            return null;
        }
    }

    protected LEAMRouter_RI() throws RemoteException {
    }

    synchronized void addManager(String id, LEAMManager_RI manager) {
        LEVector v = (LEVector)m_managers.get(id);
        if (v == null) {
            v = new LEVector();
            m_managers.put(id, v);
        }
        v.addUnique(manager);
    }

    synchronized void removeManager(String id, LEAMManager_RI manager) {
        LEVector v = (LEVector)m_managers.get(id);
        if (v != null) {
            v.removeElement(manager);
            // Empty lists are dropped, so an id with no managers leaves the map.
            if (v.isEmpty())
                m_managers.remove(id);
        }
    }

    /** Hands the message to each manager registered for id. */
    public void distribute(String id, String type, Object data) {
        LEVector managers;
        synchronized (this) {
            managers = (LEVector)m_managers.get(id);
            if (managers == null)
                return;
            // Copying under the lock lets delivery run unlocked, so a handler may add or remove
            // managers without blocking on the lock or changing the list being walked.
            managers = (LEVector)managers.clone();
        }
        for (int i = 0; i < managers.size(); i++)
            LEAMManager_RI.Process(id, type, data);
    }
}
