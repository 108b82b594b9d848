package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a device's debug output. */
public interface LEDebugFacility_R extends Remote {

    boolean startDebug(int entity, int debug, int board) throws RemoteException;

    /**
     * Stopping names the same entity, debug and board as the start.
     */
    void stopDebug(int entity, int debug, int board) throws RemoteException;
}
