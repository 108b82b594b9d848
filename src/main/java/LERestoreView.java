/*
 * Restores a saved command file onto the selected devices, using a panel with file fields, a
 * read-only log area and Restore/Cancel buttons. A Restore click first settles the optional log
 * file, and an overwrite question returns through confirmAction. Then restore validates the input,
 * locks the controls and starts a thread whose run loads the commands, offers a reboot choice when
 * needed and calls restorePM for each device. Each command and its outcome go to the on-screen log
 * and, when a log file is open, to the shared PrintWriter. The worker polls m_cancelFlag between
 * commands, and unlock re-enables the controls when run ends.
 */
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSFlatFile;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEConfirmClient;
import com.pelsalio.ra.nms.ui.LEConfirmDialog;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LETextArea;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LERestoreView
extends LEBorderPanel 
implements LEPMView, LEConfirmClient, Runnable, ActionListener
{
	public static final String NEWLINE = "\n";
	/**
	 * SUCCESS and FAILURE are logged when a device returns no result text of its own.
	 */
	public static final String SUCCESS = "Command succeded";
	public static final String FAILURE = "Command failed";
	public static final String NOSAVE  = "Save disabled";
	/**
	 * One instance serves as the padding of every grid cell built in createMain.
	 */
	static Insets s_defInsets = new Insets(3, 5, 3, 5);

	Label m_boxes;
	Button m_restore, m_cancel, m_browse, m_logBrowse;
	Panel m_buttons;
	TextField m_path, m_logPath;
	LETextArea m_log;
	/**
	 * Replaced on each setSelection call; read by restore for the empty check and by run for the
	 * device loop.
	 */
	LEVector m_pms;
	File m_file;
	/**
	 * Auto-flushing writer on m_file, or null when no log file is in use; confirmLogFile compares
	 * m_file so a repeat restore to the same path keeps appending without an overwrite prompt.
	 */
	PrintWriter m_prw;
	LEViewListener m_listener;
	/**
	 * Cleared at the start of run and set by Cancel or by a failed board check; it is not reset
	 * between devices, so once set, the remaining devices only log "Restore canceled".
	 */
	boolean m_cancelFlag;
	/**
	 * Stays null unless the command list contains a reboot command; its answer decides whether
	 * restorePM skips reboot commands.
	 */
	LERebootDialog m_rebootdlg;
	LEScrollPanel m_scrollPanel;

	/**
	 * The buttons are not built here: getBottomPanel must run before a restore, because lock and
	 * unlock use m_restore and m_cancel.
	 */
	public LERestoreView ()
	{
		super();
		setInsets( 5, 5, 5, 5 );
		setLayout (new BorderLayout (0, 0));
		Panel main = new Panel ();
		createMain (main);
		LEScrollablePanel svp = new LEScrollablePanel (main, true, true);
		m_scrollPanel = new LEScrollPanel (svp);
		add ("Center", m_scrollPanel);
	}

	/**
	 * Builds a comma-joined label, e.g. two devices give "A, B"; an empty array leaves an empty
	 * label and vector, and restore then returns at once.
	 */
	public void setSelection (LEPortMaster[] pms)
	{
		m_pms = new LEVector ();
		StringBuffer sb = new StringBuffer ();
		for (int i = 0; i < pms.length; i++) {
			if (i > 0)
				sb.append (", ");
			sb.append (pms[i].getDescription ());
			m_pms.addElement (pms[i]);
		}
		m_boxes.setText (new String (sb));
	}

	public Component getMainPanel ()
	{
		return m_scrollPanel;
	}

	/**
	 * Built on the first call and reused afterwards; Cancel starts disabled and is only enabled by
	 * lock while a worker runs.
	 */
	public Component getBottomPanel ()
	{
		if (m_buttons == null) {
			m_buttons = new Panel ();
			m_buttons.setLayout (new FlowLayout (FlowLayout.CENTER));
			Panel buttons = new Panel ();
			buttons.setLayout (new GridLayout (1, 2, 10, 10));
			buttons.add (m_restore = new Button ("Restore"));
			m_restore.addActionListener (this);
			buttons.add (m_cancel = new Button ("Cancel"));
			m_cancel.addActionListener (this);
			m_cancel.setEnabled (false);
			m_buttons.add (buttons);
		}
		return m_buttons;
	}

	public void going ()
	{
	}

	/**
	 * Dropping m_file means the next restore must reopen the log and, if the file exists, ask
	 * again before overwriting.
	 */
	public void gone ()
	{
		if (m_prw != null)
			m_prw.close ();
		m_file = null;
		m_prw  = null;
	}

	public void addListener (LEViewListener l)
	{
		m_listener = l;
	}

	public void deleteListener (LEViewListener l)
	{
		if (m_listener == l)
			m_listener = null;
	}

	public void actionPerformed (ActionEvent e)
	{
		Object o = e.getSource ();
		if (o == m_cancel) {
			// Only raises the flag; the worker stops at its next command check, not immediately.
			m_cancelFlag = true;
			m_cancel.setEnabled (false);
		} else if (o == m_restore) {
			if(LEAppInfo.DemoMode())
			{
				new LEErrorDialog( LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode." );
				return;
			}
			confirmLogFile ();
		} else if (o == m_browse) {
			browse ("Restore Configuration", m_path);
		} else if (o == m_logBrowse) {
			browse ("Restore Log File", m_logPath);
		}
	}

	/**
	 * Callback from the dialog opened in confirmLogFile, whose data is the File passed there; any
	 * answer other than YES clears the log path and starts no restore.
	 */
	public void confirmAction (String action, Object data)
	{
		if (action.equals (LEConfirmDialog.YES))
			setLogFile ((File)data);
		else
			cancelAction (data);
	}

	public void cancelAction (Object data)
	{
		if (m_prw != null)
			m_prw.close ();
		m_file = null;
		m_prw  = null;
		m_logPath.setText ("");
	}

	/**
	 * Runs on the thread started by restore, never on the event thread.
	 */
	public void run ()
	{
		LEDSSFlatFile ff = null;
		try {
			m_cancelFlag = false;
			String path = m_path.getText ();
			File f = new File (path);
			ff = LEConnectionManager.GetDefault().connectToFile (path, 0);
			ff.connect ();
			LEStatusManager.SetStatus (new StringBuffer ("Loading commands from ").append (f.getAbsolutePath ()).toString ());
			LEVector commands = ff.getCommands ();
			// Throws if the file holds no commands, since size()-1 is then -1; the catch below
			// then shows it.
			String cmd = (String)commands.elementAt (commands.size ()-1);
			// Only the last command is checked, so an earlier "save all" still leads to one being
			// appended.
			if (!cmd.equals ("save all"))
				commands.addElement ("save all");

			m_rebootdlg = null;
			if (needsReboot (commands)) {
				String[] msg = new String[2];
				msg[0] = "Restoring from this file requires a rebooting of the device.";
				msg[1] = "Choosing not to reboot may cause some commands to fail.";
				m_rebootdlg = new LERebootDialog (LEUiUtils.GetBaseFrame(), msg, true);
			}

			// The same command vector is sent to every device in selection order.
			if (!m_cancelFlag && (m_rebootdlg == null || !m_rebootdlg.isCanceled ())) {
				int size = m_pms.size ();
				for (int i = 0; i < size; i++)
					restorePM ((LEPortMaster)m_pms.elementAt (i), path, commands);
			}
		} catch (IOException ie) {
			LEDebug.getLog().logln(20, ie);		
			new LEErrorDialog (LEUiUtils.GetBaseFrame(), ie.getMessage());
		} catch (Exception ex) {
			LEDebug.getLog().logln(20, ex);		
			new LEErrorDialog (LEUiUtils.GetBaseFrame(), ex.toString ());
		}
		// Runs on every path, so the file is closed and the buttons are re-enabled even after a
		// failure.
		if (ff != null)
			ff.disconnect ();
		LEStatusManager.StatusComplete ();
		unlock ();
	}

	/**
	 * Disables every input so the path fields cannot change while the worker reads them, then
	 * notifies the listener; unlock sends a different event code before re-enabling.
	 */
	void lock ()
	{
		m_restore.setEnabled (false);
		m_cancel.setEnabled (true);
		m_browse.setEnabled (false);
		m_logBrowse.setEnabled (false);
		m_path.setEnabled (false);
		m_logPath.setEnabled (false);
		if (m_listener != null)
			m_listener.onLEViewEvent (new LEViewEvent (8, null));
	}

	void unlock ()
	{
		if (m_listener != null)
			m_listener.onLEViewEvent (new LEViewEvent (9, null));
		m_restore.setEnabled (true);
		m_cancel.setEnabled (false);
		m_browse.setEnabled (true);
		m_logBrowse.setEnabled (true);
		m_path.setEnabled (true);
		m_logPath.setEnabled (true);
	}

	/**
	 * Checks in order that devices are selected, a path is given and the file exists; each failure
	 * shows a dialog and leaves the controls enabled.
	 */
	void restore ()
	{
		if (m_pms.size () == 0)
			return;

		String path = m_path.getText ();
		if (path == null || path.length () < 1)
			new LEErrorDialog (LEUiUtils.GetBaseFrame(), "A file must be specified!");
		else {
			File f = new File (path);
			if (!f.exists ())
				new LEErrorDialog (LEUiUtils.GetBaseFrame(), new StringBuffer (f.getAbsolutePath ()).append (" does not exist!").toString ());
			else {
				lock ();
				new Thread (this).start ();
			}
		}
	}

	/**
	 * Results are decided as follows: non-empty device text is logged as is, empty text maps to
	 * SUCCESS or FAILURE by status, and a null command maps to FAILURE.
	 */
	void restorePM (LEPortMaster pm, String cfg, LEVector cmds)
	{
		String result = new StringBuffer ("Restoring to ").append (pm.getDescription ()).append (" from ").append (cfg).toString ();
		LEStatusManager.SetStatus (result);

		m_log.append (result);
		m_log.append (NEWLINE);
		m_log.append (NEWLINE);
		if(m_prw != null) 
		{
			m_prw.println(result);
			m_prw.println();
		}

		try {
			int size = cmds.size ();
			result = SUCCESS;
			for (int i = 0; !m_cancelFlag && i < size; i++) {
				String cmd = (String)cmds.elementAt (i);
				// Skipped reboot commands are not written to either log.
				if (LEPMCommand.IsReboot (cmd) && m_rebootdlg != null && !m_rebootdlg.shouldReboot ())
					continue;
				m_log.append (cmd);
				m_log.append (NEWLINE);
				if(m_prw != null) 
					m_prw.println(cmd);

				if (LEPMCommand.IsSetView (cmd)) {
					String vl = LEPMCommand.GetView (cmd);
					if ( vl != null && !checkBoardPresent(pm, vl) )
					{
						String msg = getBoardError (pm, vl);
						m_log.append (msg);
						m_log.append (NEWLINE);
						if(m_prw != null) m_prw.println(msg);
						new LEErrorDialog (LEUiUtils.GetBaseFrame(), msg);
						// Stops further commands for this device; continue keeps the set-view
						// command itself from executing.
						m_cancelFlag = true;
						continue;
					}
				}

				// Blank and '#' lines are logged above but never executed and get no result line.
				if (cmd.length () > 0 && cmd.charAt (0) != '#') {
					LEPMCommand lc = pm.execute (cmd);
					if (lc != null) {
						String r = lc.getResult ();
						if (r.length () > 0) {
							if (r.endsWith ("has no board present")) {
								boolean tryagain = true;
								int tries = 0;
								// Retries up to 10 times, one second apart; e.g. a board that
								// appears on the third retry yields that result, while one still
								// missing after ten gives FAILURE.
								while (tryagain && tries < 10) {
									tries++;
									try {
										Thread.currentThread().sleep (1000);
									} catch (Exception eb) {}
									lc = pm.execute (cmd);
									if (lc.getResult ().endsWith ("has no board present"))
										tryagain = true;
									else {
										tryagain = false;
										result = lc.getResult ();
									}
								}
								if (tryagain)
									result = FAILURE;
							} else 
								result = r;
						} else if (lc.getStatus () )
							result = SUCCESS; 
						else
							result = FAILURE;
					} else
						result = FAILURE;
					m_log.append (result);
					m_log.append (NEWLINE);
					if (m_prw != null)
						m_prw.println(result);
				}
			}

			if(m_cancelFlag) 
			{

					m_log.append(NEWLINE);
					m_log.append("Restore canceled");
					m_log.append(NEWLINE);
					if(m_prw != null)
					{
						m_prw.println();
						m_prw.println("Restore canceled");
					}
			}

			// flush the cached configuration of the PortMaster
			pm.purgeCache();
		} catch (Exception ex) {
			// The message is appended without a newline; the NEWLINE below ends the line.
			m_log.append (ex.getMessage ());
			if (m_prw != null)
				m_prw.println(ex.getMessage ());
		}
		m_log.append (NEWLINE);
		if (m_prw != null)
			m_prw.println ();
	}

	/**
	 * FileDialog blocks until dismissed; getFile is null on cancel, leaving the field unchanged.
	 * The remembered directory is shared by both Browse buttons.
	 */
	void browse (String title, TextField txt)
	{
		FileDialog fd = new FileDialog (LEUiUtils.GetBaseFrame(), title, FileDialog.LOAD);
		String ldir = LEAppInfo.getLastDirectory();
		if(ldir != null)
			fd.setDirectory(ldir);
		fd.show ();
		String dir  = fd.getDirectory ();
		String file = fd.getFile ();
		if(file != null) {
			txt.setText(LEAppInfo.createFullPath (dir, file));
			LEAppInfo.setLastDirectory(dir);
		}
	}

	/**
	 * Lays out four rows with labels in column 0 and controls in column 1; only the log area gets
	 * weight, so it takes all spare space. Reusing gbc is fine because setConstraints stores a
	 * copy.
	 */
	void createMain (Panel p)
	{
		GridBagLayout gb = new GridBagLayout ();
		p.setLayout (gb);
		Font  bf = LEFont.getBoldFont ();
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill   = GridBagConstraints.NONE;
		gbc.gridx  = 0;
		gbc.gridy  = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = s_defInsets;
		Label l = new Label ("Device(s):");
		l.setFont (bf);
		p.add (l);
		gb.setConstraints (l, gbc);

		p.add (m_boxes = new Label ());
		gbc.gridx = 1;
		gbc.fill  = GridBagConstraints.HORIZONTAL;
		gb.setConstraints (m_boxes, gbc);

		l = new Label ("Restore from File:");
		l.setFont (bf);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.fill  = GridBagConstraints.NONE;
		p.add (l);
		gb.setConstraints (l, gbc);

		Container c = new Panel ();
		c.setLayout (new BorderLayout (5, 5));
		c.add (BorderLayout.CENTER, m_path = new TextField ());
		m_path.setBackground (LEColor.getTextBackground ());
		c.add (BorderLayout.EAST, m_browse = new Button ("Browse..."));
		m_browse.addActionListener (this);
		gbc.gridx++;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		p.add (c);
		gb.setConstraints (c, gbc);

		l = new Label ("Log to File: ");
		l.setFont (bf);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.fill  = GridBagConstraints.NONE;
		p.add (l);
		gb.setConstraints (l, gbc);
		c = new Panel ();
		c.setLayout (new BorderLayout (5, 5));
		c.add (BorderLayout.CENTER, m_logPath = new LETextField ());
		c.add (BorderLayout.EAST,   m_logBrowse = new Button ("Browse..."));
		m_logBrowse.addActionListener (this);
		gbc.gridx++;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		p.add (c);
		gb.setConstraints (c, gbc);

		l = new Label ("Restore Log:");
		l.setFont (bf);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.fill  = GridBagConstraints.NONE;
		p.add (l);
		gb.setConstraints (l, gbc);
		p.add (m_log = new LETextArea ());
		m_log.setEditable (false);
		gbc.gridx++;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gb.setConstraints (m_log, gbc);
	}

	/**
	 * Covers four cases: an empty path restores without a log, the same file as the open log
	 * reuses its writer, an existing other file asks before overwriting, and a new file is opened
	 * directly.
	 */
	void confirmLogFile ()
	{
		String path = m_logPath.getText ();
		if (path.length () == 0) {
			if (m_prw != null)
				m_prw.close ();
			m_file = null;
			m_prw  =  null;
			restore ();
		} else {
			File f = new File (path);
			if (m_file != null && f.getAbsolutePath ().equals (m_file.getAbsolutePath ()))
				restore ();
			else if (f.exists ()) {
				String[] opts = new String[2];
				opts[0] = LEConfirmDialog.YES;
				opts[1] = LEConfirmDialog.NO;
				LEConfirmDialog cd = new LEConfirmDialog (LEUiUtils.GetBaseFrame(), this, 
						new StringBuffer (f.getAbsolutePath ()).append (" already exists. Overwrite it?").toString (), opts, f);
				cd.setVisible (true);
			} else
				setLogFile (f);
		}
	}

	void setLogFile (File f)
	{
		m_file = f;
		m_logPath.setText (m_file.getAbsolutePath ());
		if (m_prw != null)
			m_prw.close ();
		try {
			// FileWriter truncates an existing file; autoflush pushes each println out at once.
			m_prw = new PrintWriter (new FileWriter (m_file), true);
			restore ();
		} catch (IOException ex) {
			// On open failure the log state is cleared and no restore starts.
			m_file = null;
			m_prw = null;
			m_logPath.setText ("");
			LEDebug.getLog().logln(20, ex);		
			new LEErrorDialog (LEUiUtils.GetBaseFrame(), ex.getMessage ());
		}
	}

	boolean needsReboot (LEVector cmds)
	{
		int size = cmds.size ();
		for (int i = 0; i < size; i++)
			if (LEPMCommand.IsReboot ((String)cmds.elementAt (i)))
				return true;
		return false;
	}

	/**
	 * Polls up to 120 times, five seconds apart, while the board reports powering up. For example,
	 * if the board is ready on the third check, cnt is 3, so the extra four-second pause runs
	 * before isPoweredUp is returned.
	 */
	boolean checkBoardPresent (LEPortMaster pm, String vl)
	{
		LEBoards mbs = (LEBoards)pm.get (LEPortMaster.BOARDS);

		if ( mbs == null) return false;

		LEBoard mb;
		boolean tryagain = true;
		int cnt = 0;
		mb =  null;
		while (tryagain && cnt < 120) {
			cnt++;
			mb =  (LEBoard) mbs.get (vl);
			if (mb == null || !mb.isPoweringUp())
				tryagain = false;
			else {
				// wait and try again
				try {
					Thread.currentThread().sleep (5000);
					mbs.refresh();
				} catch (Exception ex) {}
			}
		}
		// Also reached if the board is still powering up after 120 polls; isPoweredUp then
		// decides.
		if (mb == null) 
			return false;
		else {
			if (cnt > 1) {
				// short extra pause after the board has finished powering up
				try {
					Thread.currentThread().sleep ( 4000 );
				} catch (Exception ex) {}
			}
			return mb.isPoweredUp ();
		}
	}

	/**
	 * Re-reads the board list and reports the first failing check: no list, board not found, or
	 * board not powered on.
	 */
	String getBoardError (LEPortMaster pm, String vl)
	{
		StringBuffer sb = new StringBuffer ();
		LEBoards mbs = (LEBoards)pm.get (LEPortMaster.BOARDS);
		if (mbs == null)
			sb.append ("Could not retrieve any board information");
		else if (mbs.get (vl) == null) {
			sb.append ("Could not detect board ");
			sb.append (vl);
		} else {
			sb.append ("Board ");
			sb.append (vl);
			sb.append (" is not powered on");
		}
		return new String (sb);
	}
}
