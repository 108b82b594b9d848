package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a device's logs. */
public interface LELogFacility_R extends Remote {

    /**
     * Only the start takes an entity and reports a result.
     */
    boolean startLog(int entity) throws RemoteException;

    void stopLog() throws RemoteException;
}
