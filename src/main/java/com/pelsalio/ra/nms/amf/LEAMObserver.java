package com.pelsalio.ra.nms.amf;

/** Receives the asynchronous messages of the resource ids it observes. */
public interface LEAMObserver {

    /**
     * The factory is passed so one observer can tell its message sources apart.
     */
    void update(LEAMFactory factory, String id, Object arg);
}
