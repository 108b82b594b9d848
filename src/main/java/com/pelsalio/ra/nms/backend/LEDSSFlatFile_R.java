/*
 * Declares the remote calls that write a configuration file piece by piece (header, comments,
 * sections, whole configuration), read its commands back as an LEVector, and open or close it.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a configuration file. */
public interface LEDSSFlatFile_R extends Remote {

    String getResourceID() throws RemoteException;

    void writeHeader() throws RemoteException;

    void writeComments(String comments) throws RemoteException;

    void writeSection(String section, LEVector commands) throws RemoteException;

    void writeConfig(LEVector commands) throws RemoteException;

    LEVector getCommands() throws RemoteException;

    boolean isConnected() throws RemoteException;

    void disconnect() throws RemoteException;

    /**
     * Only connect declares IOException as well as RemoteException.
     */
    void connect() throws IOException, RemoteException;
}
