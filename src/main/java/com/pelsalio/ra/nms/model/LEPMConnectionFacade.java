package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEDebug;

/**
 * The connection facade of a PortMaster: sections are read through the entity parser into the
 * device's LEPortMaster.
 */
public class LEPMConnectionFacade implements LEConnectionFacade {
    LEDSSPortMaster m_dss;
    LEPortMaster m_pm;

    public LEPMConnectionFacade(LEDSSPortMaster dss, LEPortMaster pm) {
        m_dss = dss;
        m_pm = pm;
    }

    /**
     * Loads one section into the PortMaster; the result is Parse's success flag.
     */
    public boolean getConfig(String key) {
        return LEPMEntityParser.Parse(key, m_dss, m_pm);
    }

    /**
     * Board form: loads the section for one board.
     */
    public boolean getConfig(String key, String board) {
        return LEPMEntityParser.Parse(key, board, m_dss, m_pm);
    }

    /**
     * Sets the passwords of the users section (loaded first if need be).
     */
    public boolean getUserPasswords() {
        LEConfig users = (LEConfig)m_pm.get(LEPortMaster.USERS);
        // The passwords are parsed into the users object itself, not into the whole PortMaster.
        return LEPMEntityParser.Parse(m_dss, users, "3211264", "3211264");
    }

    /**
     * The secrets go to the RADIUS, ChoiceNet, global and L2TP sections, which are loaded first
     * so that none is loaded while the secrets reply is being read.
     */
    public boolean getSecrets() {
        // Each get is called only to load its section; the returned value is not needed here.
        m_pm.get(LEPortMaster.RADIUS);
        m_pm.get(LEPortMaster.CHOICENET);
        m_pm.get(LEPortMaster.GLOBAL);
        m_pm.get(LEPortMaster.L2TP);
        // Unlike the passwords, the secrets are parsed against the whole PortMaster, because they
        // span four sections.
        return LEPMEntityParser.Parse(m_dss, m_pm, "3276800", "3276800");
    }

    public LEPMCommand execute(String command) {
        return m_dss.execute(command);
    }

    /**
     * The device's host name.
     */
    public String getDescription() {
        return m_dss.getHostname();
    }

    public boolean isConnected() {
        return m_dss.isConnected();
    }

    public void disconnect() {
        m_dss.disconnect();
    }

    public boolean reconnect() {
        try {
            // Any failure, thrown or returned, reaches the caller as false.
            return m_dss.reconnect();
        } catch (Exception e) {
            // Level 20 is above LEDebug's default threshold of 10, so this line is not printed
            // unless the threshold is raised.
            LEDebug.getLog().logln(20, e);
            return false;
        }
    }

    public String getResourceID() {
        return m_dss.getResourceID();
    }

    public LEDSS getDSS() {
        return m_dss;
    }

    public boolean supportsEntities() {
        return m_dss.supportsEntities();
    }
}
