package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Holds one outgoing packet: a 4-byte header (id byte, opcode, length) followed by m_data. setSize
 * must be called before getBytes or toString can see any data.
 */
public class LESendBuf implements Serializable
{
public byte m_opCode = 102, m_idByte;
public short m_sendLength;
public byte m_data[];

byte m_tmp[];			// temporary buffer for packet data
int m_size;				// maximum data length

public void setSize( int size )		// set max send length and create buf
	{
	if ( size > 2048 )
		LEDebug.getLog().logln( 20, 
			"Creating a LESendBuf of size: " + size );

	// Replaces m_data, but m_tmp keeps the length it got on its first getBytes call.
	m_data = new byte[ size ];
	m_size = size;
	}

public synchronized byte[] getBytes()
	{
	// The frame buffer is allocated once and reused, so each call overwrites the array returned by
	// the previous call.
	if ( m_tmp == null )
		m_tmp = new byte[ m_size + 4 ];

	m_tmp[ 0 ] = m_idByte;
	m_tmp[ 1 ] = m_opCode;
	// The length is stored big-endian in two bytes: 300 gives 1 and 44.
	m_tmp[ 2 ] = (byte)( m_sendLength / 256 );
	m_tmp[ 3 ] = (byte)( m_sendLength % 256 );

	// Only the first m_sendLength bytes of m_data are framed.
	System.arraycopy( m_data, 0, m_tmp, 4, m_sendLength );

	return( m_tmp );
	}

public synchronized void reset()
	{					// clear out data
	if ( m_data == null )
		return;

	// Zeroes the whole buffer, not just the first m_sendLength bytes, so toString stops at old
	// data.
	for ( int i = 0; i < m_data.length; i++ )
		m_data[ i ] = 0;
	}

public synchronized void dump( PrintWriter pw )
	{
	pw.println( );
	pw.println( toString() );
	pw.println( );
	}

public synchronized String toString( )
	{
	int ii, jj;
	StringBuffer sBuf = new StringBuffer();

	if ( m_data != null )
		{
		// Skips NUL and line-feed bytes. Output stops at the buffer end, or when a 60-byte chunk
		// is followed by a zero byte.
		for ( ii = 0; ii < m_data.length; )
			{
			// collect each chunk of 60 characters
			for ( jj = 0; jj < 60 && ii < m_data.length; ii++, jj++ )
	
				switch ( m_data[ ii ] )
					{
					case 0:
					case 10:
						break;
					default:
						sBuf.append( (char)m_data[ ii ] );
						break;
					}
			// continue if not end of buffer or no nul yet
			if ( ii < m_data.length )
				{
				if ( m_data[ ii ] != 0 )
					continue;
				}
			break;
			}
		}

	return( sBuf.toString() );
	}

}
