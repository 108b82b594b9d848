/*
 * Holds a duplicate-free observer list and a changed flag; notifyObservers does nothing unless
 * setChanged raised the flag, then clears it and updates each observer.
 */
package com.pelsalio.ra.nms.util;

import java.util.Vector;

/**
 * Notifies its observers when it has been marked changed; notifyObservers clears the mark.
 */
public class LEObservable {

    Vector m_observers = new Vector();
    boolean m_changed;

    public synchronized void addObserver(LEObserver o) {
        if (!m_observers.contains(o))
            m_observers.addElement(o);
    }

    protected synchronized void setChanged() {
        m_changed = true;
    }

    public void notifyObservers(Object arg) {
        Object[] observers;
        synchronized (this) {
            if (!m_changed)
                return;
            m_changed = false;
            // Observers are copied under the lock and called outside it, so an update may call
            // addObserver without changing this round.
            observers = m_observers.toArray();
        }
        for (int i = 0; i < observers.length; i++)
            ((LEObserver)observers[i]).update(this, arg);
    }
}
