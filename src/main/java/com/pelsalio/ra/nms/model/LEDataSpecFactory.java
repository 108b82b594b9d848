package com.pelsalio.ra.nms.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the data spec of a platform from the resource spec.properties (key=description per
 * section), which serves the three platform keys of LEPortMaster.
 */
public class LEDataSpecFactory {
    public static LEDataSpec GetSpec(String platformKey) throws IOException {
        // An unknown platform fails before the resource is read.
        if (!LEPortMaster.PORTMASTER_KEY.equals(platformKey) && !LEPortMaster.ITS_KEY.equals(platformKey)
                && !LEPortMaster.RTX_KEY.equals(platformKey)) {
            throw new IOException("No data spec for platform " + platformKey);
        }
        // A relative name, so the file is looked up beside this class in its package; all three
        // platforms share it.
        InputStream in = LEDataSpecFactory.class.getResourceAsStream("spec.properties");
        Properties descriptions = new Properties();
        try {
            descriptions.load(in);
        } finally {
            // Closed even when loading fails.
            in.close();
        }
        return new LEDataSpec(descriptions, true, LEConfig.BLANK);
    }
}
