package com.pelsalio.ra.nms.model;

/**
 * ChoiceNet section. The secrets entity fills the secret, which the ChoiceNet entity blanks.
 */
public class LEChoicenet extends LEConfig {
    public LEChoicenet(LEConnectionFacade f) {
        super(f);
    }

    /**
     * Package-private, so only the model package can fill the secret.
     */
    void setSecret(String secret) {
        setField("choicenet-secret", secret);
    }
}
