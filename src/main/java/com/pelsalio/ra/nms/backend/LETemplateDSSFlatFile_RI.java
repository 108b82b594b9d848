/*
 * Reads and writes a configuration flat file in which a "## TEMPLATE" marker line flags the line
 * after it as a template. Loading drops the markers, keeps every line longer than three
 * characters, and adds template keys to the vector given to the constructor. Writing puts a marker
 * back before any command that contains one of those keys.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class LETemplateDSSFlatFile_RI extends LEDSSFlatFile_RI
	implements LETemplateDSSFlatFile_R
{

/**
 * Matches a word, whitespace, "location" and whitespace anywhere in a line; the compile below
 * makes it case-insensitive.
 */
static final String LOCATION_PATTERN = "\\w+\\s+location\\s+";

LEVector m_templates;
Perl5Matcher m_matcher;
Perl5Pattern m_locationPattern;

public LETemplateDSSFlatFile_RI( String fullpath, int mode,
	LEVector templates )
	throws RemoteException
	{
	super( fullpath, mode );
	m_templates = templates;
	m_matcher = new Perl5Matcher();
	Perl5Compiler compiler = new Perl5Compiler();
	// If compiling fails, the error is only logged and m_locationPattern stays null.
	try
		{
		m_locationPattern = (Perl5Pattern)compiler.compile(
			LOCATION_PATTERN,
			Perl5Compiler.CASE_INSENSITIVE_MASK );
		}
	catch ( Exception e )
		{
		LEDebug.getLog().logln( 20, e );
		}
	}

public LEVector getTemplateKeys( )
	throws RemoteException
	{
	return( m_templates );
	}

public synchronized void writeSection( String section,
	LEVector commands )
	throws RemoteException
	{
	// null writer means not open or writable
	if ( m_writer == null )
		return;

	PrintWriter prw = new PrintWriter( m_writer );
	// Writes a three-line header, "#", "# " plus the section name, then "#", before the commands.
	prw.println( '#' );
	prw.print( "# " );
	prw.println( section );
	prw.println( '#' );
	writeTemplateCommands( prw, commands, m_templates );

	prw.flush();
	// don't close the underlying stream -- may use again
	prw = null;
	}

public synchronized void writeConfig( LEVector commands )
	throws RemoteException
	{
	if ( m_writer == null )
		return;

	if (commands == null)
		return;

	PrintWriter prw = new PrintWriter( m_writer );
	this.writeTemplateCommands( prw, commands, m_templates );
	prw.flush();
	prw = null;
	}

protected LEVector loadCommands( )
	{
	LEVector cmds = new LEVector();
	String line;
	boolean is_template = false;

	try
		{
		for ( line = m_reader.readLine(); line != null;
			line = m_reader.readLine() )
			{
			// Lines of three characters or fewer are dropped, but the line read right after a
			// marker is kept whatever its length. A marker on the last line ends loading.
			if ( line.length() > 3 )
				{
				if ( line.startsWith( LETemplateDSSFlatFile.TEMPLATE_KEY ) )
					{
					is_template = true;
					line = m_reader.readLine();
					if ( line == null )
						return( cmds );
					}
				if ( line.startsWith( PASSWORD_KEY ) )
					line = convertPasswordLine(
						line );
				cmds.addElement( line );
				if ( is_template )
					{
					if ( m_matcher.contains(
						line, m_locationPattern ) )
						LELocationTemplate.ReadTemplateLine(
							m_templates, line );
					else
						readTemplateLine(line);
					}
				// The template flag covers only the single line after a marker.
				is_template = false;
				}
			}

		return( cmds );
		}
	catch ( IOException e )
		{
		LEDebug.getLog().logln( 20, e );
		}

	return( cmds );
	}

protected void readTemplateLine( String line )
	{
	String template_value;
	String template_key;
	int valuepos, keypos;

	// For example, "set port speed 9600" gives the value "9600" from the last space and the key
	// "speed" from the space before it. A line with one space, such as "speed 9600", adds no key.
	// Only the key is stored.
	valuepos = line.lastIndexOf(' ');

	if ( valuepos > -1 )
		{
		template_value = line.substring( valuepos );
		template_value = template_value.trim();

		// key is the word before the value
		keypos = line.lastIndexOf( ' ', valuepos - 1 );
		if ( keypos > -1 )
			{
			template_key = line.substring( keypos, valuepos );
			template_key = template_key.trim();

			m_templates.add(template_key);
			}
		}
	}

private void writeTemplateCommands( PrintWriter prw,
	LEVector commands, LEVector templates )
	{
	int cmd_len = 0;
	if (commands != null) cmd_len = commands.size();
	int template_len = 0;
	if (templates != null) template_len = templates.size();
	String template_key;
	String command;
	int index;

	boolean is_template = false;

	for ( int i = 0; i < cmd_len; i++ )
		{
		command = (String)commands.elementAt(i);
		// A command is flagged if any template key occurs anywhere in it as a substring. The inner
		// loop stops at the first hit, and the flag is cleared for each command. Null vectors
		// count as empty.
		for ( int j = 0; j < template_len && !is_template; j++ )
			{
			template_key = (String)templates.elementAt(j);
			index = command.lastIndexOf(template_key);
			if ( index > -1 )
				is_template = true;
			}
		if ( is_template )
			prw.println( LETemplateDSSFlatFile.TEMPLATE_KEY );
		writeCommand( prw, command );
		is_template = false;
		}
	}

}
