/*
 * A session summary monitor message whose counts are filled one attribute at a time by numeric
 * code through setAttribute. Each count stays -1 until its code arrives, so -1 means not reported.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LESessionSummaryMessage extends LEEntityMessage
	implements Serializable
{
int m_total = -1, m_isdn = -1, m_56k = -1, m_v34 = -1, m_other = -1;

public LESessionSummaryMessage( String id, int request, String name )
	{
	super( id, request, name );
	m_messageType = LEMonitorFactory.MONITOR;
	}

public int getTotal()
	{
	return( m_total );
	}

public int getISDNCount()
	{
	return( m_isdn );
	}

public int get56KCount()
	{
	return( m_56k );
	}

public int getV34Count()
	{
	return( m_v34 );
	}

public int getOtherCount()
	{
	return( m_other );
	}

public void setAttribute( int attribute, String value )
	{
	try
		{
		// Codes 410 and 412 to 415 parse integer counts, and 275, 553, 560 and 561 go to the base
		// message setters. Unknown codes are logged at level 30 and ignored.
		switch( attribute )
			{
			case 275:
				setBoard( value );
				break;
			case 410:
				m_total = Integer.parseInt( value );
				break;
			case 412:
				m_isdn = Integer.parseInt( value );
				break;
			case 413:
				m_56k = Integer.parseInt( value );
				break;
			case 414:
				m_v34 = Integer.parseInt( value );
				break;
			case 415:
				m_other = Integer.parseInt( value );
				break;
			case 553:
				setAdminGroup( value );
				break;
			case 560:
				setStartReceived();
				break;
			case 561:
				setEndReceived();
				break;

			default:
				LEDebug.getLog().logln( 30, 
					"Bad Session Summary Attribute: " + attribute
					+ ", " + value );
				break;
			}
		}
	catch ( Exception e )
		{
		// A non-numeric value makes parseInt throw, and the error is only logged, so the field
		// keeps its previous value, such as -1.
		LEDebug.getLog().logln( 20, e );
		}

	}

}
