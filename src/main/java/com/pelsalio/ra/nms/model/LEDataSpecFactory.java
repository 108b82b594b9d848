package com.pelsalio.ra.nms.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the data spec of a platform from the resource spec-<key>.properties (key=description per
 * top-level section).
 */
public class LEDataSpecFactory {
    public static LEDataSpec GetSpec(String platformKey) throws IOException {
        String name = "spec-" + platformKey + ".properties";
        InputStream in = LEDataSpecFactory.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("No data spec for platform " + platformKey);
        }
        Properties descriptions = new Properties();
        try {
            descriptions.load(in);
        } finally {
            in.close();
        }
        return new LEDataSpec(descriptions, true, LEConfig.BLANK);
    }
}
