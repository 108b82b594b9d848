/*
 * Runs a text upgrade script against a port master, between startUpgrade and stopUpgrade. Comment
 * lines become status text and other non-empty lines run as commands. A "file <name>" line opens a
 * block of uuencoded lines that are decoded, packed into 256-byte NC_DOWNDATA sends, and closed by
 * an "end" line plus a zero-length send. queue and flush share m_send and m_count, so the fill
 * level carries across lines until flush empties it.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEUUEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LETftpUpgrade
{
public static final int TIMEOUT = 120000;	// milliseconds
public static final int BLOCK_COUNT = 4;
public static final short WRITESIZE = 256;
public static final String DATAFILE_START = "file ";
public static final String DATAFILE_END = "end";

LEStatusManager m_status;
LEDSSPortMaster m_dss;
BufferedReader m_reader;
byte m_send[] = new byte[ WRITESIZE ];
/**
 * Sized for one decoded uuencoded line, which holds at most 45 bytes.
 */
byte m_decode[] = new byte[ 45 ];
String m_file;
short m_count;
int m_blocks, m_filesize;

/**
 * An empty file counts as a script, as does one whose first 512 bytes are all printable ASCII,
 * tab, CR or LF. Any other byte makes the result false.
 */
public static boolean IsTftpFile( File file ) throws IOException
	{
	boolean istftp = true;
	FileInputStream fis = new FileInputStream( file );
	int i, ch;

	try
		{
		// read only first 1/2 K of file, or less up to its end
		for ( i = 0; istftp && i < 512; i++ )
			{
			ch = fis.read( );
			if ( ch == -1 )
				break;
			istftp = IsPrintable( ch );
			}
		}
	finally
		{
		fis.close();
		}

	return( istftp );
	}

public static boolean IsPrintable( int ch )
	{
	return( ch == '\n' || ch == '\r' || ch == '\t' ||
		ch == 10 || ch == 13 ||
		ch > 0x1f && ch < 0x7f );
	}

public LETftpUpgrade( LEDSSPortMaster dss, BufferedReader reader,
	LEStatusManager status )
	{
	m_dss = dss;
	m_reader = reader;
	m_status = status;
	}

public void doUpgrade() throws LEDSSException
	{
	// inform start of upgrade
	m_dss.startUpgrade();

	String line;
	int len, start, end;
	boolean data = false;

	try {
		int i;
	for ( line = m_reader.readLine(); line != null;
		line = m_reader.readLine() )
		{
		// While data is true, every line not starting with "end" is decoded as data, including
		// lines that begin with '#' or "file ".
		if ( data )
			{
			if ( line.startsWith( DATAFILE_END ) )
				{
			// flush data at end if any
				flush();
			// finish upgrade after EOF
			// send zero bytes to indicate end of data
				send( LEDSSPortMaster.NC_DOWNDATA, (short)0,
					m_send );
				data = false;
				LEDebug.getLog().logln( 40,
					"EOF: " + m_file + " " + m_filesize + " bytes" );
				m_status.setStatus( "Finished file " + m_file, 0 );
				continue;
				}
				// data to upgrade
			len = LEUUEncoder.UUDecode( line, m_decode );
			queue( m_decode, len );
			continue;
			}

		char ch;
		len = line.length();
		if ( len > 0 )
			ch = line.charAt( 0 );
		else
			ch = 0;
		if ( ch == '#' || ch == '!' )
			{
			String comment = line.substring( 1 );
			if ( comment.length() > 0 )
				m_status.setStatus( comment	);
			LEDebug.getLog().logln( 40,
				"Comment: " + comment );
			continue;
			}

		if ( line.startsWith( DATAFILE_START ) )
			{
			start = DATAFILE_START.length();
			end = line.length();
			short index = 0;
			// The name gets a NUL terminator, so "file boot.img" sends 9 bytes: 8 name characters
			// and the NUL, with index as the length. Each char is cut to its low byte.
			byte name[] = new byte[ end - start + 1 ];
			for ( i = start; i < end; i++ )
				name[ index++ ] = (byte)line.charAt( i );
			name[index++] = (byte)'\0';
			send( LEDSSPortMaster.NC_DOWNLOAD, index, name );
			m_file = line.substring( start );
			LEDebug.getLog().logln( 40, line );
			m_status.setStatus( "Downloading file " + m_file );
			data = true;
			// Per-file counters restart here. m_count is not reset here; flush at the previous
			// "end" already zeroed it.
			m_blocks = 0;
			m_filesize = 0;
			continue;
			}
		if ( len > 0 )
			{
			m_status.setStatus( line );
			LEDebug.getLog().logln( 40,
				"Command: " + line );
			m_dss.execute( line, TIMEOUT );
			}
		}

	// If input ends inside a block, the pending data and the zero-length end send still go out
	// before the exception is thrown.
	if ( data )
		{
		flush();
		send( LEDSSPortMaster.NC_DOWNDATA, (short)0, m_send );
		throw new LEDSSException( "Upgrade file missing end statement" );
		}
	}
	catch ( LEDSSException e )
		{
		// Every LEDSSException, including the missing-end one above, ends upgrade mode before it
		// propagates.
		m_dss.stopUpgrade();
		throw e;
		}
	catch ( IOException e )
		{
		LEDebug.getLog().logln( 20, e );
		String msg = "Upgrade failed";
		if ( e.getMessage() != null )
			msg += ": " + e.getMessage();
		m_dss.stopUpgrade();
		throw new LEDSSException( e, msg );
		}

	m_dss.stopUpgrade();
	}

// place data to queue in chunks of 256
void queue( byte data[], int len ) throws LEDSSException, IOException
	{
	LEDebug.getLog().logln( 40,
		"Queue'ing more data: " + len  );
	// For example, with 240 bytes pending and 45 new, 285 exceeds 256: 16 bytes fill the block, it
	// is sent, and the other 29 start the next one. A total of exactly 256 stays pending until the
	// next call or flush.
	if ( m_count + len > WRITESIZE )
		{
		m_blocks++;
		// Progress is reported every fourth full block, as the number of four-block groups sent so
		// far.
		if ( m_blocks % BLOCK_COUNT == 0 )
			m_status.setStatus( m_blocks / BLOCK_COUNT );
		short remainder = (short)( m_count + len - WRITESIZE );
		System.arraycopy( data, 0, m_send, m_count, WRITESIZE - m_count );
		send( LEDSSPortMaster.NC_DOWNDATA, WRITESIZE, m_send );
		System.arraycopy( data, WRITESIZE - m_count, m_send, 0,
			remainder );
		m_count = remainder;
		}
	else
		{
		System.arraycopy( data, 0, m_send, m_count, len );
		m_count += len;
		}

	m_filesize += len;
	}

// make sure send all remaining bytes
void flush() throws LEDSSException, IOException
	{
	if ( m_count > 0 )
		send( LEDSSPortMaster.NC_DOWNDATA, m_count, m_send );
	m_count = 0;
	}

// send one command with its data
void send( byte cmd, short len, byte data[] )
	throws LEDSSException, IOException
	{
	LESendResponse resp;

	LEDebug.getLog().logln( 40, "Sending "
		+ LEDSSPortMaster_RI.GetOpCodeString( cmd ) +
		" Length: " + Integer.toString( len ) + " bytes" );
	resp = m_dss.send( cmd, len, data, false, TIMEOUT );
	// An unsuccessful response stops the upgrade by throwing, and doUpgrade's handlers then call
	// stopUpgrade.
	if ( !resp.successful() )
		{
		LEDebug.getLog().logln( 40,
			"TFTP Upgrade: Data Send Failed" );
		throw new LEDSSPMOpFailureException( "Data Send Failed: "
			+ LEDSSPortMaster_RI.GetOpCodeString( cmd ) );
		}
	LEDebug.getLog().logln( 40,
		"TFTP Upgrade: Data Send Succeeded" );
	}
}
