/*
 * A user authentication message typed "USER_AUTH" that carries fields set only in its constructor.
 * Its admin group also serves as the message's admin group.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

/**
 * Carries a user's name, admin group and admin type.
 */
public class LEUserAuthenticationMessage
	implements Serializable, LEMessageType
{

/**
 * Admin type codes; the constructor stores the type as given, without checking it against these.
 */
public static final int UNDEFINED = -1;
public static final int ADMIN = 0;
public static final int READ_ONLY = 1;

String m_username;
String m_adminGroup;
int m_adminType;

public LEUserAuthenticationMessage( String username,
	String admingroup, int type )
	{
	m_username = username;
	m_adminGroup = admingroup;
	m_adminType = type;
	}

public String getUserName( )
	{
	return( m_username );
	}

public String getAdminGroup( )
	{
	return( m_adminGroup );
	}

public int getAdminType( )
	{
	return( m_adminType );
	}

public String getMessageType()
	{
	return( "USER_AUTH" );
	}

public String getMessageAdminGroup()
	{
	// Reports the user's own admin group as the message's group.
	return( getAdminGroup() );
	}

}
