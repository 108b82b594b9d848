package com.pelsalio.ra.nms.model;

/**
 * A dial-back network user; the user passwords entity fills its password.
 */
public class LEDBNetUser extends LEConfig {
    public LEDBNetUser(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Package-private, so only the model package sets the password.
     */
    void setPassword(String password) {
        setField("password", password);
    }
}
