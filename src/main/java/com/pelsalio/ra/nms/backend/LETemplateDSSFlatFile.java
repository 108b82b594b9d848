/*
 * A client wrapper over the remote template flat file. getTemplateKeys casts the base class's
 * remote reference to the template interface and asks it for the keys.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;

public class LETemplateDSSFlatFile extends LEDSSFlatFile
{
public static final String TEMPLATE_KEY = "## TEMPLATE";

public LETemplateDSSFlatFile( LETemplateDSSFlatFile_R file )
	{
	super( file );
	}

public LEVector getTemplateKeys() throws RemoteException
	{
	return( ((LETemplateDSSFlatFile_R)m_dss).getTemplateKeys() );
	}

}
