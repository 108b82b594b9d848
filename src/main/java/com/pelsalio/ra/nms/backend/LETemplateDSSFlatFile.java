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

public LEVector getTemplateKeys()
	{
	LEVector ret = null;
	try
		{
		ret = ((LETemplateDSSFlatFile_R)m_dss).getTemplateKeys();
		}
	catch ( RemoteException e )
		{
		}
	return( ret );
	}

}
