package com.pelsalio.ra.nms.backend;

import static org.junit.Assert.fail;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.PortMasterStandIn;

/** Shared test setup: stand-in devices, connections to them, and observers that keep what they get. */
class Devices {

    static PortMasterStandIn start(String address, String... options) throws Exception {
        // Every device in these tests answers from the same data file. The options, such as
        // "oldfirmware", are passed through.
        return PortMasterStandIn.start(address, "stubs/device.txt", options);
    }

    static LEDSSPortMaster connect(String address, String user, String password) throws Exception {
        return LEConnectionManager.Initialize().connectToPM(address, user, password);
    }

    /** Waits up to 30 s for a condition to hold. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Deadline of 30 000 ms from now. The condition is checked before each sleep, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            // Polls every 20 ms. fail throws, which ends the loop on timeout.
            Thread.sleep(20);
        }
    }

    /** An observer that keeps what it receives. */
    static class Got implements LEAMObserver {
        /**
         * update may run on threads other than the test's, and a copy-on-write list lets all()
         * iterate without a lock.
         */
        final List<Object> m_got = new CopyOnWriteArrayList<>();

        public void update(LEAMFactory factory, String id, Object arg) {
            m_got.add(arg);
        }

        <T> List<T> all(Class<T> type) {
            // A new list in arrival order. Messages received later do not appear in it.
            List<T> list = new ArrayList<>();
            for (Object o : m_got)
                if (type.isInstance(o))
                    list.add(type.cast(o));
            return list;
        }

        /** The first received message of the type with that name, or null. */
        <T extends LEEntityMessage> T named(Class<T> type, String name) {
            for (T msg : all(type))
                if (msg.getName().equals(name))
                    return msg;
            return null;
        }

        /** The status codes received, in order. */
        List<Integer> statuses() {
            List<Integer> list = new ArrayList<>();
            for (LEStatusMessage msg : all(LEStatusMessage.class))
                list.add(msg.getStatus());
            return list;
        }
    }
}
