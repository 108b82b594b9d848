package com.pelsalio.ra.nms.model;

/**
 * A login user; the user passwords entity fills its password.
 */
public class LELoginUser extends LEConfig {
    public LELoginUser(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Package-private, so only code in this package, such as the entity parser, sets it.
     */
    void setPassword(String password) {
        setField("password", password);
    }
}
