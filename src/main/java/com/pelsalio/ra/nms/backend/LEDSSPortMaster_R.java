/*
 * Declares everything a client can ask of one device connection: its facilities, connection and
 * upgrade state, command execution, streaming requests, user authentication and raw packet
 * exchange. Every method can throw RemoteException, and the streaming requests and reconnect can
 * also throw LEDSSException.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote face of a connection to a device. */
public interface LEDSSPortMaster_R extends Remote {

    /**
     * Each facility getter returns another remote object for that area of the device, not data.
     */
    LEAlarmFacility_R getAlarmFacility() throws RemoteException;

    LEDebugFacility_R getDebugFacility() throws RemoteException;

    LEMonitorFacility_R getMonitorFacility() throws RemoteException;

    LEAsyncCmdFacility_R getAsyncFacility() throws RemoteException;

    LELogFacility_R getLogFacility() throws RemoteException;

    boolean supportsEntities() throws RemoteException;

    boolean isConnected() throws RemoteException;

    void startUpgrade() throws RemoteException;

    void stopUpgrade() throws RemoteException;

    boolean upgrading() throws RemoteException;

    boolean reconnecting() throws RemoteException;

    void disconnect() throws RemoteException;

    boolean reconnect() throws IOException, LEDSSException, RemoteException;

    void setPassword(String password) throws RemoteException;

    /**
     * The shorter overloads of execute, send and recv leave out the timeout, and the others take
     * it as an int.
     */
    LEPMCommand execute(String command) throws RemoteException;

    LEPMCommand execute(String command, int timeout) throws RemoteException;

    LEVector getTOC(int entity) throws RemoteException;

    /**
     * Each of debug, delta, monitor, async and alarm returns a long request number, and the
     * matching kill method, or clearAlarm, takes that number back.
     */
    long debug(int entity, int context) throws LEDSSException, RemoteException;

    long debug(int entity, int context, int board) throws LEDSSException, RemoteException;

    void killDebug(long req) throws LEDSSException, RemoteException;

    long delta(int entity, int interval) throws LEDSSException, RemoteException;

    long delta(int entity, int interval, int board) throws LEDSSException, RemoteException;

    void killDelta(long req) throws LEDSSException, RemoteException;

    long monitor(int entity, int interval) throws LEDSSException, RemoteException;

    long monitor(int entity, int interval, int board) throws LEDSSException, RemoteException;

    long monitor(int entity, int interval, String adminGroup) throws LEDSSException, RemoteException;

    long monitor(int entity, int interval, int board, String start, String end)
        throws LEDSSException, RemoteException;

    void killMonitor(long req) throws LEDSSException, RemoteException;

    long async(int entity, int board, String cmd) throws LEDSSException, RemoteException;

    void killAsync(long req) throws LEDSSException, RemoteException;

    long alarm(int entity) throws LEDSSException, RemoteException;

    void clearAlarm(long req) throws LEDSSException, RemoteException;

    void killAlarm(long req) throws LEDSSException, RemoteException;

    /**
     * Returns an LEUserAuthenticationMessage rather than a plain boolean.
     */
    LEUserAuthenticationMessage userAuthenticate(String user, String password) throws RemoteException;

    /**
     * opCode is one byte and length a short, so a length above 32767 cannot be passed; the data
     * comes as a String or as raw bytes.
     */
    LESendResponse send(byte opCode, short length, String data, boolean multiPacket)
        throws RemoteException;

    LESendResponse send(byte opCode, short length, String data, boolean multiPacket, int timeout)
        throws RemoteException;

    LESendResponse send(byte opCode, short length, byte[] data, boolean multiPacket)
        throws RemoteException;

    LESendResponse send(byte opCode, short length, byte[] data, boolean multiPacket, int timeout)
        throws RemoteException;

    /**
     * recv takes the same multiPacket flag as send and returns the same LESendResponse type.
     */
    LESendResponse recv(boolean multiPacket) throws RemoteException;

    LESendResponse recv(boolean multiPacket, int timeout) throws RemoteException;

    void done() throws RemoteException;
}
