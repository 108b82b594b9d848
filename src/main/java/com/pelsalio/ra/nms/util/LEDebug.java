package com.pelsalio.ra.nms.util;

import java.io.PrintStream;

/**
 * The program's log. A message is written to standard error when its level is at or below the
 * threshold 10: 10 serious, 20 exceptions, 30 bad data, 40 trace. log() writes on the current
 * line, logln() ends it.
 */
public class LEDebug {

    static LEDebug s_log = new LEDebug();

    /**
     * At the default threshold of 10 only serious messages print; levels 20 to 40 are dropped.
     */
    int m_level = 10;
    PrintStream m_out = System.err;

    public static LEDebug getLog() {
        return s_log;
    }

    public boolean shouldLog(int level) {
        return level <= m_level;
    }

    public void log(int level, String msg) {
        if (shouldLog(level))
            m_out.print(msg);
    }

    public void log(int level, String msg, int value) {
        // The number is appended with no separator, so ("n=", 5) writes "n=5".
        log(level, msg + value);
    }

    public void logln(int level, String msg) {
        if (shouldLog(level))
            m_out.println(msg);
    }

    public void logln(int level, Throwable e) {
        // Writes only the exception's toString, without its stack trace.
        logln(level, e.toString());
    }

    public void logStack(int level) {
        if (shouldLog(level))
            new Throwable("stack trace").printStackTrace(m_out);
    }
}
