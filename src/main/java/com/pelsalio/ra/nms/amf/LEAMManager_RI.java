package com.pelsalio.ra.nms.amf;

/**
 * Receives the messages of the resource ids it registered with a router and hands each to the
 * factory registered for its type, with the observers of its id.
 */
public class LEAMManager_RI {

    static LEAMManager_RI s_manager = null;

    public static synchronized LEAMManager_RI GetManager() {
        if (s_manager == null)
            s_manager = new LEAMManager_RI();
        return s_manager;
    }

    /**
     * router must be the local LEAMRouter_RI; a remote stub of LEAMRouter_R fails the cast.
     */
    public void addID(LEAMRouter_R router, String id) {
        ((LEAMRouter_RI)router).addManager(id, this);
    }

    public void removeID(LEAMRouter_R router, String id) {
        ((LEAMRouter_RI)router).removeManager(id, this);
    }

    /** Delivers a message of the given type to the observers of id. */
    public static void Process(String id, String type, Object data) {
        // Messages of a type with no registered factory are dropped.
        LEAMFactory factory = LEAMFactory.GetFactory().lookup(type);
        if (factory == null)
            return;
        // The observers argument is null when id has none.
        factory.produce(new LEAsyncMessage(id, data), factory.getObservers(id));
    }
}
