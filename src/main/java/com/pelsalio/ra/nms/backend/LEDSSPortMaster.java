/*
 * Forwards each device operation to a remote LEDSSPortMaster_R and turns remote failures into a
 * disconnected state. Every method checks m_pm for null and calls the matching remote method. On a
 * RemoteException it calls handleRemoteException, which logs the exception, posts a DISCONNECT
 * status message for m_server and drops m_pm. From then on each call skips the remote side and
 * returns null, false or 0, and reconnect also returns false, since m_pm is set only in the
 * constructor.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

public class LEDSSPortMaster
  implements LEDSS
{
  /**
   * Op code byte values passed to send; LEDSSPMUpgrade uses NC_DOWNLOAD, NC_DOWNDATA, NC_RENAME
   * and NC_RAW_WRITE.
   */
  public static final byte NC_INIT = 2;
  public static final byte NC_DISC = 3;
  public static final byte NC_COMMAND = 4;
  public static final byte NC_DOWNLOAD = 5;
  public static final byte NC_DOWNDATA = 6;
  public static final byte NC_RENAME = 7;
  public static final byte NC_STATUS = 8;
  public static final byte NC_REPLY = 9;
  public static final byte NC_RAW_WRITE = 10;

  public static final byte NC_IOSTAT = 11;
  public static final byte NC_UPLOAD = 12;
  public static final byte NC_UPDATA = 13;
  public static final byte NC_CDATA = 14;
  public static final byte NC_RESET = 15;
  public static final byte NC_NETSTATUS = 16;
  public static final byte NC_TABLE = 17;
  public static final byte NC_CHALLENGE = 18;
  public static final byte NC_MD5_PASS = 19;
  public static final byte NC_USER_PASS = 20;
  public static final byte NC_BK = 21;
  public static final byte NC_TOC = 22;
  public static final byte NC_MONITOR = 23;
  public static final byte NC_DEBUG = 24;
  public static final byte NC_DELTA = 25;
  public static final byte NC_MONMESSAGE = 26;
  public static final byte NC_DBGMESSAGE = 27;
  public static final byte NC_DELTAMSG = 28;
  public static final byte NC_ALARMS = 29;
  public static final byte NC_ALARMMSG = 30;
  public static final byte NC_ENTITY = 31;
  public static final byte NC_ENTITYMSG = 32;
  public static final byte NC_NEWCOMMAND = 33;
  public static final byte NC_NEWCMDMSG = 34;
  public static final byte NC_AUTHENTICATE = 35;
  public static final byte NC_ASYNC = 36;
  public static final byte NC_ASYNCMSG = 37;
  public static final byte NC_LOG = 38;
  public static final byte NC_LOGMSG = 39;
  public static final byte NC_SUCCESS = 115;
  public static final byte NC_FAIL = 102;
  public static final byte NC_ID = 101;
  public static final int CONTROL_PORT = 1643;
  /**
   * Remote end of every call. It is null if the constructor got null, or after the first
   * RemoteException, and every method then skips the remote call.
   */
  LEDSSPortMaster_R m_pm;
  /**
   * Identifies this port master to LEAMManager_RI when a disconnect is reported; m_id is a
   * separate value, returned by getResourceID.
   */
  String m_server;
  String m_id;
  String m_host;
  String m_user;
  /**
   * Kept as given to the constructor; setPassword does not change it.
   */
  String m_pw;

  /**
   * Only stores its arguments; no remote call is made until a method is used.
   */
  public LEDSSPortMaster(String server_id, String id, LEDSSPortMaster_R pm, String host, String user, String pw)
  {
    this.m_server = server_id;
    this.m_id = id;
    this.m_pm = pm;
    this.m_host = host;
    this.m_user = user;
    this.m_pw = pw;
  }

  public String getResourceID()
  {
    return this.m_id;
  }

  public String getHostname()
  {
    return this.m_host;
  }

  public String getUsername() {
    return this.m_user;
  }

  public String getPassword() {
    return this.m_pw;
  }

  /**
   * All the facility getters follow one pattern: they give the remote object, or null when m_pm is
   * null or the remote call fails.
   */
  public LEAlarmFacility_R getAlarmFacility()
  {
    LEAlarmFacility_R ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.getAlarmFacility();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LEDebugFacility_R getDebugFacility()
  {
    LEDebugFacility_R ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.getDebugFacility();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LEMonitorFacility_R getMonitorFacility()
  {
    LEMonitorFacility_R ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.getMonitorFacility();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LEAsyncCmdFacility_R getAsyncFacility()
  {
    LEAsyncCmdFacility_R ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.getAsyncFacility();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LELogFacility_R getLogFacility()
  {
    LELogFacility_R ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.getLogFacility();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * False both when the remote side says no and when it cannot be reached.
   */
  public boolean supportsEntities()
  {
    boolean ret = false;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.supportsEntities();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Gives the remote side's answer; once m_pm is dropped it returns false without asking.
   */
  public boolean isConnected() {
    boolean ret = false;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.isConnected();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * startUpgrade and stopUpgrade do nothing when disconnected, so LEDSSPMUpgrade can still make
   * its stopUpgrade call after a failure without another exception.
   */
  public void startUpgrade() {
    try {
      if (this.m_pm != null)
        this.m_pm.startUpgrade();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  public void stopUpgrade() {
    try {
      if (this.m_pm != null)
        this.m_pm.stopUpgrade();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  /**
   * False when disconnected, even if the remote side was upgrading when the connection was lost.
   */
  public boolean upgrading() {
    boolean ret = false;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.upgrading();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public boolean reconnecting() {
    boolean ret = false;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.reconnecting();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Does not clear m_pm, so later calls still go to the remote side after this disconnect.
   */
  public void disconnect() {
    try {
      if (this.m_pm != null)
        this.m_pm.disconnect();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  /**
   * RemoteException is caught here even though it is an IOException, so only other IOExceptions
   * and LEDSSException from the remote call reach the caller. With m_pm already null this returns
   * false, and nothing here sets m_pm again.
   */
  public boolean reconnect()
    throws IOException, LEDSSException {
    boolean ret = false;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.reconnect();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Sends the password to the remote side only; getPassword keeps returning the constructor's
   * value.
   */
  public void setPassword(String password) {
    try {
      if (this.m_pm != null)
        this.m_pm.setPassword(password);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  /**
   * Null when disconnected or when the remote call fails; the overload with a timeout passes it
   * through unchanged.
   */
  public LEPMCommand execute(String command) {
    LEPMCommand ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.execute(command);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LEPMCommand execute(String command, int timeout) {
    LEPMCommand ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.execute(command, timeout);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Null when disconnected or when the remote call fails.
   */
  public LEVector getTOC(int entity)
  {
    LEVector ret = null;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.getTOC(entity);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Only RemoteException is caught, so an LEDSSException from the remote side reaches the caller.
   * The result is 0 when disconnected or after a remote failure. The delta, monitor, async and
   * alarm calls, and the kill and clear methods below, follow the same pattern.
   */
  public long debug(int entity, int context)
    throws LEDSSException
  {
    long ret = 0L;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.debug(entity, context);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public long debug(int entity, int context, int board)
    throws LEDSSException
  {
    long ret = 0L;
    try
    {
      if (this.m_pm != null)
        ret = this.m_pm.debug(entity, context, board);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Does nothing, without error, when disconnected.
   */
  public void killDebug(long request) throws LEDSSException {
    try {
      if (this.m_pm != null)
        this.m_pm.killDebug(request);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  public long delta(int entity, int interval) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.delta(entity, interval);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public long delta(int entity, int interval, int board) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.delta(entity, interval, board);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public void killDelta(long request) throws LEDSSException {
    try {
      if (this.m_pm != null)
        this.m_pm.killDelta(request);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  public long monitor(int entity, int interval) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.monitor(entity, interval);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public long monitor(int entity, int interval, int board) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.monitor(entity, interval, board);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Same as the other monitor overloads, but passes an admin group string instead of a board.
   */
  public long monitor(int entity, int interval, String adminGroup) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.monitor(entity, interval, adminGroup);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Passes the start and end strings through; this class does not check them.
   */
  public long monitor(int entity, int interval, int board, String start, String end) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.monitor(entity, interval, board, start, end);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public void killMonitor(long request) throws LEDSSException {
    try {
      if (this.m_pm != null)
        this.m_pm.killMonitor(request);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  public long async(int entity, int board, String command)
    throws LEDSSException
  {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.async(entity, board, command);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public void killAsync(long request) throws LEDSSException {
    try {
      if (this.m_pm != null)
        this.m_pm.killAsync(request);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  public long alarm(int entity) throws LEDSSException {
    long ret = 0L;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.alarm(entity);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public void clearAlarm(long request) throws LEDSSException {
    try {
      if (this.m_pm != null)
        this.m_pm.clearAlarm(request);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  public void killAlarm(long request) throws LEDSSException {
    try {
      if (this.m_pm != null)
        this.m_pm.killAlarm(request);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  /**
   * Returns from inside the try on success. A RemoteException falls through to the final return
   * null, and a null m_pm also gives null.
   */
  public LEUserAuthenticationMessage userAuthenticate(String username, String password) {
    try {
      LEUserAuthenticationMessage ret = null;
      if (this.m_pm != null)
        ret = this.m_pm.userAuthenticate(username, password);
      return ret; } catch (RemoteException e) {
    	  handleRemoteException(e);
    }
    return null;
  }

  /**
   * Sends a string payload; the length is passed as given and is not checked against the data
   * here.
   */
  public LESendResponse send(byte opCode, short length, String data, boolean multiPacket)
  {
    LESendResponse ret = null;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.send(opCode, length, data, multiPacket);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LESendResponse send(byte opCode, short length, String data, boolean multiPacket, int timeout) {
    LESendResponse ret = null;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.send(opCode, length, data, multiPacket, timeout);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LESendResponse send(byte opCode, short length, byte[] data, boolean multiPacket)
  {
    LESendResponse ret = null;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.send(opCode, length, data, multiPacket);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * LEDSSPMUpgrade sends through this overload with multiPacket false and its own timeout; the
   * result is null when disconnected or after a remote failure.
   */
  public LESendResponse send(byte opCode, short length, byte[] data, boolean multiPacket, int timeout) {
    LESendResponse ret = null;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.send(opCode, length, data, multiPacket, timeout);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Asks the remote side for a response; the result is null when disconnected or when the remote
   * call fails. The timeout overload passes its value through.
   */
  public LESendResponse recv(boolean multiPacket) {
    LESendResponse ret = null;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.recv(multiPacket);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  public LESendResponse recv(boolean multiPacket, int timeout) {
    LESendResponse ret = null;
    try {
      if (this.m_pm != null)
        ret = this.m_pm.recv(multiPacket, timeout);
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
    return ret;
  }

  /**
   * Does nothing once m_pm is null.
   */
  public void done() {
    try {
      if (this.m_pm != null)
        this.m_pm.done();
    }
    catch (RemoteException e) {
      handleRemoteException(e);
    }
  }

  /**
   * Logs the exception, sends LEAMManager_RI a STATUS DISCONNECT message under m_server, then
   * drops m_pm, so later calls skip the remote side instead of failing again.
   */
  void handleRemoteException(RemoteException e)
  {
    LEDebug.getLog().logln(20, e);
    LEStatusMessage msg = new LEStatusMessage(LEStatusMessage.DISCONNECT);
    LEAMManager_RI.Process(this.m_server, "STATUS", msg);
    this.m_pm = null;
  }
}
