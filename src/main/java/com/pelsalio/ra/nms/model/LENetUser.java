package com.pelsalio.ra.nms.model;

/**
 * A network user; the user passwords entity fills its password.
 */
public class LENetUser extends LEConfig {
    public LENetUser(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Package-private, so only code in this package, such as the entity parser, sets it.
     */
    void setPassword(String password) {
        setField("password", password);
    }
}
