package com.pelsalio.ra.nms.util;

/** A checked exception that writes itself to the log (level 20) when it is made. */
public class LELoggedException extends Exception {

    public LELoggedException() {
        super();
        // Logged as soon as it is built, even if never thrown; level 20 stays silent at the
        // default threshold.
        LEDebug.getLog().logln(20, this);
    }

    public LELoggedException(String message) {
        super(message);
        LEDebug.getLog().logln(20, this);
    }

    public LELoggedException(Exception cause, String message) {
        super(message, cause);
        LEDebug.getLog().logln(20, this);
    }
}
