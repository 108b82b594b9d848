package com.pelsalio.ra.nms.backend;

/** A data source: a device or a configuration file. */
public interface LEDSS {

    String getResourceID();

    /**
     * Declares no exceptions, unlike the remote faces, so failures are handled inside.
     */
    void disconnect();
}
