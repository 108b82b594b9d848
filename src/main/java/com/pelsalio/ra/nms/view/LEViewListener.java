package com.pelsalio.ra.nms.view;

/** Is told of a view's events, such as a restore starting (id 8) and ending (id 9). */
public interface LEViewListener {

    /**
     * Listeners waiting for a restore to finish look for id 9.
     */
    void onLEViewEvent(LEViewEvent e);
}
