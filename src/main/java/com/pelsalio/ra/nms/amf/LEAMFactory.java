package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEVector;

import java.util.Hashtable;

/**
 * Base of the message factories. Each factory keeps the observers of each resource id and turns
 * the messages of its type into what they receive. The instance returned by GetFactory is the
 * registry that maps message types to factories.
 */
public class LEAMFactory {

    /**
     * The registry, created by the first GetFactory call and shared afterwards.
     */
    static LEAMFactory s_registry = null;

    Hashtable m_factories = new Hashtable();
    /**
     * Resource id to the observers of that id; an id whose last observer leaves is removed.
     */
    Hashtable m_observers = new Hashtable();

    public static LEAMFactory GetFactory() {
        if (s_registry == null)
            s_registry = new LEAMFactory();
        return s_registry;
    }

    protected LEAMFactory() {
    }

    public void register(String type, LEAMFactory factory) {
        m_factories.put(type, factory);
    }

    LEAMFactory lookup(String type) {
        return (LEAMFactory)m_factories.get(type);
    }

    public synchronized void addObserver(String id, LEAMObserver o) {
        LEVector v = (LEVector)m_observers.get(id);
        if (v == null) {
            v = new LEVector();
            m_observers.put(id, v);
        }
        // An observer added twice for the same id is kept once.
        v.addUnique(o);
    }

    public synchronized void deleteObserver(String id, LEAMObserver o) {
        LEVector v = (LEVector)m_observers.get(id);
        if (v != null) {
            v.removeElement(o);
            if (v.isEmpty())
                m_observers.remove(id);
        }
    }

    /** A copy of the observers of id, or null when there are none. */
    synchronized LEVector getObservers(String id) {
        LEVector v = (LEVector)m_observers.get(id);
        // A copy, so notify can loop while observers are added or removed.
        return v == null ? null : (LEVector)v.clone();
    }

    /** Turns a message into what the observers receive; observers is null when there are none. */
    protected void produce(LEAsyncMessage msg, LEVector observers) {
    }

    /**
     * observers must not be null; produce receives null when there are none and has to check
     * before calling this.
     */
    protected void notify(LEVector observers, String id, Object data) {
        for (int i = 0; i < observers.size(); i++)
            ((LEAMObserver)observers.elementAt(i)).update(this, id, data);
    }
}
