package com.pelsalio.ra.nms.model;

/**
 * Global section. The secrets entity fills its two passwords, which the global entity blanks.
 */
public class LEGlobal extends LEConfig {
    public LEGlobal(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Package-private; the call-check password goes in the field "password".
     */
    void setCallCheckPassword(String password) {
        setField("password", password);
    }

    void setRIPPassword(String password) {
        setField("rip-password", password);
    }
}
