package com.pelsalio.ra.nms.model;

/**
 * Users section: four user tables ("netuser", "netdialback", "user", "logindialback"), each keyed
 * by user name.
 */
public class LEUsers extends LEConfig {
    static final String[] TABLES = {"netuser", "netdialback", "user", "logindialback"};

    public LEUsers(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Returns the user of that name from the first table that holds it, or null.
     */
    LEConfig getUser(String name) {
        LEConfig user = null;
        // Tables are searched in TABLES order, so a name held in two tables resolves to the
        // earlier one.
        for (int i = 0; user == null && i < TABLES.length; i++) {
            LEConfig table = (LEConfig)get(TABLES[i]);
            // A table not yet present is skipped rather than failing the search.
            if (table != null) {
                user = (LEConfig)table.get(name);
            }
        }
        return user;
    }

    /**
     * A user table makes the user type its key names; dial-back login users stay plain configs.
     */
    LEConfig createConfig(final String table) {
        // table is final so the anonymous table can still tell which user type to build.
        return new LETable(m_facade) {
            LEConfig createConfig(String name) {
                LEConfig cfg = null;
                // "logindialback" and any table not listed fall through to a plain LEConfig.
                if (table.equals("user")) cfg = new LELoginUser(m_facade);
                else if (table.equals("netuser")) cfg = new LENetUser(m_facade);
                else if (table.equals("netdialback")) cfg = new LEDBNetUser(m_facade);
                else cfg = new LEConfig(m_facade);
                return cfg;
            }
        };
    }
}
