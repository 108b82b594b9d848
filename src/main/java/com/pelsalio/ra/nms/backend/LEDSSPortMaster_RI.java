/*
 * Keeps one TCP control connection to a port master and turns remote (RMI) calls into request
 * packets on it, pairing each request with the reply that the listener thread hands back. Callers
 * line up in m_threads, so only the thread at the head writes and reads. send enqueues the caller
 * and waits for its turn, recv blocks on m_sbInQ until update posts a response or exception, and
 * done removes the head and wakes the others, so every send must end in recv(false) or an explicit
 * done. The constructors store credentials, build the resource id and buffers, then log in by
 * user/password, one-time password or MD5 challenge. postConnect then probes for the newer command
 * protocol, which the lazily built facilities need, and disconnect tears everything down and
 * distributes a status message through the router.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEQueue;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.util.MD5;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Also registered as the listener's observer, so decoded packets and read failures arrive through
 * update on the listener thread.
 */
public class LEDSSPortMaster_RI extends UnicastRemoteObject implements LEDSSPortMaster_R, LEObserver {
   /**
    * Message used by getLEDSSException when a request times out.
    */
   public static final String REQ_TIMEOUT = "Request timedout";
   /**
    * Message used by getLEDSSException when a reply failed without a timeout or an attached
    * exception.
    */
   public static final String UNEXPLAINED = "Unexplained error";

   protected static final String TEST_COMMAND         = "version";
   /**
    * Pager prompt that execute cuts out of command output, together with anything after it in the
    * same packet.
    */
   protected static final String NC_MORE              = "-- Press Return for More -- ";

   /**
    * Shared by all instances; opened once by the first initialize. It stays null if opening
    * failed, which turns dumpSRMsg into a no-op.
    */
   protected static FileWriter s_dbgFile = null;
   protected static PrintWriter s_pw = null;

   /**
    * Default reply timeout in milliseconds (60 s), used by every overload that takes no timeout.
    */
   protected static int TIMEOUT_MILLIS = 60000;
   // set in initialize
   String m_id;
   LEAMRouter_RI m_router;
   /**
    * Time of the last send, or of initialize; getIdleTime measures from here.
    */
   long m_idle;
   // created on demand by the facility getters
   LEAlarmFacility_RI     m_alarm;
   LEDebugFacility_RI     m_debug;
   LEMonitorFacility_RI   m_monitor;
   LEAsyncCmdFacility_RI  m_async;
   LELogFacility_RI       m_log;

   protected String m_hostname;
   protected String m_username;
   protected String m_password;
   protected boolean m_oneTimePass;

   /**
    * Null means not connected; preConnect only opens a socket while this is null, and disconnect
    * sets it back to null.
    */
   protected Socket m_pmfd;
   protected LEPMListen m_listener;
   protected OutputStream m_outStream;
   /**
    * Single outgoing packet buffer shared by all callers; it may only be filled by the head thread
    * inside the synchronized send.
    */
   protected LESendBuf m_sbOut;

   /**
    * Set by testNewCommand; it selects the packet style in execute and gates creation of every
    * facility.
    */
   protected boolean m_newCommand = false;
   /**
    * While true, isConnected reports false even though the socket may still be open.
    */
   protected boolean m_rebooting = false;
   protected boolean m_reconnecting = false;
   protected boolean m_upgrading = false;
   /**
    * Set when a timeout or exception ends the connection, so disconnect skips the stop and
    * shutdown calls on facilities; disconnect clears it.
    */
   protected boolean m_error = false;
   protected boolean m_noalarm = false;  // for 3.8 port masters that don't support monitoring board alarms

   protected LEQueue m_threads = new LEQueue();  // threads waiting for their turn on the socket
   /**
    * Created with capacity 100 in initialize and cleared at the start of every send, so it only
    * holds items for the current request.
    */
   protected LEQueue m_sbInQ;                    // received responses and exceptions

   /**
    * initialize must run first because login needs the resource id, the send buffer and the
    * receive queue it creates.
    */
   public LEDSSPortMaster_RI(String hostname, String username, String password) throws IOException, LEDSSException, RemoteException {
      initialize(hostname, username, password);
      connectUser();
   }

   /**
    * The flag is stored after initialize so that reconnect later chooses the same login method.
    */
   public LEDSSPortMaster_RI(String hostname, String password, boolean oneTimePass) throws IOException, LEDSSException, RemoteException {
      initialize(hostname, null, password);
      m_oneTimePass = oneTimePass;
      if (m_oneTimePass)
         connectOTP();
      else
         connect();
   }

   public LEDSSPortMaster_RI(String hostname, String password) throws IOException, LEDSSException, RemoteException {
      initialize(hostname, null, password);
      connect();
   }
   
   /**
    * Builds ids and buffers only; no socket is opened, and the hostname stays null.
    */
   public LEDSSPortMaster_RI() throws RemoteException {
      initialize();
   }

   public String getResourceID() throws RemoteException { return m_id; }
   public String getHostname() throws RemoteException { return m_hostname; }
   public String getUsername() throws RemoteException { return m_username; }
   public String getPassword() throws RemoteException { return m_password; }
   /**
    * Entities are reported as supported exactly when the newer command protocol was detected.
    */
   public boolean supportsEntities() throws RemoteException { return m_newCommand; }

   public void setPassword(String password) throws RemoteException {
      m_password = password;
   }

   /**
    * A reboot in progress counts as disconnected even while the socket is still set.
    */
   public boolean isConnected() throws RemoteException {
      if (m_rebooting) return false;
      return (m_pmfd != null);
   }

   // disconnect is called remote, so must not throw LEDSSException
   public void disconnect() throws RemoteException {
      disconnect(LEStatusMessage.DISCONNECT);
   }

   public boolean reconnecting() throws RemoteException { return m_reconnecting; }

   /**
    * Returns true at once when already connected. Otherwise it picks the login in the order OTP
    * flag, stored username, challenge; a username of "!root" still ends in the challenge login
    * through connectUser. The reconnecting flag is cleared on success and on both exception paths,
    * and the result is rechecked with isConnected because a login may return without a socket.
    */
   public boolean reconnect() throws IOException, LEDSSException, RemoteException {
      if (isConnected()) return true;
      m_reconnecting = true;
      try {
         if (m_oneTimePass)
            connectOTP();
         else if (m_username != null)
            connectUser();
         else
            connect();
      } catch (IOException e) {
         m_reconnecting = false;
         throw e;
      } catch (LEDSSException e) {
         m_reconnecting = false;
         throw e;
      }
      m_reconnecting = false;
      return isConnected();
   }

   /**
    * Only sets the flag and announces UPGRADING; the socket is not touched.
    */
   public void startUpgrade() throws RemoteException {
      m_upgrading = true;
      LEStatusMessage msg = new LEStatusMessage(LEStatusMessage.UPGRADING);
      m_router.distribute(m_id, "STATUS", msg);
   }
   /**
    * UPGRADED is announced only if a connection exists; the flag is cleared either way.
    */
   public void stopUpgrade() throws RemoteException {
      m_upgrading = false;
      if (isConnected()) {
         LEStatusMessage msg = new LEStatusMessage(LEStatusMessage.UPGRADED);
         m_router.distribute(m_id, "STATUS", msg);
      }
   }
   public boolean upgrading() throws RemoteException {
      return m_upgrading;
   }

   /**
    * Built once and cached until disconnect clears it. It returns null when the newer protocol is
    * absent, when alarms were flagged unsupported, or when construction threw, which is only
    * logged.
    */
   public LEAlarmFacility_R getAlarmFacility() throws RemoteException {
      if (m_alarm == null && m_newCommand && !m_noalarm) {
         try {
            m_alarm = new LEAlarmFacility_RI(this);
         } catch(RemoteException e) {
            LEDebug.getLog().logln(10, e);
         }
      } // if (m_alarm)

      return m_alarm;
   } // getAlarmFacility

   /**
    * Same lazy pattern as the alarm facility, without the alarm-support check.
    */
   public LEDebugFacility_R getDebugFacility() throws RemoteException  {
      if (m_debug == null && m_newCommand) {
         try {
            m_debug = new LEDebugFacility_RI(this);
         } catch(RemoteException e) {
            LEDebug.getLog().logln(10, e);
         }
      } // if (m_debug)

      return m_debug;
   }

   public LEMonitorFacility_R getMonitorFacility() throws RemoteException  {
      if (m_monitor == null && m_newCommand) {
         try {
            m_monitor = new LEMonitorFacility_RI(this);
         } catch(RemoteException e) {
            LEDebug.getLog().logln(10, e);
         }
      } // if (m_monitor)

      return m_monitor;
   } // getMonitorFacility

   public LEAsyncCmdFacility_R getAsyncFacility() throws RemoteException  {
      if (m_async == null && m_newCommand) {
         try {
            m_async = new LEAsyncCmdFacility_RI(this);
         } catch(RemoteException e) {
            LEDebug.getLog().logln(10, e);
         }
      } // if (m_async)

      return m_async;
   }

   public LELogFacility_R getLogFacility() throws RemoteException  {
      if (m_log == null && m_newCommand) {
         try {
            m_log = new LELogFacility_RI(this);
         } catch(RemoteException e) {
            LEDebug.getLog().logln(10, e);
         }
      } // if (m_log)

      return m_log;
   }

   public LEPMCommand execute(String command) throws RemoteException {
      return execute(command, TIMEOUT_MILLIS);
   }

   /**
    * A null or empty command fails at once without touching the socket; reboot commands are
    * diverted to reboot, which also reconnects.
    */
   public LEPMCommand execute(String command, int timeout) throws RemoteException {
      LEPMCommand cmd = new LEPMCommand(command);

      int len = 0;
      if (command != null)
         len = command.length();

      if (len == 0) {
         cmd.setStatus(false);
         return cmd;
      } // if (len)

      LEDebug.getLog().logln(40, "Executing: " + command);

      if (LEPMCommand.IsReboot(command))
         return reboot(cmd);

      return execute(cmd, timeout);
   } // execute

   /**
    * Uses multiPacket true so this thread keeps the socket across the extra recv calls, and done
    * at the end releases it. The reply is read as attribute code and value pairs: code 10 values
    * are collected, codes 12 and LEPMEntity.TOC are skipped, and others are logged. For example, a
    * stream 10 "a" 10 "b" 65535 0 yields [a, b]. It returns null if the first reply failed; a
    * tokenizer exception or a failed follow-up packet ends the loop and keeps what was already
    * collected.
    */
   public LEVector getTOC(int entity) throws RemoteException {
      LEVector toc = null;
      String cmd = Integer.toString(entity);
      LESendResponse resp = send(LEDSSPortMaster.NC_TOC, (short)cmd.length(), cmd, true);
      boolean success = resp.successful();

      if (success) {
         toc = new LEVector();
         LETokenizer tok = resp.getStreamTok();

         boolean more = true;
         try {
            int attribute;
            while (success && more) {
               attribute = tok.getNextInt();
               switch (attribute) {
                  case 10:
                     toc.addElement(tok.getNextQuotedString());
                     break;
                  case 12: // skip
                     tok.getNextQuotedString();
                     break;
                  case 65535: // end of data; version 1 means more packets follow
                     int version = tok.getNextInt();
                     if (version == 1) {
                        resp = recv(true);
                        success = resp.successful();
                        if (success)
                           tok = resp.getStreamTok();
                     } else {
                        more = false;
                     } // if version == 1 else
                     break;
                  case LEPMEntity.TOC: // skip
                     tok.getNextQuotedString();
                     break;
                  default:
                     LEDebug.getLog().logln(30,
                        "Bad TOC attribute: " + attribute + ", " + tok.getNextQuotedString());
                     break;
               } // switch attr
            } // while more
         } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
         }
      } // if success 1

      done();
      return toc;
   } // TOC

   // debug requests the configured debug buffer for an entity & context
   public long debug(int entity, int context) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(entity);
      buf.append(' ');
      buf.append(context);
      buf.append(" 1");

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_DEBUG, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   } // debug

   // debug requests the configured debug buffer for an entity, a board & context
   public long debug(int entity, int context, int board) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(' ');
      buf.append(entity);
      buf.append(' ');
      buf.append(459);
      buf.append(' ');
      buf.append(context);
      buf.append(' ');
      buf.append(275);
      buf.append(' ');
      buf.append(board);
      buf.append(' ');
      buf.append(460);
      buf.append(' ');
      buf.append(" 1");

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_DEBUG, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   } // debug

   // delta requests the configured delta buffer for an entity
   public long delta(int entity, int interval) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(entity);
      buf.append(' ');
      buf.append(interval);

      String command = new String(buf);
      try {
         LESendResponse resp = send(LEDSSPortMaster.NC_DELTA, (short)command.length(), command, false);
         if (!resp.successful()) throw getLEDSSException(resp);

         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   } // delta

   // delta requests the configured delta buffer for an entity & board
   public long delta(int entity, int interval, int board) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(" ");
      buf.append(entity);
      buf.append(" ");
      buf.append(275);
      buf.append(" ");
      buf.append(board);
      buf.append(" ");
      buf.append(278);
      buf.append(" ");
      buf.append(interval);

      String command = new String(buf);
      try {
         LESendResponse resp = send(LEDSSPortMaster.NC_DELTA, (short)command.length(), command, false);
         if (!resp.successful()) throw getLEDSSException(resp);

         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   } // delta

   // killDebug kills the debug buffer by reqid
   public void killDebug(long req) throws LEDSSException, RemoteException {
      String command = Long.toString(req) + " 0";
      LESendResponse resp = send(LEDSSPortMaster.NC_DEBUG, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);
   }

   // killDelta kills the delta buffer by reqid
   public void killDelta(long req) throws LEDSSException, RemoteException {
      // Same "<req> 0" form as killDebug, sent with the delta opcode.
      String command = Long.toString(req) + " 0";
      LESendResponse resp = send(LEDSSPortMaster.NC_DELTA, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);
   }

   //adds an alarm buffer - msg flag 0, gather flag 1, or reset flag 2
   public long alarm(int entity) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(entity);
      buf.append(" 1");

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_ALARMS, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }

   } // alarm

   // clear alarm buffer by request id -- gather flag 2
   public void clearAlarm(long req) throws LEDSSException, RemoteException  {
      String command = Long.toString(req) + " 2";
      LESendResponse resp = send(LEDSSPortMaster.NC_ALARMS, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);
   } // clearAlarm

   // kills alarm buffer by request id -- gather flag 0
   public void killAlarm(long req) throws LEDSSException, RemoteException {
      String command = Long.toString(req) + " 0";
      LESendResponse resp = send(LEDSSPortMaster.NC_ALARMS, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);
   } // killAlarm

   //adds a monitor buffer for an aggregate
   public long monitor(int entity, int interval) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(entity);
      buf.append(' ');
      buf.append(interval);

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_MONITOR, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   }

   //adds a monitor buffer for an aggregate & board
   public long monitor(int entity, int interval, int board) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(" ");
      buf.append(entity);
      buf.append(" ");
      buf.append(275);
      buf.append(" ");
      buf.append(board);
      buf.append(" ");
      buf.append(278);
      buf.append(" ");
      buf.append(interval);

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_MONITOR, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   } // monitor

   //adds a monitor buffer for an aggregate, id'd by admingroup
   public long monitor(int entity, int interval, String adminGroup) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(" ");
      buf.append(entity);
      buf.append(" ");
      buf.append(553);
      buf.append(" ");
      buf.append(adminGroup);
      buf.append(" ");
      buf.append(278);
      buf.append(" ");
      buf.append(interval);

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_MONITOR, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   }

   //adds a monitor buffer for an individual in entity
   public long monitor(int entity, int interval, int board, String start, String end) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(" ");
      buf.append(entity);
      buf.append(" ");
      buf.append(275);
      buf.append(" ");
      buf.append(board);
      buf.append(" ");
      buf.append(560);
      buf.append(" ");
      buf.append(start);
      buf.append(" ");
      buf.append(561);
      buf.append(" ");
      buf.append(end);
      buf.append(" ");
      buf.append(278);
      buf.append(" ");
      buf.append(interval);

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_MONITOR, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   }

   // kill a monitor buffer by reqid
   public void killMonitor(long req) throws LEDSSException, RemoteException {
      String command = Long.toString(req) + " 0";
      LESendResponse resp = send(LEDSSPortMaster.NC_MONITOR, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);
   }

   //adds an async command
   public long async(int entity, int board, String async_cmd) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(" ");
      buf.append(entity);
      buf.append(" ");
      buf.append(275);
      buf.append(" ");
      buf.append(board);
      buf.append(" ");
      buf.append(89);
      buf.append(" ");
      buf.append(async_cmd);

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_ASYNC, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   }

   // stops an ongoing async command 
   public void killAsync(long req) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(88);
      buf.append(" ");
      buf.append(Long.toString(req));

      LESendResponse resp = send(LEDSSPortMaster.NC_ASYNC, (short)buf.length(), buf.toString(), false);
      if (!resp.successful()) throw getLEDSSException(resp);
   }

   //adds a log buffer
   public long log(int entity) throws LEDSSException, RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(277);
      buf.append(" ");
      buf.append(entity);

      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_LOG, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);

      try {
         resp.getStreamTok().getNextString(); // name
         return resp.getStreamTok().getNextLong(); // reqid
      } catch (IOException xc) {
         throw new LEDSSPMOpFailureException(xc.getMessage());
      }
   }

   // stop a log buffer by reqid
   public void killLog(long req) throws LEDSSException, RemoteException {
      String command = Long.toString(req) + " 0";
      LESendResponse resp = send(LEDSSPortMaster.NC_LOG, (short)command.length(), command, false);
      if (!resp.successful()) throw getLEDSSException(resp);
   }

   // authenticates a user against the port master; returns null on failure
   public LEUserAuthenticationMessage userAuthenticate(String username, String password) throws RemoteException {
      StringBuffer buf = new StringBuffer();
      buf.append(2);
      buf.append(" ");
      buf.append(username);
      buf.append(" ");
      buf.append(300);
      buf.append(" ");
      buf.append(password);
   
      String command = new String(buf);
      LESendResponse resp = send(LEDSSPortMaster.NC_AUTHENTICATE, (short)command.length(), command, false);
      if (!resp.successful()) {
         LEDebug.getLog().logln(40, "Authenticate FAILED for user " + username);
         return null;
      }
   
      String respUsername = "";
      String adminGroup = ""; 
      int type = -1;
      
      boolean more = true;
      // The loop has no normal exit; an IOException at end of data, or any other exception, clears
      // more.
      while (more) {
         try {
            int attr = resp.getStreamTok().getNextInt();
            switch (attr) {
               case 2:
                  respUsername = resp.getStreamTok().getNextQuotedString();
                  break;
               case 553:
                  adminGroup = resp.getStreamTok().getNextQuotedString(); 
                  break;
               case 552:
                  type = Integer.parseInt(resp.getStreamTok().getNextQuotedString());
                  break;
               default:
                  LEDebug.getLog().logln(30,
                    "Bad Authenticate attribute: " + attr + ", " + resp.getStreamTok().getNextQuotedString());
                  break;
             } // switch attr 
         } catch (IOException e) {
            more = false;
         } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            more = false;
         }
      } // while more

      // The reply must echo the same username, otherwise authentication fails even though the
      // request succeeded.
      if (!username.equals(respUsername)) {
         LEDebug.getLog().logln(40, "Authenticate Failed for " + username + "; username mismatch");
         return null;
      }
      return new LEUserAuthenticationMessage(username, adminGroup, type);
   } // userAuthenticate


   public LESendResponse send(byte opCode, short length, String data, boolean multiPacket) throws RemoteException {
      return send(opCode, length, data, multiPacket, TIMEOUT_MILLIS);
   } 

   /**
    * Copies length bytes of the string into a buffer one byte longer and raises length, so the
    * terminator is sent as well. For "version", length 7 becomes an 8-byte packet body.
    */
   public LESendResponse send(byte opCode, short length, String data, boolean multiPacket, int timeout) throws RemoteException {
      // add a null to end to make strlen work in C
      byte[] tmp = data.getBytes();
      byte[] dst = new byte[length+1];
      System.arraycopy(tmp, 0, dst, 0, length);
      dst[length++] = 0;

      return send(opCode, length, dst, multiPacket, timeout);
   } // send

   public LESendResponse send(byte opCode, short length, byte[] data, boolean multiPacket) throws RemoteException {
      return send(opCode, length, data, multiPacket, TIMEOUT_MILLIS);
   }

   /**
    * With multiPacket true the caller still holds the socket after this returns and must finish
    * with recv(false) or done.
    */
   public LESendResponse send(byte opCode, short length, byte[] data, boolean multiPacket, int timeout) throws RemoteException {
      send(opCode, length, data);
      return recv(multiPacket, timeout);
   } // send

   // wait for our turn to write to the socket
   public synchronized void send(byte opCode, short length, byte[] data) throws RemoteException {
      Thread thread = Thread.currentThread();
      m_threads.add(thread);
      while (thread != m_threads.peek()) {
         try {
            wait();
         } catch (Exception xc) {
            LEDebug.getLog().logln(20, xc);
         }
      } // while thread is not

      m_idle = System.currentTimeMillis();
      // clear receive queue
      m_sbInQ.clear();
      m_sbOut.reset();
      m_sbOut.m_idByte = LEDSSPortMaster.NC_ID;
      m_sbOut.m_opCode = opCode;
      m_sbOut.m_sendLength = length;

      // length must fit in the buffer sized in initialize.
      System.arraycopy(data, 0, m_sbOut.m_data, 0, length);

      try {
         if (m_outStream != null) {
            // packet is a 4 byte header followed by the data
            m_outStream.write(m_sbOut.getBytes(), 0, (length+4));
            m_outStream.flush();
            dumpLogV("Sent: " + GetOpCodeString(m_sbOut.m_opCode));

            dumpSRMsg("Sent: " + GetOpCodeString(m_sbOut.m_opCode));
            // login, authentication and set password packets carry passwords
            if (opCode != LEDSSPortMaster.NC_INIT && opCode != LEDSSPortMaster.NC_USER_PASS
                && opCode != LEDSSPortMaster.NC_AUTHENTICATE
                && LEPMCommand.IsSetPassword(m_sbOut.toString()) == null)
               dumpSRMsg(m_sbOut.toString());
            dumpSRMsg("End send");
            dumpSRMsg("");
         } else {
            // With no output stream a null is queued, which recv turns into a timeout response and
            // a disconnect, so the caller is not left waiting for the full timeout.
            update(null, null);
         }
      } catch (Exception xc) {
         LEDebug.getLog().logln(20, xc);
         // A write failure is queued like a listener error, so update marks the error, disconnects
         // and announces EXCEPTION.
         update(null, xc);
      }
   } // send

   public LESendResponse recv(boolean multiPacket) throws RemoteException {
      return recv(multiPacket, TIMEOUT_MILLIS);
   }

   /**
    * Waits on the monitor until an item is queued or the timeout has passed, recomputing the
    * remaining time after each wakeup. With a 60000 ms timeout and a wakeup at 15000 ms with an
    * empty queue, it waits 45000 ms more.
    */
   public synchronized LESendResponse recv(boolean multiPacket, int timeout) throws RemoteException {
      long millis = System.currentTimeMillis();
      long diff = 0;
      boolean timedout = false;
      while (!timedout && (m_sbInQ.size() == 0)) {
         diff = System.currentTimeMillis() - millis;

         try {
            wait(timeout - diff);
         } catch (Exception xc) {
            LEDebug.getLog().logln(20, xc);
         }
         if (System.currentTimeMillis() - millis >= timeout)
            timedout = true;
      } // while size 0

      LESendResponse resp = null;
      if (m_sbInQ.size() > 0) {
         // A response is used as is, an exception is wrapped in a response, and anything else,
         // such as the null queued when there is no stream, is treated as a timeout.
         Object obj = m_sbInQ.next();
         if (obj instanceof LESendResponse)
            resp = ((LESendResponse)obj);
         else if (obj instanceof Exception)
            resp = new LESendResponse((Exception)obj);
         else {
            resp = new LESendResponse();
            resp.setTimeout(true);
         }
      } else {
         resp = new LESendResponse();
         resp.setTimeout(true);
      }

      resp.checkSuccess();
      if (resp.successful()) {
         dumpLogV("Received: " + GetOpCodeString(resp.m_opCode));
         dumpSRMsg("Received: " + GetOpCodeString(resp.m_opCode));
         dumpSRMsg(resp.toString());
         dumpSRMsg("End Receive");
         dumpSRMsg("");
      } else if (resp.timedout()) {
         dumpLogV("Received: TIMEOUT");
         dumpSRMsg("Received: TIMEOUT");
         m_error = true;
         disconnect();
      } else if (resp.getException() != null) {
         dumpLogV("Received: EXCEPTION " + resp.getException().toString());
         dumpSRMsg("Received: EXCEPTION " + resp.getException().toString());
      }

      // signal we're done getting data
      if (!multiPacket) done();

      return resp;
   }

   /**
    * Always removes the head of m_threads, even when another thread calls, in which case the stack
    * is logged. notifyAll wakes the threads waiting in send for their turn.
    */
   public synchronized void done() throws RemoteException {
      Thread cur = Thread.currentThread();

      // should never be empty, but just in case...
      if (m_threads.size() > 0) {
         if (cur == m_threads.peek()) {
            m_threads.next();
         } else {
            m_threads.next();
            LEDebug.getLog().logln(10, "LEDSSPortMaster_RI: done called by wrong thread: " + 
               cur.getName() + ", " + m_threads.toString());
            LEDebug.getLog().logStack(10);
         }
      } else {
         LEDebug.getLog().logln(10, "LEDSSPortMaster_RI: done called on empty queue: " + 
            cur.getName() + ", " + m_threads.toString());
      }

      notifyAll();
   } // done

   // send failures, responses, and listener IOExceptions are received here
   // Exceptions are sent as-is, more detailed exceptions are received
   // when the calling thread calls recv.
   public synchronized void update(LEObservable obs, Object obj) {
      m_sbInQ.add(obj);
      notifyAll();
      if ((obj instanceof IOException)) {
         m_error = true;
         try {
            disconnect();
         } catch (RemoteException e) { }
         Exception xc = (Exception)obj;
         LEStatusMessage stat = new LEStatusMessage(LEStatusMessage.EXCEPTION, xc);
         m_router.distribute(m_id, "STATUS", stat);
      } else if ((obj instanceof Exception)) {
         m_error = true;
         try {
            disconnect();
         } catch (RemoteException e) { }
         Exception e = (Exception)obj;
         LEDSSException xc = new LEDSSException(e.getMessage());
         LEStatusMessage stat = new LEStatusMessage(LEStatusMessage.EXCEPTION, xc);
         m_router.distribute(m_id, "STATUS", stat);
      }
   } // update

   /**
    * Milliseconds since the last send, or since initialize if nothing was sent.
    */
   public long getIdleTime() {
      return System.currentTimeMillis() - m_idle;
   }

   /**
    * Releases the socket, listener and facilities if the object is collected while still
    * connected.
    */
   public void finalize() {
      try {
         disconnect();
      } catch (RemoteException e) { }
   }

   // connect using UserLogin line command
   void connectUser() throws IOException, LEDSSException {
      preConnect();

      try {
         // the root user connects through the challenge login
         if (m_username.equals("!root")) {
            connect();
            return;
         } // if root user

         byte[] buf = new byte[65 + m_password.length()];

         // No encoding stuff is used, so username must be 64 bytes or less
         byte[] tmp = m_username.getBytes();
         System.arraycopy(tmp, 0, buf, 0, tmp.length);

         tmp = m_password.getBytes();
         System.arraycopy(tmp, 0, buf, 64, tmp.length);
         LESendResponse resp = send(LEDSSPortMaster.NC_USER_PASS, (short)buf.length, buf, false);
         if (!resp.successful()) {
            disconnect();
            throw new LEDSSPMAuthFailureException("");
         }

         postConnect();

      } catch (UnknownHostException e) {
         String msg = "Unknown host: " + m_hostname;
         disconnect();
         throw new java.net.UnknownHostException(msg);
      } catch (LEDSSPMOpFailureException xc) {
         String msg = xc.getMessage();
         disconnect();
         throw new LEDSSPMAuthFailureException(msg);
      }
   } // connectUser

   // connect using OTP
   void connectOTP() throws IOException, LEDSSException {
      preConnect();
      LESendResponse resp = send(LEDSSPortMaster.NC_INIT, (short)m_password.length(), m_password, false);
      if (!resp.successful()) {
         disconnect();
         throw new LEDSSPMAuthFailureException("");
      }

      postConnect();
   } // connectOTP

   // connect by answering an MD5 challenge with the password; falls back to OTP
   void connect() throws IOException, LEDSSException {
      preConnect();

      // get challenge
      byte[] data = new byte[1];
      data[0] = 0;  // version #0

      LESendResponse resp = send(LEDSSPortMaster.NC_CHALLENGE, (short)1, data, false);
      if (!resp.successful()) {
         connectOTP();
         return;
      }

      MD5 md5 = new MD5();
      byte[] buf = new byte[50];
      LETokenizer streamTok = resp.getStreamTok();

      // response starts with a version byte and a 16 byte MD5 challenge
      streamTok.getNextRawBytes(1);
      byte[] digest = streamTok.getNextRawBytes(16);

      // build an MD5 response to the challenge
      md5.update(m_password);
      md5.update(digest);
      md5.update("Command> ");

      digest = md5.digest();

      resp = send(LEDSSPortMaster.NC_MD5_PASS, (short)16, digest, false);
      if (!resp.successful()) {
         disconnect();
         throw new LEDSSPMAuthFailureException("");
      }

      postConnect();
   } // connect

   // reboot reboots the port master.
   LEPMCommand reboot(LEPMCommand cmd) {
      LEDebug.getLog().logln(40, "** REBOOTING **");
      m_rebooting = true; // keep from trying to send command to the socket
      boolean fail = false;

      try {
         cmd = execute(cmd);
         if (!cmd.getStatus()) {
            m_rebooting = false;
            return cmd;
         }
      } catch (RemoteException e) {
         m_rebooting = false;
         cmd.setStatus(false);
         return cmd;
      }

      // set status to REBOOTING
      disconnect(LEStatusMessage.REBOOTING);

      // try to reconnect twice before giving up
      if (!waitAndReconnect()) {
         if (!waitAndReconnect())
            fail = true;
      }
      if (fail) {
         LEStatusMessage stat = new LEStatusMessage(LEStatusMessage.DISCONNECT, m_id);
         m_router.distribute(m_id, "STATUS", stat);
      } // if fail
      return cmd;
   } // reboot

   /**
    * Sleeps 20000 ms before the attempt. A login rejection (LEDSSException) is ignored quietly,
    * other failures are logged, and any failure returns false.
    */
   boolean waitAndReconnect() {
      boolean success = false;
      try {
         // wait 20 seconds
         Thread.sleep(20000);

         success = reconnect();
      } catch (LEDSSException e) {
      } catch (Exception e) {
         LEDebug.getLog().logln(20, e);
      }
      return success;
   }

   // disconnect - close port master socket, stop listening for events,
   // shut down facilities.  Post the given status event.
   void disconnect(int status) {
      boolean genstatus = false;  // generate status message flag

      try {
         if (m_alarm != null) {
            if (!m_error) m_alarm.stopAlarms();
            m_alarm.shutdown();
            m_alarm = null;
         } // if m_alarm

         if (m_debug != null) {
            if (!m_error) m_debug.shutdown();
            m_debug = null;
         } // if m_debug

         if (m_monitor != null) {
            if (!m_error) m_monitor.shutdown();
            m_monitor = null;
         } // if m_monitor

         if (m_async != null) {
            if (!m_error) m_async.shutdown();
            m_async = null;
         } // if m_async

         if (m_log != null) {
            if (!m_error) m_log.shutdown();
            m_log = null;
         } // if m_log

         if (m_pmfd != null) {
            genstatus = true;
            if (m_listener != null) {
               m_listener.shutdown();
            }
            m_listener = null;
            m_outStream.close();
            m_pmfd.close();
         }
      } catch (Exception xc) {
         LEDebug.getLog().logln(20, xc);
      }

      m_outStream = null;
      m_pmfd = null;
      m_rebooting = false;
      m_error = false;

      if (genstatus) {
         LEStatusMessage stat = new LEStatusMessage(status, m_id);
         m_router.distribute(m_id, "STATUS", stat);
      }
   } // disconnect

   // probe the command support and announce the connection
   protected void postConnect() throws LEDSSException {
      testNewCommand();
      LEStatusMessage stat = new LEStatusMessage(LEStatusMessage.CONNECT);
      m_router.distribute(m_id, "STATUS", stat);
   }

   // newCommand is used to determine what version of firmware.
   // If an error is received, use old command
   protected void testNewCommand() {
      try {
         LESendResponse resp = send(LEDSSPortMaster.NC_NEWCOMMAND, (short)TEST_COMMAND.length(), TEST_COMMAND, true);
         if (resp.successful()) {
            recv(true);
            m_newCommand = true;

            // alarms are not supported on ComOS 3.8
            String result = resp.toString();
            if (result.indexOf("ComOS 3.8") > -1) {
               m_noalarm = true;
            }
         } else {
            m_newCommand = false;
         } // if resp successful
         done();

      } catch (Exception  e) {
         LEDebug.getLog().logln(20, e);
      } // try
   } // testNewCommand


   protected LEPMCommand execute(LEPMCommand command) throws RemoteException {
      return execute(command, TIMEOUT_MILLIS);
   }

   /**
    * In the newer protocol, packets are gathered until one arrives with the NC_REPLY opcode, whose
    * own data is not appended. A packet "a\nb\n-- Press Return for More -- x" adds "a\nb\n". A
    * failed follow-up packet stops the loop and marks failure, and done then releases the socket.
    * The older protocol uses one NC_COMMAND exchange that releases the socket itself.
    */
   protected LEPMCommand execute(LEPMCommand command, int timeout) throws RemoteException {
      LESendResponse resp;
      boolean failure = false;
      String cmd = command.getCommand();
      StringBuffer result = new StringBuffer();
      if (m_newCommand) {
         resp = send(LEDSSPortMaster.NC_NEWCOMMAND, (short)cmd.length(), cmd, true, timeout);
         if (resp.successful()) {
            while (!failure && (resp.m_opCode != LEDSSPortMaster.NC_REPLY)) { 
               String data = new String(resp.m_data, 0, resp.m_sendLength);
               int index = data.indexOf(NC_MORE);
               if (index > -1) {
                  data = data.substring(0, index);
               }
               result.append(data);
               resp = recv(true, timeout);
               if (!resp.successful()) {
                  failure = true;
               }
            }

         } else {
            failure = true;
         } // if resp successful
         done();

      } else {
         resp = send(LEDSSPortMaster.NC_COMMAND, (short)cmd.length(), cmd, false, timeout);
         if (!resp.successful()) {
            failure = true;
         }
      } // if newCommand

      // fill in the result
      if (resp.timedout()) {
         command.setResult("Connection lost");
      } else if (resp.getException() != null) {
         command.setResult("Connection lost");
      } else {
         command.setResult(new String(result));
      }

      // On success a set-password command also updates the stored password, so later reconnects
      // log in with the new one.
      if (failure) {
         command.setStatus(false);
      } else {
         // test for setPassword, handled like other commands but stores it
         String pwd = LEPMCommand.IsSetPassword(cmd);
         if (pwd != null)
            setPassword(pwd);
      }

      return command;
   } // execute

   // connect to the socket and start a listener
   private void preConnect() throws IOException {
      if (m_pmfd == null) {
         try {
            m_pmfd = new Socket(m_hostname, LEDSSPortMaster.CONTROL_PORT);
         } catch(UnknownHostException e) {
            String msg = "Unknown host: " + m_hostname;
            disconnect();
            throw new java.net.UnknownHostException(msg);
         }

         // The listener decodes the port master messages
         m_listener = new LEPMListen(new DataInputStream(m_pmfd.getInputStream()), m_id);
         m_listener.addObserver(this);
         m_listener.start();

         // hook up the output stream to the socket
         m_outStream = m_pmfd.getOutputStream();
      }
   } // preConnect

   //  GetOpCodeString converts op code to string
   // Used for debugging
   protected static String GetOpCodeString(int opCode) {
      String opcode;
      switch (opCode) {
         case 2 : opcode = "NC_INIT"; break;
         case 3 : opcode = "NC_DISC"; break;
         case 4 : opcode = "NC_COMMAND"; break;
         case 5 : opcode = "NC_DOWNLOAD"; break;
         case 6 : opcode = "NC_DOWNDATA"; break;
         case 7 : opcode = "NC_RENAME"; break;
         case 8 : opcode = "NC_STATUS"; break;
         case 9 : opcode = "NC_REPLY"; break;
         case 10 : opcode = "NC_RAW_WRITE"; break;
         case 11 : opcode = "NC_IOSTAT"; break;
         case 12 : opcode = "NC_UPLOAD"; break;
         case 13 : opcode = "NC_UPDATA"; break;
         case 14 : opcode = "NC_CDATA"; break;
         case 15 : opcode = "NC_RESET"; break;
         case 16 : opcode = "NC_NETSTATUS"; break;
         case 17 : opcode = "NC_TABLE"; break;
         case 18 : opcode = "NC_CHALLENGE"; break;
         case 19 : opcode = "NC_MD5_PASS"; break;
         case 20 : opcode = "NC_USER_PASS"; break;
         case 21 : opcode = "NC_BK"; break;
         case 22 : opcode = "NC_TOC"; break;
         case 23 : opcode = "NC_MONITOR"; break;
         case 24 : opcode = "NC_DEBUG"; break;
         case 25 : opcode = "NC_DELTA"; break;
         case 26 : opcode = "NC_MONMESSAGE"; break;
         case 27 : opcode = "NC_DBGMESSAGE"; break;
         case 28 : opcode = "NC_DELTAMSG"; break;
         case 29 : opcode = "NC_ALARMS"; break;
         case 30 : opcode = "NC_ALARMMSG"; break;
         case 31 : opcode = "NC_ENTITY"; break;
         case 32 : opcode = "NC_ENTITYMSG"; break;
         case 33 : opcode = "NC_NEWCOMMAND"; break;
         case 34 : opcode = "NC_NEWCMDMSG"; break;
         case 35 : opcode = "NC_AUTHENTICATE"; break;
         case 36 : opcode = "NC_ASYNC"; break;
         case 37 : opcode = "NC_ASYNCMSG"; break;
         case 38 : opcode = "NC_LOG"; break;
         case 39 : opcode = "NC_LOGMSG"; break;
         default :
            opcode = "Unknown";
            break;
      } 

      return opcode;
   } // GetOpCodeString

   /**
    * Verbose traffic lines at log level 40.
    */
   protected void dumpLogV(String msg) {
      LEDebug.getLog().logln(40, msg);
   }

   protected void dumpLog(int level, String msg) {
      LEDebug.getLog().logln(level, msg);
   }
   
   // dumpSRMsg writes send/receive traffic to the debug file
   public static void dumpSRMsg(String str) {
      if (s_pw != null) {
         if (LEDebug.getLog().shouldLog(30)) {
            try {
               s_pw.println(str);
            } catch (Exception xc) {
               LEDebug.getLog().logln(20, xc);
            }
         }
      } // if s_pw
   } // dumpSRMsg

   // initialize variables common to all port masters
   protected synchronized void initialize() {
      m_router = LEAMRouter_RI.GetAMRouter();
      // Create a name for this port master
      String user;
      if (m_username == null)
         user = "!root";
      else
         user = m_username;
      m_id = LEResourceID.CreatePM_ID(m_hostname, user);

      // set the initial idle time
      m_idle = System.currentTimeMillis();

      m_sbOut = new LESendBuf();
      m_sbOut.setSize(2048);

      m_sbInQ = new LEQueue(100);

      if (s_dbgFile == null) {
         try {
            String path = LEAppInfo.getUserAppDirPath("sendrecv.txt");
            File file = new File(path);
            s_dbgFile = new FileWriter(file);
            s_pw = new PrintWriter(s_dbgFile, true);
         } catch (Exception e) {
            // can't do anything at this point.
            s_dbgFile = null;
            s_pw = null;
         }
      } // if s_dbgFile
   } // initialize

   // initialize variables specific to port master
   protected synchronized void initialize(String hostname, String username, String password) {
      m_hostname = hostname;
      m_username = username;
      m_password = password;
      initialize();
   } // initialize

   // Caller should check for timedout or successful
   LEDSSException getLEDSSException(LESendResponse resp) {
      if (resp.timedout()) {
         return new LEDSSPMOpFailureException(REQ_TIMEOUT);
      } 

      Exception xc = resp.getException();
      if (xc != null) {
         return new LEDSSPMOpFailureException(xc.getMessage());
      } else {
         return new LEDSSPMOpFailureException(UNEXPLAINED);
      }
   } // getLEDSSException
} // public class LEDSSPortMaster_RI
