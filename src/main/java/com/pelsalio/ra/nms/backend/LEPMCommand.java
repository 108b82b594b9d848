/*
 * Recognises kinds of command from raw command text with prefix and suffix tests, and wraps one
 * command with its result text and a success flag. The static tests work without any instance. An
 * instance holds the command from construction, and the caller sets its result and status
 * afterwards.
 */
package com.pelsalio.ra.nms.backend;

import java.io.Serializable;
import java.util.StringTokenizer;

public class LEPMCommand implements Serializable {

	/*------------------------------------------------------
	/
	/  Static Methods
	/
	/-----------------------------------------------------*/

	static public boolean IsReboot(String cmd) {
   	// Matches the first three letters reb in any case. Null or anything shorter than three
   	// characters gives false, so Reboot and REB1 match but re does not.
   	if ( (cmd != null) && (cmd.length() > 2) && 
		     (cmd.charAt(0) == 'R' || cmd.charAt(0) == 'r') &&
	       (cmd.charAt(1) == 'E' || cmd.charAt(1) == 'e') &&
	       (cmd.charAt(2) == 'B' || cmd.charAt(2) == 'b'))	{
     	return true;
   	}
   	else {
      return false;
		}
	}

	static public boolean IsPowerOn(String cmd) {
		// The test is case-sensitive: set slot 2 on matches, while set slot 2 off does not because
		// it ends in ff.
		if (cmd.startsWith("set slot") && cmd.endsWith("on")) {
     	return true;
   	}
   	else {
      return false;
		}
	}

	static public boolean IsPowerOff(String cmd) {
		if (cmd.startsWith("set slot") && cmd.endsWith("off")) {
			return true;
		}
		else {
			return false;
		}
	}

	static public boolean IsReset(String cmd) {
		if (cmd.startsWith("reset ")) {
			return true;
		}
		else {
			return false;
		}
	}

	static public String IsSetPassword(String cmd) {
    String ret = null;
    // Returns the token after the keyword, an empty string when none follows, or null when this is
    // not a password command. For example, set password abc gives abc, set password gives an empty
    // string, and set pap x gives null because pap prefixes are excluded.
    if ((cmd.startsWith("set pa") || cmd.startsWith("se pa")) &&
				!(cmd.startsWith("set pap") || cmd.startsWith("se pap")) ) {
      StringTokenizer tz = new StringTokenizer(cmd);
      // The prefix test guarantees at least two tokens, so these two calls only skip the verb and
      // the keyword.
      ret = tz.nextToken();
      ret = tz.nextToken();
        if (tz.hasMoreTokens()) { // if there is an argument after 'password'
          ret = tz.nextToken();
        }
        else {
          ret = "";
        }
    }
    return ret;
  }


	static public boolean IsSetView(String cmd) {
		if (cmd.startsWith("set vi")) {
			return true;
		}
		else {
			return false;
		}
	}

	static public boolean IsSetViewGateway(String cmd) {
		if (cmd.startsWith("set view gateway")) {
			return true;
		}
		else {
			return false;
		}
	}

	static public boolean IsSetViewNumbering(String cmd) {
		if (cmd.startsWith("set view numbering")) {
			return true;
		}
		else {
			return false;
		}
	}

	static public String GetView(String cmd) {
		String view = null;
		// IsSetView matches any set vi prefix. So set view gateway yields gateway, and a bare set
		// view yields null.
		if (IsSetView(cmd)) {
			StringTokenizer tz = new StringTokenizer(cmd);
			view = tz.nextToken();
			view = tz.nextToken();
			if (tz.hasMoreTokens()) {
				view = tz.nextToken();
			}
			else {
				view = null;
			}
		}
		return view;
	}

	/*------------------------------------------------------
	/
	/ Instance Fields
	/
	/-----------------------------------------------------*/

	String m_cmd;
	String m_result;
	/**
	 * Status starts true and changes only through setStatus.
	 */
	boolean m_status = true;

	/*------------------------------------------------------
	/
	/ Constructors, Accessors and Mutators
	/
	/-----------------------------------------------------*/

	public LEPMCommand(String cmd) {
		m_cmd = cmd;
	}

	public void setResult(String res) {
		m_result = res;
	}

	public String getResult() {
		return m_result;
	}

	public void setStatus(boolean res) {
		m_status = res;
	}
	public boolean getStatus() {
		return m_status;
	}

	public String getCommand() {
		return m_cmd;
	}

	/*------------------------------------------------------
	/
	/ Overridden Object Methods
	/
	/-----------------------------------------------------*/

	public String toString() {
		StringBuffer buf = new StringBuffer("Command: ");
		// Null parts print as nothing, so the command reset 1 with no result gives Command: reset
		// 1 Result: with nothing after it.
		if (m_cmd != null) {
			buf.append(m_cmd);
		}
		buf.append(" Result: ");
		if (m_result != null) {
			buf.append(m_result);
		}
		return new String(buf);
	}
}
