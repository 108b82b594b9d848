/*
 * Declares the remote start and stop of monitoring. stopMonitor takes the same six arguments as
 * startMonitor, and only start reports success.
 */
package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a device's entity monitoring. */
public interface LEMonitorFacility_R extends Remote {

    boolean startMonitor(int entity, int board, String group, String start, String end, int interval)
        throws RemoteException;

    void stopMonitor(int entity, int board, String group, String start, String end, int interval)
        throws RemoteException;
}
