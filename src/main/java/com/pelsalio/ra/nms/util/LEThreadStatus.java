package com.pelsalio.ra.nms.util;

/** Values of the program's status line. */
public class LEThreadStatus {

    /** Clears the status line. */
    public static final String NO_MESSAGE = "";
}
