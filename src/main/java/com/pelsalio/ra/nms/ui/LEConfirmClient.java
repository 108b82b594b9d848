package com.pelsalio.ra.nms.ui;

/** Receives the answer of an LEConfirmDialog. */
public interface LEConfirmClient {

    /** An option was chosen; action is the option's label, data what the dialog was given. */
    void confirmAction(String action, Object data);

    /** The dialog was closed without choosing an option. */
    void cancelAction(Object data);
}
