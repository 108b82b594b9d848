package com.pelsalio.ra.nms.util;

/** Receives the notices of an LEObservable. */
public interface LEObserver {

    /**
     * o is the sender; arg is what notifyObservers was given.
     */
    void update(LEObservable o, Object arg);
}
