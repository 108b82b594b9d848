/*
 * Adds to the send buffer the outcome of one exchange: a timeout flag, an exception and a success
 * flag. Only checkSuccess sets the success flag, and that flag also decides whether getStreamTok
 * builds a tokenizer.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LETokenizer;

public class LESendResponse extends LESendBuf
{
boolean m_success, m_timedout;
Exception m_exception;
LETokenizer m_streamTok;

public LESendResponse()
	{
	}

public LESendResponse( Exception e )
	{
	this();

	m_exception = e;
	}

public void setTimeout( boolean timeout )
	{
	m_timedout = timeout;
	}

public boolean successful()
	{
	return( m_success );
	}

public boolean timedout()
	{
	return( m_timedout );
	}

public Exception getException()
	{
	return( m_exception );
	}

/**
 * Builds the tokenizer once and caches it, but only when data exists and checkSuccess has already
 * marked success. Otherwise it returns null, and a later call may still build it.
 */
public LETokenizer getStreamTok()
	{
	if ( m_streamTok == null )
		{
		if ( m_data != null && m_success )
			m_streamTok = new LETokenizer( m_data );
		}

	return( m_streamTok );
	}

boolean checkSuccess( )
	{
	// no timeout, no exception, and
	// if it has data, it is not an error
	if ( !m_timedout && m_exception == null )
		{
		// An NC_REPLY of at most 2 bytes whose first data byte is 'f' fails, for example length 1
		// with data "f". In that case m_success keeps its earlier value rather than being set
		// false.
		if ( m_opCode != LEDSSPortMaster.NC_REPLY ||
			m_sendLength > 2 ||
			( m_data != null && m_data.length > 0 &&
			m_data[ 0 ] != 'f' ) )
			m_success = true;
		}
	else
		m_success = false;

	return( m_success );
	}

}
