package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a device's asynchronous commands. */
public interface LEAsyncCmdFacility_R extends Remote {

    boolean startAsync(int entity, int board, String cmd) throws RemoteException;

    /**
     * Stopping names the same entity, board and command as the start.
     */
    void stopAsync(int entity, int board, String cmd) throws RemoteException;
}
