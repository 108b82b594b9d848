package com.pelsalio.ra.nms.util;

/** A dotted decimal value such as "10.0.0.1", shown as hex digits, two per octet ("0a000001"). */
public class LEOctets {

    String m_value;

    public LEOctets(String value) {
        m_value = value;
    }

    /** The hex form; a value that is not dotted decimal is returned as it is. */
    public String toHexString() {
        StringBuffer buf = new StringBuffer();
        try {
            String[] parts = m_value.split("\\.");
            for (int i = 0; i < parts.length; i++)
                buf.append(String.format("%02x", Integer.parseInt(parts[i]) & 0xff));
        } catch (NumberFormatException e) {
            // An empty or non-numeric part, as in "" or "10..1", returns the value unchanged.
            return m_value;
        }
        return buf.toString();
    }
}
