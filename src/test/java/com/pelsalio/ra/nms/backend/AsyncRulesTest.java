/*
 * Checks two rules of the asynchronous back end with no network. LEMonitorSetting merges the
 * intervals several clients ask for into one shared request. A MONITOR frame passed to
 * LEAMManager_RI.Process reaches an observer registered under the same ID as a list of entity
 * messages. The second test registers a Devices.Got with LEMonitorFactory and deletes it at the
 * end, so the observer does not stay registered for later tests.
 */
package com.pelsalio.ra.nms.backend;

import static org.junit.Assert.*;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.util.List;

import org.junit.Test;

/** The rules the asynchronous jobs rest on: shared monitor intervals and how frames become messages. */
public class AsyncRulesTest {

    /**
     * The observer key and the frame's source must be the same string, or the frame's messages
     * never reach the observer.
     */
    static final String ID = "admin@127.0.0.29";

    static void frame(String type, String data) {
        LEAMManager_RI.Process(ID, type, new LETokenizer(data.getBytes()));
    }

    @Test
    public void monitorIntervalsShareOneRequest() {
        // Each boolean says whether the shared request's smallest interval changed. Adding 60 sets
        // it. Adding 90, a second 60 and 0 leave it at 60. Removing one 60 leaves the other 60 in
        // place, so nothing changes. Removing the second 60 raises the smallest to 90, so only
        // that call returns true.
        LEMonitorSetting setting = new LEMonitorSetting(65536, 3, null, null, null, null);
        assertTrue(setting.addInterval(60));    // the first
        assertFalse(setting.addInterval(90));   // longer: kept, no restart
        assertFalse(setting.addInterval(60));
        assertFalse(setting.addInterval(0));
        assertFalse(setting.removeInterval(60));   // another client still wants 60
        assertTrue(setting.removeInterval(60));    // smallest is now 90
        assertEquals(90, setting.getSmallestInterval());
    }

    @Test
    public void entityFramesSplitIntoMessages() {
        Devices.Got got = new Devices.Got();
        LEMonitorFactory.GetFactory().addObserver(ID, got);
        // Trace of the tokens. The leading 5 is the request ID. The two pairs under 65536 "S1"
        // merge into one session with username alice (2) and hostname host-a (3). Each 65536 ""
        // pair makes its own session, x and then y. 4128768 "unknown" makes no message. 196608 "1"
        // makes a modem message whose attribute 41 is its state. That gives four messages, in that
        // order.
        frame("MONITOR", "5 65536 \"S1\" 2 \"alice\" 65536 \"S1\" 3 \"host-a\" 65536 \"\" 2 \"x\""
            + " 65536 \"\" 2 \"y\" 4128768 \"unknown\" 2 \"lost\" 196608 \"1\" 41 \"IDLE\"");
        List<LEEntityMessage> msgs = got.all(LEEntityMessage.class);
        assertEquals(4, msgs.size());
        LEMonSessionsMessage s1 = (LEMonSessionsMessage)msgs.get(0);
        assertEquals(5, s1.getRequestID());
        assertEquals("alice", s1.getUsername());
        assertEquals("host-a", s1.getHostname());
        assertEquals("x", ((LEMonSessionsMessage)msgs.get(1)).getUsername());
        assertEquals("y", ((LEMonSessionsMessage)msgs.get(2)).getUsername());
        assertEquals("IDLE", ((LEMonModemsMessage)msgs.get(3)).getState());
        LEMonitorFactory.GetFactory().deleteObserver(ID, got);
    }
}
