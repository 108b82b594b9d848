package com.pelsalio.ra.nms.amf;

import java.io.Serializable;

/** One asynchronous message: the resource id it came from, its payload and when it arrived. */
public class LEAsyncMessage implements Serializable {

    String m_id;
    Object m_data;
    long m_timestamp;

    public LEAsyncMessage(String id, Object data) {
        m_id = id;
        m_data = data;
        // Stamped when built on the receiving side by Process, not when the device sent it.
        m_timestamp = System.currentTimeMillis();
    }

    public String getID() {
        return m_id;
    }

    public Object getData() {
        return m_data;
    }

    public long getTimestamp() {
        return m_timestamp;
    }
}
