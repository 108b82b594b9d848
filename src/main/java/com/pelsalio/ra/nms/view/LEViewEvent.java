package com.pelsalio.ra.nms.view;

/** An event a view sends its listener: an id (8 a restore started, 9 it ended) and its data. */
public class LEViewEvent {

    int m_id;

    public LEViewEvent(int id, Object data) {
        // The data is not kept; only the id can be read back.
        m_id = id;
    }

    public int getID() {
        return m_id;
    }
}
