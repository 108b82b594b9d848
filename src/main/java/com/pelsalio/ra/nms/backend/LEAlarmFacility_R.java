package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a device's alarm list. */
public interface LEAlarmFacility_R extends Remote {

    /**
     * As with every method here, an unreachable remote side fails with RemoteException.
     */
    LEVector getAlarms() throws RemoteException;

    boolean clearAlarm(String id) throws RemoteException;
}
