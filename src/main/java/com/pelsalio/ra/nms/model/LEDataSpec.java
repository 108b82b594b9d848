package com.pelsalio.ra.nms.model;

import java.util.Properties;

/**
 * A node of a data spec. The root accepts only the keys its resource lists (the top-level
 * sections); every node below accepts any key, since tables are keyed by names. A key's
 * description is the one the resource gives it, or blank.
 */
public class LEDataSpec {
    Properties m_descriptions;
    boolean m_listedOnly;
    String m_description;

    LEDataSpec(Properties descriptions, boolean listedOnly, String description) {
        m_descriptions = descriptions;
        m_listedOnly = listedOnly;
        m_description = description;
    }

    public String getDescription() {
        return m_description;
    }

    public LEDataSpec getSpecFor(String key) {
        // Only the root rejects keys; an unlisted section name gives null.
        if (m_listedOnly && !m_descriptions.containsKey(key)) {
            return null;
        }
        String description = m_descriptions.getProperty(key, LEConfig.BLANK);
        // Children share the root's flat table, so a row key equal to a section name gets that
        // section's description.
        return new LEDataSpec(m_descriptions, false, description);
    }

    /**
     * Always null, and hasDependencies always false; these specs carry only descriptions.
     */
    public Object getAttribute(String name) {
        return null;
    }

    public boolean hasDependencies() {
        return false;
    }
}
