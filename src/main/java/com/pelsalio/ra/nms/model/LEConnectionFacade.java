package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEPMCommand;

/**
 * What the model needs from its device: loading a section (for the whole device or one board)
 * and running commands.
 */
public interface LEConnectionFacade {
    boolean getConfig(String key);

    boolean getConfig(String key, String board);

    LEPMCommand execute(String command);

    String getDescription();

    boolean isConnected();

    void disconnect();

    /**
     * Reports failure as false; unlike the remote device face, nothing here declares checked
     * exceptions.
     */
    boolean reconnect();

    String getResourceID();

    LEDSS getDSS();

    boolean supportsEntities();
}
