package com.pelsalio.ra.nms.util;

import java.io.File;

/**
 * Facts about the running program: name, version, the per-user folder, the last folder used in a
 * file dialog, and demo mode (a run mode chosen at start with -Dle.demo=true, off by default).
 */
public class LEAppInfo {

    static String s_lastDirectory;

    public static String getAppName() {
        return "PortMaster Manager";
    }

    public static String getAppVersion() {
        return "1.0";
    }

    /** A path in the user's folder for this program, which is created when missing. */
    public static String getUserAppDirPath(String fileName) {
        // The folder is under user.home; mkdirs does nothing when it already exists.
        File dir = new File(System.getProperty("user.home"), ".pmmanager");
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    public static boolean DemoMode() {
        // True only when the property is set to "true", in any letter case.
        return Boolean.getBoolean("le.demo");
    }

    public static String getLastDirectory() {
        // null until setLastDirectory is first called.
        return s_lastDirectory;
    }

    public static void setLastDirectory(String dir) {
        s_lastDirectory = dir;
    }

    public static String createFullPath(String dir, String file) {
        // A null dir gives the file name alone, as the File constructor does.
        return new File(dir, file).getPath();
    }
}
