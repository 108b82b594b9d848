/*
 * Reads framed messages from one connection's input stream on a dedicated thread and dispatches
 * each frame by opcode. A frame is a big-endian header of one id byte, one opcode byte and a
 * 16-bit length, followed by that many payload bytes. Reply, entity and new-command messages go to
 * this object's observers as the LESendResponse. Monitor, debug, delta, alarm, async and log
 * messages are tokenized and handed to the router tagged with m_id. Nothing is read until start();
 * a read failure or shutdown() clears m_running, and failures reach observers as exceptions.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LEPMListen extends LEObservable implements Runnable
{

	  /**
	   * Debug file writer shared by all instances. The first constructor that finds it null opens
	   * it. If opening fails, both stay null, dumpSRMsg writes nothing, and the next constructor
	   * tries again.
	   */
	  static FileWriter  s_dbgFile;
	  static PrintWriter s_pw;
      /**
       * Holds the frame being read. A new LESendResponse is made for every frame, so an object
       * already handed to observers is not overwritten by later frames.
       */
      LESendResponse  m_sbIn;
	  DataInputStream m_inStream;
	  String		  m_id;
      /**
       * Controls run's loop; start sets it, and a read failure or shutdown clears it.
       */
      boolean         m_running = false;
	  Thread          m_thread;
	 
	public LEPMListen(DataInputStream dis, String id)
	{
          m_inStream = dis;
		  m_id = id;
		  
		  if(s_dbgFile == null)
		  {
			  try
			  {
                  // FileWriter without an append flag truncates the file, so opening starts
                  // dbgmsg.txt empty. The PrintWriter flushes on every println.
                  String path = LEAppInfo.getUserAppDirPath("dbgmsg.txt");
                  File   file = new File(path);
                  s_dbgFile   = new FileWriter(file);
                  s_pw        = new PrintWriter(s_dbgFile, true);
			  }
			  catch(Exception xc)
			  {
				  s_dbgFile = null;
				  s_pw = null;
			  }
		  }
	}

	/**
	 * Field initializers run before the constructor body, so each instance fetches the router
	 * once, at construction.
	 */
	LEAMRouter_RI m_router = LEAMRouter_RI.GetAMRouter();
		  
	/**
	 * Thread body: reads one frame per loop pass, then clears m_thread once the loop ends.
	 */
	public void run()
	{
		// Loops until an error or shutdown clears m_running.
		while (m_running)
			readSocket();

		m_thread = null;
	}

	/**
	 * Reads and dispatches exactly one frame. Any exception stops the listener by clearing
	 * m_running, unless the flag was already clear.
	 */
	void readSocket()
	{	
		try
		{
			m_sbIn = new LESendResponse();
			
			m_sbIn.m_idByte     = m_inStream.readByte();
  			m_sbIn.m_opCode     = m_inStream.readByte();
			// readShort returns a signed 16-bit value. For example, header bytes 0x00 0x0A give a
			// length of 10, so the whole frame is 14 bytes.
			m_sbIn.m_sendLength	= m_inStream.readShort();							
			m_sbIn.setSize(m_sbIn.m_sendLength);			
			
			dumpLogV("Send Length: " + m_sbIn.m_sendLength);

			LEDSSPortMaster_RI.dumpSRMsg("Listened: " + LEDSSPortMaster_RI.GetOpCodeString(m_sbIn.m_opCode));
            dumpSRMsg("Listened: " + LEDSSPortMaster_RI.GetOpCodeString(m_sbIn.m_opCode));

			// readFully blocks until all m_sendLength bytes arrive and throws EOFException if the
			// stream ends first. The payload is consumed even for opcodes that are then dropped,
			// which keeps the next read at a frame boundary.
			m_inStream.readFully(m_sbIn.m_data, 0, m_sbIn.m_sendLength);			

			// The opcodes listed first are read and then dropped. Replies, entity and new-command
			// messages go to local observers; the other messages go to the router under a type name.
			switch ( m_sbIn.m_opCode )
			{
			case LEDSSPortMaster.NC_INIT:
			case LEDSSPortMaster.NC_DISC:
			case LEDSSPortMaster.NC_COMMAND:
			case LEDSSPortMaster.NC_DOWNLOAD:
			case LEDSSPortMaster.NC_DOWNDATA:
			case LEDSSPortMaster.NC_RENAME:
			case LEDSSPortMaster.NC_STATUS:
			case LEDSSPortMaster.NC_RAW_WRITE:
			case LEDSSPortMaster.NC_IOSTAT:
			case LEDSSPortMaster.NC_UPLOAD:
			case LEDSSPortMaster.NC_UPDATA:
			case LEDSSPortMaster.NC_CDATA:
			case LEDSSPortMaster.NC_RESET:
			case LEDSSPortMaster.NC_NETSTATUS:
			case LEDSSPortMaster.NC_TABLE:
			case LEDSSPortMaster.NC_CHALLENGE:
			case LEDSSPortMaster.NC_MD5_PASS:
			case LEDSSPortMaster.NC_USER_PASS:
			case LEDSSPortMaster.NC_BK:
			case LEDSSPortMaster.NC_TOC:
			case LEDSSPortMaster.NC_MONITOR:
			case LEDSSPortMaster.NC_DEBUG:
			case LEDSSPortMaster.NC_ALARMS:
			case LEDSSPortMaster.NC_LOG:
				break;

			case LEDSSPortMaster.NC_REPLY:
				{
					setChanged();

					LEDSSPortMaster_RI.dumpSRMsg(m_sbIn.toString());
					LEDSSPortMaster_RI.dumpSRMsg("End Listen");
					LEDSSPortMaster_RI.dumpSRMsg("");

					notifyObservers(m_sbIn);
				}
				break;

			case LEDSSPortMaster.NC_MONMESSAGE:				
				{
                   dumpSRMsg(m_sbIn.toString());
                   dumpSRMsg("End Listen");
                   dumpSRMsg("");
				   // The tokenizer wraps the raw payload, and m_id tells the router which
				   // connection the message came from.
				   LETokenizer streamTok = new LETokenizer(m_sbIn.m_data);
				   m_router.distribute(m_id, "MONITOR", streamTok);
				}
				break;                               

			case LEDSSPortMaster.NC_DBGMESSAGE:
				{
                   dumpSRMsg(m_sbIn.toString());
                   dumpSRMsg("End Listen");
                   dumpSRMsg("");
				   LETokenizer streamTok = new LETokenizer(m_sbIn.m_data);
				   m_router.distribute(m_id, "DEBUG", streamTok);
				}
				break;
                            
                case LEDSSPortMaster.NC_DELTAMSG:
				{
                   dumpSRMsg(m_sbIn.toString());
                   dumpSRMsg("End Listen");
                   dumpSRMsg("");
		           LETokenizer streamTok = new LETokenizer(m_sbIn.m_data);
	               m_router.distribute(m_id, "DELTA", streamTok);
				}
				break;

				case LEDSSPortMaster.NC_ALARMMSG:
				{
                   dumpSRMsg(m_sbIn.toString());
                   dumpSRMsg("End Listen");
                   dumpSRMsg("");
				   LETokenizer streamTok = new LETokenizer(m_sbIn.m_data);
				   m_router.distribute(m_id, "ALARM", streamTok);
				}
				break;
				

			case LEDSSPortMaster.NC_ENTITYMSG:
				{
					setChanged();

					LEDSSPortMaster_RI.dumpSRMsg(m_sbIn.toString());
					LEDSSPortMaster_RI.dumpSRMsg("End Listen");
					LEDSSPortMaster_RI.dumpSRMsg("");

					notifyObservers(m_sbIn);
				}
				break;
				
			// NC_NEWCOMMAND is dropped here, while NC_NEWCMDMSG below reaches observers.
			case LEDSSPortMaster.NC_NEWCOMMAND:
				break;
				
			case LEDSSPortMaster.NC_NEWCMDMSG:
				{
					setChanged();

					LEDSSPortMaster_RI.dumpSRMsg(m_sbIn.toString());
					LEDSSPortMaster_RI.dumpSRMsg("End Listen");
					LEDSSPortMaster_RI.dumpSRMsg("");

					notifyObservers(m_sbIn);
				}
				break;	

			case LEDSSPortMaster.NC_ASYNCMSG:  // variable async data from box
				{
                   dumpSRMsg(m_sbIn.toString());
                   dumpSRMsg("End Listen");
                   dumpSRMsg("");
				   LETokenizer streamTok = new LETokenizer(m_sbIn.m_data);
				   m_router.distribute(m_id, "ASYNC", streamTok);
				}
				break;


			case LEDSSPortMaster.NC_LOGMSG:  // log data from box
				{
                   dumpSRMsg(m_sbIn.toString());
                   dumpSRMsg("End Listen");
                   dumpSRMsg("");
		           LETokenizer streamTok = new LETokenizer(m_sbIn.m_data);
		           m_router.distribute(m_id, "LOG", streamTok);
				}
				break;

			// Unknown opcodes are only logged at level 40. Their payload has already been read, so
			// listening goes on with the next frame.
			default:
				dumpLogV("Unexpected message: " + LEDSSPortMaster_RI.GetOpCodeString(m_sbIn.m_opCode));
				break;
			};			

		}
		catch(EOFException xc)
		{
			// Returns without logging or notifying when the listener is already stopping.
			if(m_running == false)
				return;

		    // Clearing the flag ends run's loop after this call returns, so each start reports at
		    // most one failure.
		    m_running = false;
	
  			LEDebug.getLog().logln(20, xc);
  			LEDebug.getLog().logln( 20, "LEPMListen Socket Exception ");
			
			// Observers receive a new exception whose message puts a prefix before the original
			// message. The original stack trace is not carried over.
			EOFException xc1 = 
				new EOFException("LEPMListen Socket Exception " + xc.getMessage());
			setChanged();
			notifyObservers(xc1);
		}
		catch(IOException xc)
		{
			if(m_running == false)
				return;

		    m_running = false;
			
			LEDebug.getLog().logln( 20, xc);
  			LEDebug.getLog().logln( 20, "LEPMListen Socket Exception ");
			
			IOException xc1 = 
				new IOException("LEPMListen Socket Exception " + xc.getMessage());
			setChanged();
			notifyObservers(xc1);
		}
		catch (Exception t)
		{
			if(m_running == false)
				return;

		    m_running = false;     
					
			LEDebug.getLog().logln( 20, "***** LEPMListen problem");
			LEDebug.getLog().logln( 20, m_sbIn.toString());
			LEDebug.getLog().logln( 20, t);
			
			// Any other exception, such as a runtime error while dispatching, is passed to
			// observers as it is, without wrapping.
			setChanged();
			notifyObservers(t);
		}
	}

	/**
	 * Synchronized, so two callers cannot both create a thread. m_running is set before
	 * Thread.start, so the new thread's first loop check sees true. A call while already running
	 * does nothing.
	 */
	public synchronized void start()
    {
        if(!m_running)
        {
            m_thread = new Thread(this);
			m_thread.setName("PM Listener for " + m_id);
            m_running = true;
            m_thread.start();
        }
    }

    /**
     * Stops the reader thread if one is running, then closes and drops the stream. Any exception
     * along the way is logged and not rethrown.
     */
    public void shutdown()
	{
		try
		{
			if(m_running == true)
			{
				if(m_thread != null)
					m_thread.stop();
			}
			m_thread = null;
			// A thread blocked in a read is not stopped; with the flag clear, the failure of that
			// read after the close below is not reported.
			m_running = false;

			if(m_inStream != null)
				m_inStream.close();
		
			m_inStream = null;

		}
		catch(Exception xc)
		{
			LEDebug.getLog().logln(20, xc);
		}
	}

   /**
    * Verbose trace written at log level 40.
    */
   protected final void dumpLogV(String msg)
   { 
     LEDebug.getLog().logln(40, msg);
   }

  /**
   * Writes a line to the shared debug file only when that file opened and the log accepts level
   * 30.
   */
  public static void dumpSRMsg(String str)
  {
    if(s_pw != null && LEDebug.getLog().shouldLog(30))
	  {
       try
	   {	    
	    s_pw.println(str);
	   }
	   catch(Exception xc)
	   {
	     LEDebug.getLog().logln(20, xc);
	   }
	 }
  }
}
