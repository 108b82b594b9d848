package com.pelsalio.ra.nms.model;

/**
 * One static route; its fields are keyed by their token numbers.
 */
public class LERoute extends LEConfig {
    /**
     * Field keys as token numbers; use these constants rather than literal strings.
     */
    public static final String GATEWAY = "75";
    public static final String TYPE = "78";
    public static final String SOURCE = "77";
    public static final String STATUS = "82";

    public LERoute(LEConnectionFacade f) {
        super(f);
    }
}
