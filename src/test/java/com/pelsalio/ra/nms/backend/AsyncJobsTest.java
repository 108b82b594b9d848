/*
 * Checks the asynchronous facilities of LEDSSPortMaster end to end: a PortMasterStandIn at its own
 * loopback address answers requests, and a Devices.Got observer subscribed to one factory collects
 * the messages routed to admin@address. Tests start a facility, wait for its messages with
 * waitFor, then compare the request lines the device received for one op code, which shows how
 * requests are shared, replaced and killed. close disconnects and stops the device after each
 * test, so addresses can be reused.
 */
package com.pelsalio.ra.nms.backend;

import static com.pelsalio.ra.nms.backend.Devices.connect;
import static com.pelsalio.ra.nms.backend.Devices.start;
import static com.pelsalio.ra.nms.backend.Devices.waitFor;
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMRouter_RI;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import standin.PortMasterStandIn;

/** The device's asynchronous frames and the status notices reach their observers. */
public class AsyncJobsTest {

    PortMasterStandIn m_pm;
    LEDSSPortMaster m_dss;
    /**
     * Collects every message delivered to the observer; tests read it by class, by name or whole.
     */
    Devices.Got m_got = new Devices.Got();

    /** Starts a stand-in at address, subscribes m_got to factory for it, and logs in as admin. */
    LEDSSPortMaster open(String address, LEAMFactory factory) throws Exception {
        m_pm = start(address);
        // Subscribing before connect gives frames sent right after login a receiver already.
        factory.addObserver("admin@" + address, m_got);
        return m_dss = connect(address, "admin", "adminpw");
    }

    @After
    public void close() {
        // The null checks let close run after a test that failed before open finished.
        if (m_dss != null)
            m_dss.disconnect();
        if (m_pm != null)
            m_pm.stop();
    }

    /** The requests of one op code the stand-in received. */
    List<String> requests(String op) {
        List<String> list = m_pm.requests();
        // The op code is matched with a trailing space, so requests("23") keeps "23 1 0" but drops
        // a line starting "238".
        list.removeIf(r -> !r.startsWith(op + " "));
        return list;
    }

    @Test
    public void monitorSharesOneRequestPerEntity() throws Exception {
        LEMonitorFacility_R mon = open("127.0.0.21", LEMonitorFactory.GetFactory()).getMonitorFacility();
        // Two monitors on entity 65536 board 3, intervals 2 and 1, share one device request that
        // always uses the shorter interval held.
        assertTrue(mon.startMonitor(65536, 3, null, null, null, 2));
        assertTrue(mon.startMonitor(65536, 3, null, null, null, 1));
        waitFor("sessions", () -> m_got.named(LEMonSessionsMessage.class, "S2") != null);
        LEMonSessionsMessage s1 = m_got.named(LEMonSessionsMessage.class, "S1");
        LEMonSessionsMessage s2 = m_got.named(LEMonSessionsMessage.class, "S2");
        assertEquals("alice", s1.getUsername());
        assertEquals(1200, s1.getInputBytes());
        assertTrue(s1.isStart() && !s1.isEnd() && s2.isEnd());
        assertEquals("admin@127.0.0.21", s2.getResourceID());
        LEEntityFilter filter = new LEEntityFilter();
        // A filter matches only when every condition holds: S2 meets both, S1 does not.
        filter.addCondition(275, "3");
        filter.addCondition(23, "V.34");
        assertTrue(filter.match(s2));
        assertFalse(filter.match(s1));

        mon.stopMonitor(65536, 3, null, null, null, 1);   // back to the longer interval
        mon.stopMonitor(65536, 3, null, null, null, 2);   // the last: killed
        // Trace: request 1 at interval 2; the interval-1 start kills it and opens request 2 at 1;
        // stopping 1 kills 2 and opens 3 at 2; the last stop kills 3.
        assertEquals(Arrays.asList("23 277 65536 275 3 278 2", "23 1 0", "23 277 65536 275 3 278 1",
            "23 2 0", "23 277 65536 275 3 278 2", "23 3 0"), requests("23"));

        // Three more entities on board 3, each with its own request.
        for (int entity : new int[] { 131072, 196608, 262144 })
            assertTrue(mon.startMonitor(entity, 3, null, null, null, 1));
        waitFor("lines, modems, ports", () -> m_got.named(LEMonLinesMessage.class, "line1") != null
            && m_got.named(LEMonModemsMessage.class, "M1") != null
            && m_got.named(LEPortIOMessage.class, "S1") != null);
        assertEquals(LEMonLinesMessage.UP, m_got.named(LEMonLinesMessage.class, "line1").getStatus());
        assertEquals(4, m_got.named(LEMonLinesMessage.class, "line1").getCRCError());
        LEMonModemsMessage modem = m_got.named(LEMonModemsMessage.class, "M1");
        assertEquals("V.90", modem.getProtocol());
        filter = new LEEntityFilter();
        filter.addCondition(41, "CONNECT");
        // Conditions take strings or ints; one failing condition, added below, makes the whole
        // filter fail.
        filter.addCondition(50, 7);
        filter.addCondition(11, "127.0.0.21");
        assertTrue(filter.match(modem));
        filter.addCondition(46, 99);
        assertFalse(filter.match(modem));
        LEPortIOMessage port = m_got.named(LEPortIOMessage.class, "S1");
        assertEquals("ESTABLISHED", port.getState());
        assertEquals(31, port.getSessionTermination());
        assertEquals(2, port.getOverrunErrors());
    }

    /**
     * The alarm facility polls once a minute: a 1 s request window, 5 s to settle, then a check.
     * The test works in the first cycle and then wakes the facility's wait for the next one.
     */
    @Test
    public void alarmsListedClearedAndDropped() throws Exception {
        LEDSSPortMaster dss = open("127.0.0.22", LEAlarmFactory.GetFactory());
        LEAlarmFacility_RI alarms = (LEAlarmFacility_RI)dss.getAlarmFacility();
        waitFor("alarms", () -> alarms.m_alarms.size() == 2);
        synchronized (alarms) {   // holds the poller inside its request window
            // clearAlarm only works while the alarm request is open; it sends "29 1001 2".
            assertTrue(alarms.clearAlarm("1001"));
        }
        LEAlarmMessage first = (LEAlarmMessage)alarms.getAlarms().elementAt(0);
        // Minutes come from the device's report; 2 * 24 * 60 below is two days.
        assertEquals(135, first.getMinutes());
        assertEquals(LEAlarmMessage.CLEARED, first.getState());
        assertEquals(2 * 24 * 60, ((LEAlarmMessage)alarms.getAlarms().elementAt(1)).getMinutes());
        assertEquals(LEAlarmMessage.CURRENT, ((LEAlarmMessage)alarms.getAlarms().elementAt(1)).getState());
        assertEquals(3, m_got.all(LEAlarmMessage.class).size());   // 1001, 1002, 1001 cleared
        assertTrue(requests("29").contains("29 1001 2"));

        // After the window the request is killed; the extra 500 ms lets that finish before
        // clearAlarm is tried and refused.
        waitFor("request killed", () -> requests("29").contains("29 1 0"));
        Thread.sleep(500);
        assertFalse(alarms.clearAlarm("1002"));   // outside the window

        // next cycle: the device no longer reports 1001, which is announced cleared again
        m_got.m_got.clear();
        waitFor("1001 cleared", () -> {
            synchronized (alarms) {   // the check runs under the poller's lock too: no third cycle
                if (m_got.named(LEAlarmMessage.class, "1001") != null)
                    return true;
                // notifyAll wakes the facility's minute-long wait so the next cycle starts now.
                alarms.notifyAll();
                return false;
            }
        });
        assertEquals(LEAlarmMessage.CLEARED, m_got.named(LEAlarmMessage.class, "1001").getState());
        assertEquals(LEAlarmMessage.CURRENT, ((LEAlarmMessage)alarms.getAlarms().elementAt(0)).getState());

        // the device refuses the next requests: no alarm is announced cleared
        m_pm.refuse(29);
        m_got.m_got.clear();
        int asked = requests("29").size();
        waitFor("two refused requests", () -> {
            synchronized (alarms) {
                if (requests("29").size() >= asked + 2)
                    return true;
                alarms.notifyAll();
                return false;
            }
        });
        // Two refused cycles pass without any message reaching the observer.
        assertEquals(0, m_got.m_got.size());
        assertEquals(1, alarms.getAlarms().size());

        // Disconnecting through the connection manager empties the facility's alarm list.
        LEConnectionManager.Initialize().disconnectFrom(dss);
        assertTrue(alarms.getAlarms().isEmpty());
    }

    @Test
    public void debugMasksCombineAndEntityDebug() throws Exception {
        LEDebugFacility_R debug = open("127.0.0.23", LEDebugFactory.GetFactory()).getDebugFacility();
        // Debug requests carry the OR of every held mask; a start or stop that changes it kills
        // the request and opens a new one.
        assertTrue(debug.startDebug(393216, 0x1, 3));
        waitFor("debug lines", () -> m_got.all(LEDebugMessage.class).size() == 2);
        LEDebugMessage line = m_got.all(LEDebugMessage.class).get(0);
        assertEquals("ether0: packet in, 64 bytes", line.getData());
        assertEquals(1, line.getRequestID());
        assertEquals("admin@127.0.0.23", line.getHost());
        assertTrue(debug.startDebug(393216, 0x3, 3));   // mask 3: new request
        assertTrue(debug.startDebug(393216, 0x2, 3));   // no new bit
        debug.stopDebug(393216, 0x3, 3);                // bits still held by 1 and 2
        debug.stopDebug(393216, 0x1, 3);                // mask 2
        debug.stopDebug(393216, 0x2, 3);                // none: killed
        // Board -1 gives a request with no board part; the second start shares it and only the
        // second stop kills request 4.
        assertTrue(debug.startDebug(65536, 5, -1));
        assertTrue(debug.startDebug(65536, 5, -1));
        debug.stopDebug(65536, 5, -1);
        debug.stopDebug(65536, 5, -1);
        assertEquals(Arrays.asList("24 277 393216 459 1 275 3 460 1", "24 1 0",
            "24 277 393216 459 3 275 3 460 1", "24 2 0", "24 277 393216 459 2 275 3 460 1", "24 3 0",
            "24 65536 5 1", "24 4 0"), requests("24"));
    }

    @Test
    public void deltaReports() throws Exception {
        LEDSSPortMaster dss = open("127.0.0.24", LEDeltaFactory.GetFactory());
        // delta returns request ids; only the call with board 3 uses the form with the board, and
        // killDelta sends "25 id 0" for each.
        long[] reqs = { dss.delta(65536, 1), dss.delta(131072, 1, 3), dss.delta(196608, 1),
            dss.delta(1179648, 1) };
        waitFor("deltas", () -> m_got.named(LEDeltaIfacesMessage.class, "ether0") != null
            && m_got.named(LEDeltaSessionsMessage.class, "S1") != null
            && m_got.named(LEDeltaLinesMessage.class, "line1") != null
            && m_got.named(LEDeltaModemsMessage.class, "M1") != null);
        LEDeltaSessionsMessage session = m_got.named(LEDeltaSessionsMessage.class, "S1");
        assertEquals(1300, session.getInputBytes());
        // Each delta value carries a changed flag: input bytes changed, pending bytes did not.
        assertTrue(session.getInputBytesChanged() && !session.getPendingBytesChanged());
        assertEquals(2, m_got.named(LEDeltaLinesMessage.class, "line1").getCarrierLoss());
        assertEquals("IDLE", m_got.named(LEDeltaModemsMessage.class, "M1").getState());
        assertEquals(1000, m_got.named(LEDeltaIfacesMessage.class, "ether0").getInPackets());
        for (long req : reqs)
            dss.killDelta(req);
        assertEquals(Arrays.asList("25 65536 1", "25 277 131072 275 3 278 1", "25 196608 1",
            "25 1179648 1", "25 1 0", "25 2 0", "25 3 0", "25 4 0"), requests("25"));
    }

    @Test
    public void asyncCommandLines() throws Exception {
        LEAsyncCmdFacility_R async = open("127.0.0.25", LEAsyncCmdFactory.GetFactory()).getAsyncFacility();
        // The device's four output lines arrive, one split over three frames and two in one frame,
        // and each becomes its own message.
        assertTrue(async.startAsync(4194304, 3, "traceroute gw-north"));
        waitFor("traceroute output", () -> m_got.all(LEAsyncCmdMessage.class).size() == 4);
        List<LEAsyncCmdMessage> lines = m_got.all(LEAsyncCmdMessage.class);
        assertEquals("traceroute to gw-north, 30 hops max", lines.get(0).getMessage());
        assertEquals(" 1 10.9.0.1 2 ms", lines.get(1).getMessage());
        assertEquals(" 2 10.9.1.1 5 ms", lines.get(2).getMessage());   // carried over three frames
        assertEquals(" 3 10.9.2.1 7 ms", lines.get(3).getMessage());   // two values in one frame
        assertTrue(async.startAsync(4194304, 4, "traceroute gw-north"));   // the same on board 4
        async.stopAsync(4194304, 3, "traceroute gw-north");
        async.stopAsync(4194304, 4, "traceroute gw-north");
        // Starts carry the command text; stops name the request by id, 88 1 and 88 2.
        assertEquals(Arrays.asList("36 277 4194304 275 3 89 traceroute gw-north",
            "36 277 4194304 275 4 89 traceroute gw-north", "36 88 1", "36 88 2"), requests("36"));
    }

    @Test
    public void deviceLogs() throws Exception {
        LELogFacility_R log = open("127.0.0.26", LELogFactory.GetFactory()).getLogFacility();
        // stopLog takes no arguments and kills request 1.
        assertTrue(log.startLog(3801089));
        waitFor("log entries", () -> m_got.named(LELogUserLoginMessage.class, "S2") != null);
        LELogPortTermMessage term = m_got.named(LELogPortTermMessage.class, "S1");
        assertEquals("alice", term.getUsername());
        assertEquals(90, term.getMinutes());
        assertEquals("5554321", term.getCallerId());
        assertEquals("Idle timeout", term.getDescription());
        assertEquals(2 * 24 * 60, m_got.named(LELogUserLoginMessage.class, "S2").getMinutes());
        log.stopLog();
        assertEquals(Arrays.asList("38 277 3801089", "38 1 0"), requests("38"));
    }

    @Test
    public void statusNotices() throws Exception {
        LEDSSPortMaster dss = open("127.0.0.27", LEStatusFactory.GetFactory());
        // Each call announces a status in order; reconnect after disconnect adds a second CONNECT.
        dss.startUpgrade();
        dss.stopUpgrade();
        dss.disconnect();
        assertTrue(dss.reconnect());
        m_pm.stop();   // the device drops the connection
        // Losing the link gives DISCONNECT then EXCEPTION, and isConnected turns false.
        waitFor("exception", () -> m_got.statuses().contains(LEStatusMessage.EXCEPTION));
        assertEquals(Arrays.asList(LEStatusMessage.CONNECT, LEStatusMessage.UPGRADING,
            LEStatusMessage.UPGRADED, LEStatusMessage.DISCONNECT, LEStatusMessage.CONNECT,
            LEStatusMessage.DISCONNECT, LEStatusMessage.EXCEPTION), m_got.statuses());
        assertFalse(dss.isConnected());
    }

    @Test
    public void portIOAndFailedCommandRelays() throws Exception {
        String id = "admin@127.0.0.28";
        // Registering the id with the router is enough here; no device is connected.
        LEAMManager_RI.GetManager().addID(LEAMRouter_RI.GetAMRouter(), id);
        LEPortIOFactory.GetFactory().addObserver(id, m_got);
        LECmdFailedFactory.GetFactory().addObserver(id, m_got);
        LEPortIOMessage io = new LEPortIOMessage("", 0, "S1");
        LEPMCommand failed = new LEPMCommand("show nothing");
        // distribute delivers at once and in order, and sets io's resource id and timestamp, as
        // the checks below show.
        LEAMRouter_RI.GetAMRouter().distribute(id, LEPortIOFactory.PORT_IO, io);
        LEAMRouter_RI.GetAMRouter().distribute(id, LECmdFailedFactory.CMD_FAILED, failed);
        assertEquals(Arrays.asList(io, failed), m_got.m_got);
        assertEquals(id, io.getResourceID());
        assertTrue(io.getTimestamp() > 0);
        // The id is removed so the router does not carry it into other tests.
        LEAMManager_RI.GetManager().removeID(LEAMRouter_RI.GetAMRouter(), id);
    }
}
