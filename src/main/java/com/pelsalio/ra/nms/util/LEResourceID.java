package com.pelsalio.ra.nms.util;

/** Builds the ids under which devices and files are known to the message routing. */
public class LEResourceID {

    public static String CreatePM_ID(String host, String user) {
        return user + "@" + host;
    }

    public static String CreateFile_ID(String fullpath) {
        return "file:" + fullpath;
    }

    /** The host of a device id. */
    public static String ExtractHost(String id) {
        // With no '@' lastIndexOf gives -1, so the whole id comes back; "a@b@h" gives "h".
        return id.substring(id.lastIndexOf('@') + 1);
    }
}
