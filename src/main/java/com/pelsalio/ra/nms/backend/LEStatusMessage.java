/*
 * A status event that carries one of the codes below plus optional data. Its message type is the
 * STATUS key that LEStatusFactory registers under.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

public class LEStatusMessage
	implements Serializable, LEMessageType
{
public static final int UNDEFINED = 0;
public static final int CONNECT = 1;
public static final int DISCONNECT = 2;
public static final int EXCEPTION = 3;
public static final int REBOOTING = 4;

public static final int UPGRADING = 5;
public static final int UPGRADED = 6;
public static final int HEARTBEAT = 7;

int m_status;
Object m_data;

/**
 * The data may be null, which is what the one-argument constructor passes.
 */
public LEStatusMessage( int status, Object data )
	{
	m_status = status;
	m_data = data;
	}

public LEStatusMessage( int status )
	{
	this( status, null );
	}

public int getStatus()
	{
	return( m_status );
	}

public Object getData()
	{
	return( m_data );
	}

public String getMessageType()
	{
	return( LEStatusFactory.STATUS );
	}

public String getMessageAdminGroup()
	{
	return( "" );
	}

}
