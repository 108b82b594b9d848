/*
 * Checks LEConfig's spec rules and LEPMEntityParser without a device. Token text is parsed
 * straight into a section. Each stream has the form: entity, "", attribute-value pairs, then 65535
 * 0.
 */
package com.pelsalio.ra.nms.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelsalio.ra.nms.util.LETokenizer;

import java.io.IOException;

import org.junit.Test;

/**
 * LEConfig's spec rules, and entity data parsed into the real sections.
 */
public class LEConfigTest {

    static void parse(String entity, LEConfig lec, String tokens) {
        LEPMEntityParser.Parse(entity, lec, new LETokenizer(tokens.getBytes()));
    }

    @Test
    public void setSpecKeepsOnlyListedSectionsAndNamesBoardSections() throws IOException {
        LEPortMaster pm = new LEPortMaster();
        // The field is set before the spec. setSpec then drops whatever the pm spec does not list,
        // so both the field and a section of that name are absent afterwards.
        pm.setField("bogus", "1");
        pm.setSpec(LEDataSpecFactory.GetSpec("pm"));
        assertNull(pm.m_fields.get("bogus"));
        assertNull(pm.getConfig("bogus"));
        // Board sections under BOARDS carry descriptions for their entity keys.
        LEConfig board = pm.getConfig(LEPortMaster.BOARDS).getConfig("1");
        assertEquals("MUX Channels", board.getDescriptionFor("3670019"));
        assertEquals("ATM PVCs", board.getDescriptionFor("4194311"));
        // Both an unknown key and null throw IOException rather than returning null.
        for (String key : new String[] {"xyz", null}) {
            try {
                LEDataSpecFactory.GetSpec(key);
                fail("spec for " + key);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void skippedSyncPortLeavesThePreviousPortAlone() {
        LEPorts ports = new LEPorts(null);
        // After 333 "sync", W1 gets attribute 4 = "a". X1 is skipped, so X1 stays absent and its
        // "b" must not overwrite W1's value.
        parse(LEPortMaster.PORTS, ports,
              "262144 \"\" 333 \"sync\" 1 \"W1\" 4 \"a\" 1 \"X1\" 4 \"b\" 65535 0");
        assertEquals("a", ports.getPort("W1").get("4"));
        assertNull(ports.getPort("X1"));
    }

    @Test
    public void passwordsReachUsersWhoseNamesWereCut() {
        LEUsers users = new LEUsers(null);
        // User names are cut to 8 characters, so "administrator" becomes "administ". Type 78
        // "login" makes an LELoginUser, and "network" makes an LENetUser.
        parse(LEPortMaster.USERS, users,
              "1835008 \"\" 237 \"administrator\" 78 \"login\" 237 \"bob\" 78 \"network\" 65535 0");
        // The password section gives the full name, which the parser must match to the cut name
        // already stored.
        parse("3211264", users,
              "3211264 \"\" 237 \"administrator\" 300 \"pw1\" 237 \"bob\" 300 \"pw2\" 65535 0");
        assertTrue(users.getUser("administ") instanceof LELoginUser);
        assertEquals("pw1", users.getUser("administ").get("password"));
        assertTrue(users.getUser("bob") instanceof LENetUser);
        assertEquals("pw2", users.getUser("bob").get("password"));
    }
}
