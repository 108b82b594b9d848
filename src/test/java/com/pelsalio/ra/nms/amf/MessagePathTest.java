package com.pelsalio.ra.nms.amf;

import static org.junit.Assert.*;

import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** A routed or processed message reaches the observers of its id through its type's factory. */
public class MessagePathTest {

    @Test
    public void routerAndManagerDeliverToObserversOfTheId() throws Exception {
        String id = "!root@127.0.0.250";
        Vector<Object> got = new Vector<>();
        LEAMObserver obs = (factory, from, arg) -> got.add(from + ":" + ((LEStatusMessage)arg).getStatus());
        LEStatusFactory.GetFactory().addObserver(id, obs);
        LEAMRouter_RI router = LEAMRouter_RI.Initialize();

        router.distribute(id, "STATUS", new LEStatusMessage(1));
        assertTrue(got.isEmpty());

        LEAMManager_RI.GetManager().addID(router, id);
        LEAMManager_RI.GetManager().addID(router, id);
        router.distribute(id, "STATUS", new LEStatusMessage(1));
        router.distribute("other@127.0.0.250", "STATUS", new LEStatusMessage(3));
        router.distribute(id, "NO_SUCH_TYPE", new LEStatusMessage(3));
        assertEquals(1, got.size());

        LEAMManager_RI.GetManager().removeID(router, id);
        router.distribute(id, "STATUS", new LEStatusMessage(5));
        LEAMManager_RI.Process(id, "STATUS", new LEStatusMessage(2));
        LEStatusFactory.GetFactory().deleteObserver(id, obs);
        LEAMManager_RI.Process(id, "STATUS", new LEStatusMessage(6));
        assertEquals(Arrays.asList(id + ":1", id + ":2"), got);
    }
}
