package com.pelsalio.ra.nms.model;

/**
 * A list of values or configs kept in order: each item is stored under its position ("0", "1",
 * ...).
 */
public class LEOrderedList extends LEConfig {
    public LEOrderedList(LEConnectionFacade f) {
        super(f);
    }

    void clearList() {
        m_fields.clear();
    }

    void addField(String value) {
        // The next key is the current count: with "0" and "1" held, the new item becomes "2". This
        // keeps keys in order only while items are added at the end.
        setField(Integer.toString(m_fields.size()), value);
    }

    LEConfig addConfig() {
        return getConfig(Integer.toString(m_fields.size()));
    }
}
