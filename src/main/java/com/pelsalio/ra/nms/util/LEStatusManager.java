package com.pelsalio.ra.nms.util;

/**
 * Status text. The static methods are the program's status line; an instance carries the text
 * and percent of one long task such as an upgrade. Both write their text to standard output.
 */
public class LEStatusManager {

    String m_text = "";
    int m_percent;

    public static void SetStatus(String msg) {
        // Null and empty text print nothing, so StatusComplete writes no line.
        if (msg != null && msg.length() > 0)
            System.out.println(msg);
    }

    public static void StatusComplete() {
        SetStatus(LEThreadStatus.NO_MESSAGE);
    }

    public void setStatus(String msg) {
        m_text = msg;
        SetStatus(msg);
    }

    public void setStatus(String msg, int percent) {
        m_percent = percent;
        setStatus(msg);
    }

    public void setStatus(int percent) {
        m_percent = percent;
        // Reuses the last text: text "Upgrading" with 40 prints "Upgrading 40%".
        SetStatus(m_text + " " + percent + "%");
    }

    public int getPercent() {
        return m_percent;
    }
}
