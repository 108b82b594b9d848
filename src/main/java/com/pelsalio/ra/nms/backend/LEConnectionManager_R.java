/*
 * Declares the remote calls a client makes to reach devices and configuration files. Every call
 * can fail with RemoteException, and connectToPM can also fail with IOException or LEDSSException.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMRouter_R;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a connection manager, which hands out device and file connections. */
public interface LEConnectionManager_R extends Remote {

    LEAMRouter_R getAMRouter() throws RemoteException;

    LEDSSPortMaster_R connectToPM(String host, String user, String pw)
        throws IOException, LEDSSException, RemoteException;

    LEDSSFlatFile_R connectToFile(String fullpath, int mode) throws RemoteException;

    /**
     * The templates go with path and mode, and the returned file adds getTemplateKeys.
     */
    LETemplateDSSFlatFile_R connectToTemplateFile(String fullpath, int mode, LEVector templates)
        throws RemoteException;

    boolean shouldDisconnect(String id) throws RemoteException;
}
