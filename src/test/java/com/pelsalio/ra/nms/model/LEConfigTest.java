package com.pelsalio.ra.nms.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

import org.junit.Test;

/**
 * LEConfig's copy, differences and spec rules, and entity data parsed into the real sections.
 */
public class LEConfigTest {

    static LERoutes routes(String... keyFieldValue) {
        LERoutes routes = new LERoutes(null);
        for (int i = 0; i < keyFieldValue.length; i += 3) {
            routes.getConfig(keyFieldValue[i]).setField(keyFieldValue[i + 1], keyFieldValue[i + 2]);
        }
        return routes;
    }

    static void parse(String entity, LEConfig lec, String tokens) {
        LEPMEntityParser.Parse(entity, lec, new LETokenizer(tokens.getBytes()));
    }

    @Test
    public void copyMergesChildrenSetsChangedValuesAndDropsMissingChildren() {
        LERoutes mine = routes("10.0.0.0", "75", "1.1.1.1", "old", "75", "3.3.3.3");
        mine.setField("note", "kept");
        LERoutes other = routes("10.0.0.0", "75", "2.2.2.2", "new", "78", "net");
        mine.copy(other);
        assertEquals("2.2.2.2", ((LEConfig)mine.get("10.0.0.0")).get(LERoute.GATEWAY));
        assertTrue(mine.get("new") instanceof LERoute);
        assertEquals("net", ((LEConfig)mine.get("new")).get(LERoute.TYPE));
        assertNull(mine.get("old"));
        assertEquals("kept", mine.get("note"));
        assertTrue(mine.m_added.contains("new") && mine.m_deleted.contains("old"));
        assertTrue(((LEConfig)mine.get("10.0.0.0")).m_changed.contains(LERoute.GATEWAY));
    }

    @Test
    public void getDifferencesListsOneSidedAndUnequalKeysButSkipsTables() {
        LEConfig a = routes("r", "75", "1.1.1.1", "r", "78", "net").getConfig("r");
        LEConfig b = routes("r", "75", "2.2.2.2", "r", "78", "net", "r", "77", "x").getConfig("r");
        LEVector diff = new LEVector();
        a.getDifferences(b, diff);
        assertEquals(2, diff.size());
        assertTrue(diff.contains("75") && diff.contains("77"));
        diff.clear();
        a.getDifferences(new LEBoards(null), diff);
        assertTrue(diff.isEmpty());
    }

    @Test
    public void setSpecKeepsOnlyListedSectionsAndTablesTakeAnyKey() throws IOException {
        LEPortMaster pm = new LEPortMaster();
        pm.getConfig(LEPortMaster.ROUTES).getConfig("10.0.0.0").setField("75", "1.1.1.1");
        pm.setField("bogus", "1");
        pm.setSpec(LEDataSpecFactory.GetSpec("pm"));
        assertNull(pm.m_fields.get("bogus"));
        assertNull(pm.getConfig("bogus"));
        assertEquals("Routes", pm.getDescriptionFor(LEPortMaster.ROUTES));
        LEConfig routes = pm.getConfig(LEPortMaster.ROUTES);
        assertEquals("1.1.1.1", ((LEConfig)routes.get("10.0.0.0")).get("75"));
        assertTrue(routes.getConfig("192.168.0.0") instanceof LERoute);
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
        parse(LEPortMaster.PORTS, ports,
              "262144 \"\" 333 \"sync\" 1 \"W1\" 4 \"a\" 1 \"X1\" 4 \"b\" 65535 0");
        assertEquals("a", ports.getPort("W1").get("4"));
        assertNull(ports.getPort("X1"));
    }

    @Test
    public void passwordsReachUsersWhoseNamesWereCut() {
        LEUsers users = new LEUsers(null);
        parse(LEPortMaster.USERS, users,
              "1835008 \"\" 237 \"administrator\" 78 \"login\" 237 \"bob\" 78 \"network\" 65535 0");
        parse("3211264", users,
              "3211264 \"\" 237 \"administrator\" 300 \"pw1\" 237 \"bob\" 300 \"pw2\" 65535 0");
        assertTrue(users.getUser("administ") instanceof LELoginUser);
        assertEquals("pw1", users.getUser("administ").get("password"));
        assertTrue(users.getUser("bob") instanceof LENetUser);
        assertEquals("pw2", users.getUser("bob").get("password"));
    }
}
