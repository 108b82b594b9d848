package com.pelsalio.ra.nms.model;

/**
 * RADIUS section. The secrets entity fills the secret, which the RADIUS entity blanks.
 */
public class LERadius extends LEConfig {
    public LERadius(LEConnectionFacade f) {
        super(f);
    }

    void setSecret(String secret) {
        // Package-private; the secrets reply fills the value the RADIUS entity blanked.
        setField("secret", secret);
    }
}
