/*
 * Drives a PortMaster upgrade from a text script read line by line, skipping blank lines. Outside
 * a data block, lines starting with '#' or '!' go to the status manager, a line starting with
 * "file " sends NC_DOWNLOAD with the name and enters the data state, and any other line is run
 * through m_dss.execute. Inside a block each line is decoded to bytes and queued into a 256-byte
 * buffer that is sent in NC_DOWNDATA chunks, until a line starting with "end" flushes the rest and
 * sends a zero-length NC_DOWNDATA. queue, flush and send share m_sendBuffer, m_sendCount and
 * m_fileCount.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;

import java.io.BufferedReader;
import java.io.IOException;

/******************************************************************/
/* Sends an upgrade script (commands, comments and encoded data   */
/* files) to a PortMaster                                         */
/******************************************************************/
class LEDSSPMTftpUpgrade {
	/**
	 * Passed unchanged to every m_dss.send and m_dss.execute call.
	 */
	static final int TIMEOUT = 80000;
	/**
	 * Size of both buffers and of each full data chunk; queue sends exactly this many bytes
	 * whenever the buffer overflows.
	 */
	static final short FILE_WRITESIZE = 256;
	LEStatusManager m_status;
	static final int StateInit = 1;
	static final int StateFindEOL = 2;
	static final int StateComment = 3;
	static final int StateDatafile = 4;
	static final int StateCommand = 5;
	static final int StateDone = 6;
	static final String DatafileStart = "file";
	static final String DatafileEnd = "end";
	LEDSSPortMaster m_dss;
	BufferedReader m_reader;
	int m_state;
	/**
	 * Scratch space for decodeBytes, reused on every call.
	 */
	byte[] m_workBuffer;
	byte[] m_dataBuffer;
	byte[] m_sendBuffer;
	String m_fileName;
	/**
	 * Bytes waiting in m_sendBuffer, from 0 up to FILE_WRITESIZE.
	 */
	short m_sendCount;
	/**
	 * Sum of len over successful sends for the current file, reported when "end" arrives.
	 */
	int m_fileCount;

	/**
	 * Subtracts the space code and keeps 6 bits: '!' gives 1, 'M' (0x4D) gives 45, and '`' (0x60)
	 * gives 64 & 63 = 0.
	 */
	static byte Dec(int c) {
		return (byte) ((c - ' ') & 0x003f);
	}

	/*--------------------------------------------------------------*/
	/* decodeBytes                                                  */
	/*--------------------------------------------------------------*/
	public byte[] //decoded bytes
	decodeBytes(byte[] inbuf) {
		byte[] outbuf;
		int count = 0, p = 0;
		// The first character gives the byte count n; each following group of four characters
		// a,b,c,d yields a<<2|b>>4, b<<4|c>>2 and c<<6|d, only as many of the three as n still
		// needs, so the result length equals n, at most 63.
		int n = Dec(inbuf[p++]);

		if (n <= 0)
			return new byte[0];

		while (n > 0) {
			if (n >= 1)
				m_workBuffer[count++] = (byte) ((Dec(inbuf[p++]) << 2)
					| (Dec(inbuf[p]) >> 4));
			if (n >= 2)
				m_workBuffer[count++] = (byte) ((Dec(inbuf[p++]) << 4)
					| (Dec(inbuf[p]) >> 2));
			if (n >= 3)
				m_workBuffer[count++] = (byte) ((Dec(inbuf[p++]) << 6)
					| Dec(inbuf[p]));
			n -= 3;
			// p has already moved past three characters of the group; this skips the fourth.
			p++;
		}
		// Copied out because m_workBuffer is overwritten by the next call.
		outbuf = new byte[count];
		System.arraycopy(m_workBuffer, 0, outbuf, 0, count);
		return outbuf;
	}

	/**********************************************************************/
	/* Constructor - keep the PortMaster, the input and the status        */
	/**********************************************************************/
	LEDSSPMTftpUpgrade(
		LEDSSPortMaster pm,
		BufferedReader in,
		LEStatusManager status) {
		m_dss = pm;
		m_reader = in;
		m_sendBuffer = new byte[FILE_WRITESIZE];
		m_workBuffer = new byte[FILE_WRITESIZE];
		m_sendCount = 0;
		m_fileCount = 0;
		m_status = status;
	}

	/***************************************************************/
	/* doTftpUpgrade - Loop through input strings, sending contents*/
	/***************************************************************/
	void doTftpUpgrade() throws LEDSSException {
		String sBuf = null;
		int linesPerStep = 25, counter;
		m_state = StateInit;
		try {
			counter = 0;
			while ((sBuf = m_reader.readLine()) != null) {
				byte[] buf = sBuf.getBytes();
				// Blank lines are ignored in every state, including inside a data block.
				if (buf.length == 0)
					continue;
				//
				// Dont do the following for state 4: check for comment or data file
				//
				switch (m_state) {
					case StateDatafile :
						// Any line beginning with "end" closes the block: the partial buffer is
						// flushed first, then a zero-length NC_DOWNDATA marks end of file.
						if (sBuf.regionMatches(0,DatafileEnd,0,DatafileEnd.length())) {
							//
							// Flush data & write an EOF
							//
							flush(LEDSSPortMaster.NC_DOWNDATA);
							send(
								LEDSSPortMaster.NC_DOWNDATA,
								(short) 0,
								m_dataBuffer);
							//
							// Flag what we did and reset the state
							//
							dumpLogV("End of file " + m_fileName + " " + Integer.toString(m_fileCount) + " bytes");
							m_status.setStatus("Finished file " + m_fileName, 0);
							m_state = StateCommand;
							m_sendCount = 0;
							m_fileCount = 0;
							counter = 0;
						} else {
							counter++;
							if ((counter % linesPerStep) == 0)
								m_status.setStatus(counter/linesPerStep);
							//
							// Decoded input string & add it to our buffer
							//
							m_dataBuffer = decodeBytes(buf);
							queue(
								LEDSSPortMaster.NC_DOWNDATA,
								m_dataBuffer.length,
								m_dataBuffer);
						}
						break;
					// Every state other than the data state, including the initial one, is handled
					// here.
					default :
						if (buf[0] == '#' || buf[0] == '!') {
							// For a lone '#' the array is empty and the comment is the empty
							// string.
							char[] text = new char[sBuf.length()-1];
							String comment;
							if (sBuf.length() > 1) {
								sBuf.getChars(1,sBuf.length(), text, 0);
								comment = new String(text);
							} else {
								comment = "";
							}
							m_status.setStatus(comment);
							dumpLogV("Comment: " + comment);
						} else if (sBuf.startsWith(DatafileStart + " ")) {
							// skip is 5, the length of "file ", so "file abc" yields the name
							// "abc".
							int skip = DatafileStart.length()+1;
							char[] name = new char[sBuf.length()-skip];
							m_state = StateDatafile;
							sBuf.getChars(skip,sBuf.length(), name, 0);
							m_fileName = new String(name);
							//
							// Send the name of the file and reset everything
							//
							send(LEDSSPortMaster.NC_DOWNLOAD, m_fileName);
							// Reset after the name send, which itself added to m_fileCount, so the
							// count covers only data bytes.
							m_sendCount = 0;
							m_fileCount = 0;
							dumpLogV("File: " + m_fileName);
							m_status.setStatus("Downloading file " + m_fileName);

						} else {
							dumpLogV("Command: " + sBuf);
							m_status.setStatus("Command: " + sBuf);
							m_dss.execute(sBuf,TIMEOUT);
						}
						break;
				}
			}
		} catch (IOException xc) {
			// Only I/O errors are wrapped here; an LEDSSException from send or execute propagates
			// unchanged.
			dumpLogV("doTftpUpgrade Exception: " + xc.getClass().getName());
			String msg = "Upgrade failed";
			if (xc.getMessage() != null) {
				msg += ": " + xc.getMessage();
			}
			throw new LEDSSException(xc, msg);
		}

	}
	/*----------------------------------------------------------------*/
	/* Flush out cached data                                          */
	/*----------------------------------------------------------------*/
	void flush(byte cmd) throws LEDSSException, IOException {
		// An empty buffer sends nothing, so no empty chunk precedes the end-of-file marker.
		if (m_sendCount > 0) {
			send(cmd, m_sendCount, m_sendBuffer);
		}
		m_sendCount = 0;
	}
	/*----------------------------------------------------------------*/
	/* queue - either queue up data or send it, if it exceeds the     */
	/* buffer size                                                    */
	/*----------------------------------------------------------------*/
	void queue(byte cmd, int len, byte[] data) throws LEDSSException, IOException {
		dumpLogV("Queue'ing more data: " + len);
		// With 240 bytes queued and len 45, 16 bytes fill the buffer, 256 are sent, and the
		// remaining 29 from data offset 16 start the next buffer; this needs len at most
		// FILE_WRITESIZE, which decoded lines meet.
		if (m_sendCount + len > FILE_WRITESIZE) {
			short remainder = (short) (m_sendCount + len - FILE_WRITESIZE);
			System.arraycopy(data,0,m_sendBuffer,m_sendCount, FILE_WRITESIZE - m_sendCount);
			send(cmd, FILE_WRITESIZE, m_sendBuffer);
			// Uses the count from before the overflow, so m_sendCount may change only after this
			// copy.
			System.arraycopy(data,FILE_WRITESIZE - m_sendCount, m_sendBuffer, 0, remainder);
			m_sendCount = remainder;
		} else {
			System.arraycopy(data,0,m_sendBuffer,m_sendCount, len);
			m_sendCount = (short) (m_sendCount + len);
		}
	}
	/*----------------------------------------------------------------*/
	/* send - represents the guts of transferring a file              */
	/*----------------------------------------------------------------*/
	void send(byte cmd, String data) throws LEDSSException, IOException {
		byte[] dst = data.getBytes();

		// The length passed is the string's character count.
		send(cmd, (short) data.length(), dst);

	}
	/*----------------------------------------------------------------*/
	/* send - represents the guts of transferring a file              */
	/*----------------------------------------------------------------*/
	void send(byte cmd, short len, byte[] data) throws LEDSSException, IOException {

		LEDebug.getLog().logln(40, "Sending " + LEDSSPortMaster_RI.GetOpCodeString(cmd)
			+ " Length: " + Integer.toString(len) + " bytes");

		// m_fileCount grows only on success; a failed response aborts the upgrade with the opcode
		// named in the message.
		LESendResponse resp = m_dss.send(cmd, len, data, false,  TIMEOUT);
		if (resp.successful()) {
			dumpLogV("TFTP Upgrade: Data Send Succeeded");
			m_fileCount = m_fileCount + len;
		} else {
			dumpLogV("TFTP Upgrade: Data Send Failed");
			throw new LEDSSPMOpFailureException("Data Send Failed: " 
				+ LEDSSPortMaster_RI.GetOpCodeString(cmd));
		}

	}

	/*----------------------------------------------------------------------*/
	/* Dump - msg to the log file                                       */
	/*----------------------------------------------------------------------*/
	void dump(byte[] data) {
		short abyte;
		StringBuffer sb = new StringBuffer();
		int len = data.length;
		for (int ii=0; ii<len; ii++) {
			// Stops at the first zero byte; each byte becomes two hex digits and a space, so a
			// line is logged every 21 bytes once the text passes 60 characters.
			if (data[ii] == 0) break;
			abyte =(short) (data[ii] & 0xff);
			if (abyte < 16) {
				sb.append('0');
			}
			sb.append(Integer.toString(abyte,16));
			sb.append(' ');
			if (sb.length() > 60) {
				dumpLogV(sb.toString());
				sb = new StringBuffer();
			}
		}
		if (sb.length() > 0) dumpLogV(sb.toString());
	}

	/*--------------------------------------------------------------*/
	/* Dump to the log file                                             */
	/*--------------------------------------------------------------*/
	protected final synchronized void dumpLogV(String msg) {
		// All log output from this class goes out at level 40.
		LEDebug.getLog().logln(40, msg);
	}
}
