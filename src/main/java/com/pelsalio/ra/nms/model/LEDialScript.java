package com.pelsalio.ra.nms.model;

/**
 * A location's dial script ("script" or "v25bis"); its text is kept in the field "script".
 */
public class LEDialScript extends LEConfig {
    public LEDialScript(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Replaces the whole script field with text; static, so callers pass the script.
     */
    static void LoadScript(LEDialScript script, String text) {
        script.setField("script", text);
    }
}
