package com.pelsalio.ra.nms.model;

/**
 * One ATM PVC.
 */
public class LEPVC extends LEConfig {
    public LEPVC(LEConnectionFacade f) {
        super(f);
    }
}
