/*
 * Runs the back end's device jobs over TCP against PortMasterStandIn, each test on its own
 * loopback address so that servers do not clash. Each test checks both what the client returns and
 * what the server recorded. Every test starts a server, connects through LEConnectionManager by
 * way of Devices.connect, and stops the server in finally so the address is free again. The tests
 * cover password, MD5-challenge and one-time-password logins, paged command output, older
 * firmware, reconnecting after a reboot, tables of contents that span packets, and user
 * authentication.
 */
package com.pelsalio.ra.nms.backend;

import static com.pelsalio.ra.nms.backend.Devices.connect;
import static com.pelsalio.ra.nms.backend.Devices.start;
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import standin.PortMasterStandIn;

/** Log in, commands, table of contents and authentication, against the device stand-in. */
public class DeviceJobsTest {

    /**
     * A null user selects the three-argument LEDSSPortMaster_RI constructor, the one-time-password
     * login of !root used in the log-in test. Only LEDSSPMAuthFailureException counts as a
     * refusal. Any other exception propagates and fails the test.
     */
    static void refused(String host, String user, String password) throws Exception {
        try {
            if (user == null)
                new LEDSSPortMaster_RI(host, password, true);
            else
                connect(host, user, password);
            fail("logged in with a wrong password");
        } catch (LEDSSPMAuthFailureException e) {
            // refused
        }
    }

    @Test
    public void logInDisconnectAndReconnect() throws Exception {
        PortMasterStandIn pm = start("127.0.0.11");
        try {
            Devices.Got status = new Devices.Got();
            // Registered before connecting so that the connect status is captured. The key has the
            // form user@address.
            LEStatusFactory.GetFactory().addObserver("admin@127.0.0.11", status);
            LEDSSPortMaster dss = connect("127.0.0.11", "admin", "adminpw");
            assertTrue(dss.isConnected());
            assertTrue(dss.supportsEntities());
            // For !root, the server sends 16 random bytes and accepts only the MD5 of the
            // password, those bytes and "Command> ".
            LEDSSPortMaster root = connect("127.0.0.11", "!root", "rootpw");   // MD5 challenge
            assertTrue(root.isConnected());
            // Logs in as !root with rootpw alone. The server handles this as NC_INIT.
            LEDSSPortMaster_RI otp = new LEDSSPortMaster_RI("127.0.0.11", "rootpw", true);
            assertTrue(otp.isConnected());
            otp.disconnect();
            root.disconnect();

            // guest's password is guestpw (see authenticateUser), and !root's is rootpw, so each
            // of these three logins is refused.
            refused("127.0.0.11", "guest", "adminpw");
            refused("127.0.0.11", "!root", "adminpw");
            refused("127.0.0.11", null, "adminpw");
            try {
                // No server is bound to this address, so the failure is an IOException rather than
                // an authentication failure.
                connect("127.0.0.12", "admin", "adminpw");   // nothing listens there
                fail("connected to an unreachable address");
            } catch (IOException e) {
                // unreachable
            }

            LEConnectionManager.Initialize().disconnectFrom(dss);
            // Only the first two status codes are compared, so any status sent by the later
            // reconnect does not matter.
            assertEquals(Arrays.asList(1, 2), status.statuses().subList(0, 2));
            assertFalse(dss.isConnected());
            // reconnect logs in again with the stored credentials. The execute that follows proves
            // the new session works.
            assertTrue(dss.reconnect());
            assertTrue(dss.execute("show global").getStatus());
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }

    @Test
    public void executeCommands() throws Exception {
        PortMasterStandIn pm = start("127.0.0.13");
        try {
            LEDSSPortMaster dss = connect("127.0.0.13", "admin", "adminpw");
            LEPMCommand cmd = dss.execute("show global");
            assertTrue(cmd.getStatus());
            String result = cmd.getResult();
            // The server pages command output at 10 lines per frame and appends the More prompt to
            // every page but the last. The 14 lines therefore arrive as pages of 10 and 4, and the
            // prompt must be stripped when they are joined.
            assertEquals(14, result.split("\r\n").length);    // two frames
            assertTrue(result.startsWith("System Name:") && result.endsWith("3 days, 4 hours\r\n"));
            assertFalse(result.contains("Press Return"));
            // pm.commands() below holds no empty entry, so the client fails the empty command
            // without sending it.
            assertFalse(dss.execute("").getStatus());

            assertTrue(dss.execute("set password newpw").getStatus());
            dss.disconnect();
            assertTrue(dss.reconnect());   // with the new password, which the stand-in now wants
            // version is sent after each login, so it opens and closes the list. The reconnect
            // used newpw, because the server had changed admin's password.
            assertEquals(Arrays.asList("version", "show global", "set password newpw", "version"),
                pm.commands());
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }

    @Test
    public void olderFirmwareRunsCommandsByTheOldCommand() throws Exception {
        // With oldfirmware, the server answers NC_NEWCOMMAND with "f".
        PortMasterStandIn pm = start("127.0.0.14", "oldfirmware");
        try {
            LEDSSPortMaster dss = connect("127.0.0.14", "admin", "adminpw");
            assertFalse(dss.supportsEntities());
            assertTrue(dss.execute("show global").getStatus());
            // The login's version is missing because the server refuses NC_NEWCOMMAND before it
            // records it, and the client does not resend it by NC_COMMAND.
            assertEquals(Arrays.asList("show global"), pm.commands());   // by NC_COMMAND
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }

    /** Slow: the client waits 20 s before it reconnects after a reboot. */
    @Test
    public void rebootThenReconnect() throws Exception {
        PortMasterStandIn pm = start("127.0.0.15");
        try {
            Devices.Got status = new Devices.Got();
            LEStatusFactory.GetFactory().addObserver("admin@127.0.0.15", status);
            LEDSSPortMaster dss = connect("127.0.0.15", "admin", "adminpw");
            // On reboot the server stops reading, waits up to 2 s for the client to close, then
            // closes the socket. The asserts follow execute at once, so all three statuses must
            // already have arrived.
            assertTrue(dss.execute("reboot").getStatus());
            assertEquals(Arrays.asList(LEStatusMessage.CONNECT, LEStatusMessage.REBOOTING,
                LEStatusMessage.CONNECT), status.statuses());
            assertTrue(dss.isConnected());
            // One version per login: the first and the one after the reboot.
            assertEquals(Arrays.asList("version", "reboot", "version"), pm.commands());
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }

    @Test
    public void tableOfContentsAcrossPackets() throws Exception {
        PortMasterStandIn pm = start("127.0.0.16");
        try {
            LEDSSPortMaster dss = connect("127.0.0.16", "admin", "adminpw");
            // Each name travels as attribute 10 with a quoted name. Ten entries like 10 "S0" take
            // 9 bytes each and thirty like 10 "S10" take 10, which is 390 bytes. That is over the
            // server's 300-byte packet, so the client must join packets marked 65535 1 until it
            // reaches 65535 0.
            LEVector toc = dss.getTOC(262144);
            assertEquals(40, toc.size());
            assertEquals("S0", toc.elementAt(0));
            assertEquals("S39", toc.elementAt(39));
            // With no record, the server sends one packet holding only 65535 0.
            assertTrue(dss.getTOC(720896).isEmpty());   // the stand-in has none
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }

    @Test
    public void authenticateUser() throws Exception {
        PortMasterStandIn pm = start("127.0.0.17");
        try {
            LEDSSPortMaster dss = connect("127.0.0.17", "admin", "adminpw");
            // The server replies with attribute 2 for the name, 553 for the group and 552 for the
            // type.
            LEUserAuthenticationMessage user = dss.userAuthenticate("guest", "guestpw");
            assertEquals("guest", user.getUserName());
            assertEquals("operators", user.getAdminGroup());
            assertEquals(LEUserAuthenticationMessage.READ_ONLY, user.getAdminType());
            // A wrong password gets "f", which yields null rather than an exception.
            assertNull(dss.userAuthenticate("guest", "adminpw"));
            dss.disconnect();
        } finally {
            pm.stop();
        }
    }
}
