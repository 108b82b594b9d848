package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;

/** The remote face of a template configuration file. */
public interface LETemplateDSSFlatFile_R extends LEDSSFlatFile_R {

    /**
     * Adds template keys to the flat-file operations it inherits.
     */
    LEVector getTemplateKeys() throws RemoteException;
}
