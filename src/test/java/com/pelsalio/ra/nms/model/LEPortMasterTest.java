/*
 * Checks how LEPortMaster derives its model, platform, software version and uptime, with no
 * network. TokenFacade answers each section load by parsing stored token text into that section of
 * the PortMaster. connect() stores the global text and, if given, the port text, then sets the
 * facade. The hardware type is read only after that.
 */
package com.pelsalio.ra.nms.model;

import static org.junit.Assert.assertEquals;

import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.util.Hashtable;

import org.junit.Test;

public class LEPortMasterTest {

    /** Answers each section's load from token text, as a device without entity support would. */
    static class TokenFacade implements LEConnectionFacade {
        /**
         * The model that getConfig parses into.
         */
        LEPortMaster m_pm;
        /**
         * Section key → token text. A key with no entry means the load fails.
         */
        Hashtable m_data = new Hashtable();

        TokenFacade(LEPortMaster pm) {
            m_pm = pm;
        }

        /**
         * Parses into pm.getConfig(key). It returns false, changing nothing, when no text was
         * stored for the key.
         */
        public boolean getConfig(String key) {
            String data = (String)m_data.get(key);
            if (data != null) {
                LETokenizer tok = new LETokenizer(data.getBytes());
                LEPMEntityParser.Parse(key, m_pm.getConfig(key), tok);
            }
            return data != null;
        }

        /**
         * Board-level loads always fail. Every other member returns a fixed value, and entities
         * are reported as unsupported.
         */
        public boolean getConfig(String key, String board) { return false; }
        public LEPMCommand execute(String command) { return null; }
        public String getDescription() { return "test"; }
        public boolean isConnected() { return true; }
        public void disconnect() { }
        public boolean reconnect() { return false; }
        public String getResourceID() { return null; }
        public LEDSS getDSS() { return null; }
        public boolean supportsEntities() { return false; }
    }

    /**
     * Attribute 146 holds the software version.
     */
    static String global(String version) {
        return "2162688 \"\" 146 \"" + version + "\" 65535 0";
    }

    /** Connects a PortMaster whose global section (and port section, if given) are the tokens. */
    static LEPortMaster connect(String global, String ports) {
        LEPortMaster pm = new LEPortMaster();
        TokenFacade f = new TokenFacade(pm);
        f.m_data.put(LEPortMaster.GLOBAL, global);
        if (ports != null) {
            // The port pairs are wrapped in the ports entity head and the 65535 0 end.
            f.m_data.put(LEPortMaster.PORTS, "262144 \"\" " + ports + " 65535 0");
        }
        pm.setConnectionFacade(f);
        return pm;
    }

    static String model(String global, String ports) {
        return connect(global, ports).getHardwareType();
    }

    @Test
    public void determineModelFollowsVersionSubtypeAndPorts() {
        // Subtype 280 "legend" gives INA, and "msm-rac" gives MSM-RAC. Versions 7.0 and 2.5.1 give
        // PM-4 and PM-25 on their own. At 4.1, a sync S2 gives IRX-112 and an async S0 gives
        // IRX-111. At 5.0, async gives OR-M, and 145 "5.0AP" with ISDN gives OR-AP. At 2.2, async
        // S10 plus parallel P0 gives PM-2e, and sync W1 gives PM-2r. An empty version gives "".
        assertEquals("INA", model("146 \"6.1\" 280 \"legend\" 65535 0", null));
        assertEquals("MSM-RAC", model("146 \"7.0\" 280 \"msm-rac\" 65535 0", null));
        assertEquals("PM-4", model(global("7.0"), null));
        assertEquals("PM-25", model(global("2.5.1"), null));
        assertEquals("IRX-112", model(global("4.1"), "333 \"sync\" 1 \"S2\""));
        assertEquals("IRX-111", model(global("4.1"), "333 \"async\" 1 \"S0\""));
        assertEquals("OR-M", model(global("5.0"), "333 \"async\" 1 \"S1\""));
        assertEquals("OR-AP", model("146 \"5.0\" 145 \"5.0AP\" 65535 0", "333 \"isdn\" 1 \"S1\""));
        assertEquals("PM-2e", model(global("2.2"), "333 \"async\" 1 \"S10\" 333 \"parallel\" 1 \"P0\""));
        assertEquals("PM-2r", model(global("2.2"), "333 \"sync\" 1 \"W1\""));
        assertEquals("", model(global(""), null));
    }

    @Test
    public void parseVersionReadsPlatformSoftwareAndUptime() {
        LEPortMaster pm = new LEPortMaster();
        // The text yields platform its, hardware 1000 and software 1.2.
        pm.parseVersion("Gateway 1000, Release 1.2 uptime is 5 minutes.");
        assertEquals("its", pm.getPlatformKey());
        assertEquals("1000", pm.getHardwareType());
        assertEquals("1.2", pm.getSoftwareVersion());

        // A PortMaster whose global section makes it an INA is the Legend platform.
        pm = connect("146 \"6.1\" 280 \"legend\" 65535 0", null);
        // The version text has no uptime in it, so the uptime is "".
        pm.parseVersion("PortMaster 3 ComOS 6.1");
        assertEquals("rtx", pm.getPlatformKey());
        assertEquals("", pm.getUpTime());
    }
}
