/*
 * Loads a whole configuration from PortMasterStandIn through LEPMConnectionFacade. It checks the
 * model's sections, reloading, fetching of passwords and secrets, and the generated commands. Each
 * device test starts servers on its own addresses from the data files, connects as admin, and
 * stops the servers in finally. Sections are read through get, after the facade is set.
 */
package com.pelsalio.ra.nms.model;

import static org.junit.Assert.*;

import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.PortMasterStandIn;

/** A device's configuration loaded into the model, and its commands, against the device stand-in. */
public class PortMasterJobsTest {

    /**
     * No load is started here. The facade ties the live connection to the empty model.
     */
    static LEPortMaster connect(String host) throws Exception {
        LEDSSPortMaster dss = LEConnectionManager.Initialize().connectToPM(host, "admin", "adminpw");
        LEPortMaster pm = new LEPortMaster();
        pm.setConnectionFacade(new LEPMConnectionFacade(dss, pm));
        return pm;
    }

    /**
     * Walks nested get calls by key. Every value on the way must be an LEConfig. With no keys, it
     * returns the argument cast.
     */
    static LEConfig child(Object config, String... keys) {
        for (String key : keys)
            config = ((LEConfig)config).get(key);
        return (LEConfig)config;
    }

    /**
     * Joins with "|" so that a whole sequence is compared as one string.
     */
    static String join(List<?> v) {
        return v.stream().map(String::valueOf).collect(Collectors.joining("|"));
    }

    @Test
    public void loadConfiguration() throws Exception {
        // Two servers at once: the second answers from the older data file.
        PortMasterStandIn device = PortMasterStandIn.start("127.0.0.31", "stubs/device.txt");
        PortMasterStandIn pm2 = PortMasterStandIn.start("127.0.0.32", "stubs/device-pm2.txt");
        try {
            LEPortMaster pm = connect("127.0.0.31");
            assertEquals("pm", pm.getPlatformKey());
            assertEquals("PM-3", pm.getHardwareType());
            assertEquals("4.2.1", pm.getSoftwareVersion());
            assertEquals("3 days, 4 hours", pm.getUpTime());
            // At version 2.2 the model comes from the ports, here PM-2er.
            LEPortMaster old = connect("127.0.0.32");    // version 2.2: the model follows the ports
            assertEquals("PM-2er", old.getHardwareType());
            assertEquals("3.7.2", old.getSoftwareVersion());
            assertEquals("5 minutes", old.getUpTime());

            LEBoards boards = (LEBoards)pm.get(LEPortMaster.BOARDS);
            LEBoard board = (LEBoard)boards.get("1");
            // Board 1 is powered up and board 2 is not.
            assertTrue(board.isPoweredUp() && !((LEBoard)boards.get("2")).isPoweredUp());
            assertEquals("Quad T1", board.get("272"));
            LEPorts boardPorts = (LEPorts)board.get(LEBoard.PORTS);
            assertTrue(boardPorts.getPort("S0") instanceof LEAsyncPort);
            LELines lines = (LELines)board.get(LEBoard.LINES);
            assertEquals("esf", child(lines, "line0").get("17"));
            assertEquals("on", child(lines, "line0", "groups", "g1").get("130"));
            assertEquals("up", ((LEModems)board.get(LEBoard.MODEMS)).get("M1"));
            // Clearing the fields makes refresh fetch again, not just reuse what is cached.
            boardPorts.m_fields.clear();
            boardPorts.refresh();    // reloads through the board form "262144 275 1"
            assertEquals("login", boardPorts.getPort("S0").get("4"));

            LEPorts ports = (LEPorts)pm.get(LEPortMaster.PORTS);
            assertTrue(ports.getPort("S1") instanceof LEAsyncPort);
            assertTrue(ports.getPort("S2") instanceof LEISDNPort);
            assertEquals("1500", ports.getPort("W1").get("15"));

            LEUsers users = (LEUsers)pm.get(LEPortMaster.USERS);
            // Passwords read as "" until getUserPasswords fetches them. The RADIUS secret below
            // works the same way with getSecrets.
            assertEquals("", users.getUser("alice").get("password"));
            assertTrue(pm.getUserPasswords());
            assertEquals("alicepw", users.getUser("alice").get("password"));
            assertEquals("bobpw", users.getUser("bob").get("password"));
            assertEquals("on-demand", child(pm, LEPortMaster.LOCATIONS, "branch").get("288"));
            LEConfig routes = child(pm, LEPortMaster.ROUTES);
            routes.m_fields.clear();
            routes.refresh();    // a top-level section reloads through LEPortMaster.fetch
            assertEquals("10.0.0.9", child(routes, "10.2.0.0").get(LERoute.GATEWAY));
            // Host 0 and host 15 come in different NC_ENTITYMSG packets, so both packets must be
            // parsed into one section.
            assertEquals("mail", child(pm, LEPortMaster.HOSTS, "0").get("hostname"));   // two packets
            assertEquals("wiki", child(pm, LEPortMaster.HOSTS, "15").get("hostname"));
            assertEquals("10.0.0.7", child(pm, LEPortMaster.SNMP, "writehost").get("0"));
            assertEquals("255.255.0.0", child(pm, LEPortMaster.OSPF_AREAS, "0.0.0.1", "range").get("10.1.0.0"));
            LEConfig radius = child(pm, LEPortMaster.RADIUS);
            assertEquals("", radius.get("secret"));
            assertTrue(pm.getSecrets());
            assertEquals("radsecret", radius.get("secret"));
            assertEquals("checkpw", child(pm, LEPortMaster.GLOBAL).get("password"));

            // The reloaded global section gives the uptime in minutes, so it now reads 3 days,
            // 04:00. Boards are read again, into a new object.
            pm.purgeCache();    // reloads the global section (uptime in minutes), and the rest on get
            assertEquals("3 days, 04:00", pm.getUpTime());
            LEBoards again = (LEBoards)pm.get(LEPortMaster.BOARDS);
            assertNotSame(boards, again);
            assertEquals("Quad T1", child(again, "1").get("272"));
        } finally {
            device.stop();
            pm2.stop();
        }
    }

    @Test
    public void copySkipsChildrenTheSpecDoesNotDescribe() throws Exception {
        LEConfig root = new LEConfig(null);
        root.setSpec(LEDataSpecFactory.GetSpec(LEPortMaster.PORTMASTER_KEY));
        LEConfig other = new LEConfig(null);
        other.getConfig(LEPortMaster.SNMP);
        other.getConfig("9999");
        // The spec lists SNMP, which is kept. It does not list 9999, which is dropped.
        root.copy(other);
        assertNotNull(root.get(LEPortMaster.SNMP));
        assertNull(root.get("9999"));
    }

    @Test
    public void commandsForWholeConfiguration() throws Exception {
        PortMasterStandIn device = PortMasterStandIn.start("127.0.0.33", "stubs/device.txt");
        try {
            LEVector v = new LEVector();
            // getCommands fills v and reports success.
            assertTrue(connect("127.0.0.33").getCommands(v));
            // Boards 0 (system manager), 1 (Quad T1) and 2 (Ethernet): every node of a board
            // makes its "set view N"; each board's ports make the "set all" defaults first.
            LEVector defaults = new LEVector();
            // The defaults come from a fresh LEPorts rather than being written out. Each block of
            // them, joined, is replaced by "D", so the order is checked without listing them.
            new LEPorts(null).addCommandDefaults(defaults);
            assertEquals("set view 0|D|set view 0|set view 0|set view 1|set view 1|set view 1|D|"
                         + "set view 1|set view 1|set view 1|set view 1|set view 2|set view 2|save all",
                         join(v).replace(join(defaults), "D"));
        } finally {
            device.stop();
        }
    }
}
