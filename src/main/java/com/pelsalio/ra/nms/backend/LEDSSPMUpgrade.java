/*
 * Sends an upgrade file to a port master device, choosing between two formats by sniffing the
 * start of the file. doUpgrade opens the file and puts the device in upgrade state. A text file
 * then goes to LEDSSPMTftpUpgrade as lines; any other file goes to doBinaryUpgrade, a state
 * machine that reads op codes, each followed by a fixed-size header and data. The loop and the
 * doUpgradeMode handlers share m_mode, m_toRead, m_data and m_nRead: the loop reads m_toRead bytes
 * into m_data, and the handler for m_mode sends them through the port master and sets the next
 * mode and read size. Progress goes to the status manager that callers get from getStatusManager.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEInteger;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEStatusManager;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class LEDSSPMUpgrade extends LEObservable
{
  /**
   * Parser states for doBinaryUpgrade; each one selects which handler takes the bytes just read.
   */
  static final int UpgradeModeOpCode = 0;
  static final int UpgradeModeOpDownHeader = 1;
  static final int UpgradeModeOpDownData = 2;
  static final int UpgradeModeOpRenameHeader = 3;
  static final int UpgradeModeOpDownLoaderStart = 4;
  static final int UpgradeModeOpDownLoaderData = 5;
  static final int UpgradeModeOpPatch = 6;
  static final int UpgradeModeOpPatchData = 7;
  static final int UpgradeModeOpNoopNew = 8;
  /**
   * Op code byte values checked in the UpgradeModeOpCode state; any other value ends the binary
   * upgrade.
   */
  static final int UpgradeInstOpDownload = 1;
  static final int UpgradeInstOpRename = 2;
  static final int UpgradeInstOpLoader = 3;
  static final int UpgradeInstOpPatch = 4;
  static final int UpgradeInstOpNoop = 5;
  /**
   * Current parser state, one of the UpgradeModeOp values.
   */
  int m_mode;
  /**
   * Bytes the loop reads next; a value of zero or less stops doBinaryUpgrade, so a handler must
   * set it to keep the upgrade going.
   */
  int m_toRead;
  int m_flashSpecialHandling;
  int m_loadingOS;
  /**
   * Bytes of the current download still to send; m_totalBytes keeps the size from its header for
   * the percentage.
   */
  int m_nBytes;
  int m_totalBytes;
  /**
   * Shared read buffer: 512 bytes while sniffing, then 256 for binary reads, which is why download
   * data is read in chunks of at most 256 bytes.
   */
  byte[] m_data;
  File m_inputFile;
  FileInputStream m_inStream;
  String m_fileName;
  String m_release;
  int m_sendCount;
  /**
   * Byte count of the last read, which doUpgradeModeOpDownData sends as the chunk length.
   */
  int m_nRead;
  /**
   * Passed as the timeout on every send to the port master.
   */
  static final int TIMEOUT = 80000;
  LEDSSPortMaster m_dss;
  LEStatusManager m_status;

  /**
   * Only stores the file and port master; the file is opened in doUpgrade, so a missing file is
   * reported from there.
   */
  public LEDSSPMUpgrade(File in, LEDSSPortMaster pm)
    throws FileNotFoundException
  {
    this.m_inputFile = in;
    this.m_dss = pm;
    this.m_status = new LEStatusManager();
  }

  public LEStatusManager getStatusManager()
  {
    return this.m_status;
  }

  /**
   * stopUpgrade runs and the input stream is closed whether or not the upgrade threw, so the
   * device never stays in upgrade state. Exceptions other than LEDSSException and IOException are
   * logged and thrown as an LEDSSException. On a rethrow the status manager is kept.
   */
  public void doUpgrade()
    throws LEDSSException, IOException
  {
    this.m_inStream = new FileInputStream(this.m_inputFile);
    this.m_dss.startUpgrade();
    Exception e = null;
    try {
      if (isTftpFile())
        doTFTPUpgrade(); 
      else {
        doBinaryUpgrade();
      }
    }
    catch (Exception x) {
      e = x;
    }
    this.m_dss.stopUpgrade();
    this.m_inStream.close();
    if ((e instanceof LEDSSException))
      throw ((LEDSSException)e);
    if ((e instanceof IOException))
      throw ((IOException)e);
    if (e != null) {
      LEDebug.getLog().logln(20, e);
      throw new LEDSSException(e, "Upgrade failed");
    }
    // Reached only when nothing was thrown; clearing m_status makes getStatusManager return null
    // after a successful upgrade.
    this.m_inStream = null;
    this.m_status = null;
  }

  /**
   * Sniffs the first 512 bytes, or the whole file if it is shorter. The file counts as text only
   * if every byte read is printable, tab, CR or LF. The stream is then reopened so the chosen
   * upgrader starts at offset zero.
   */
  boolean isTftpFile()
    throws IOException
  {
    boolean isit = true;
    int count = 512;
    this.m_data = new byte[count];
    this.m_nRead = this.m_inStream.read(this.m_data, 0, count);
    // Only the bytes read are checked; read gives -1 for an empty file.
    for (int ii = 0; ii < this.m_nRead; ++ii) {
      if ((this.m_data[ii] != 10) && (this.m_data[ii] != 13) && (!isPrint(this.m_data[ii]))) {
        isit = false;
        break;
      }
    }

    this.m_inStream.close();
    this.m_inStream = new FileInputStream(this.m_inputFile);
    return isit;
  }

  /**
   * Reads the reopened stream as lines in the platform default charset and lets LEDSSPMTftpUpgrade
   * drive the device, reporting to the same status manager; doUpgrade closes the stream
   * afterwards.
   */
  void doTFTPUpgrade()
    throws LEDSSException
  {
    InputStreamReader reader = new InputStreamReader(this.m_inStream);
    BufferedReader breader = new BufferedReader(reader);
    LEDSSPMTftpUpgrade tftpUp = new LEDSSPMTftpUpgrade(this.m_dss, breader, this.m_status);
    tftpUp.doTftpUpgrade();
  }

  /**
   * Runs while m_toRead is positive. Each pass reads up to m_toRead bytes, resets m_toRead to
   * zero, then lets the current mode's handler take the bytes. A handler that sets nothing
   * therefore ends the upgrade: the empty loader and noop handlers do this, and so does an unknown
   * mode. The status text changes only when the mode differs from the one on the previous pass.
   */
  void doBinaryUpgrade()
    throws LEDSSException, IOException
  {
    this.m_data = new byte[256];
    int oldMode = -1;
    dump("Doing Upgrade");
    this.m_status.setStatus(0);
    this.m_mode = UpgradeModeOpCode;
    this.m_toRead = 1;
    while (this.m_toRead > 0)
    {
      this.m_nRead = this.m_inStream.read(this.m_data, 0, this.m_toRead);
      LEDebug.getLog().logln(40, "Read " + this.m_nRead + " bytes");
      // End of file between instructions is a normal finish; inside a header or a data block it
      // means the file is cut short.
      if (this.m_nRead == -1)
      {
        if (this.m_mode == UpgradeModeOpCode) {
          break;
        }

        throw new EOFException();
      }

      this.m_toRead = 0;

      switch (this.m_mode)
      {
      case UpgradeModeOpCode:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Reading OP Code", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpCode();
        break;
      case UpgradeModeOpDownHeader:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Downloading Header", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpDownHeader();
        break;
      case UpgradeModeOpDownData:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Downloading Data", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpDownData();
        break;
      case UpgradeModeOpRenameHeader:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Renaming Header", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpRenameHeader();
        break;
      case UpgradeModeOpDownLoaderStart:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Starting Downloader", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpDownLoaderStart();
        break;
      case UpgradeModeOpDownLoaderData:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Downloading Data", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpDownLoaderData();
        break;
      case UpgradeModeOpPatch:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Starting Patch", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpPatch();
        break;
      case UpgradeModeOpPatchData:
        if (oldMode != this.m_mode) {
          this.m_status.setStatus("Patching Data", 0);
        }
        oldMode = this.m_mode;
        doUpgradeModeOpPatchData();
        break;
      // This state sets no status text, unlike the others.
      case UpgradeModeOpNoopNew:
        oldMode = this.m_mode;
        doUpgradeModeOpNoopNew();
        break;
      default:
        dump("Mode: Unknown");
      }
    }
  }

  /**
   * Decodes the op code byte in m_data[0] and sets the header size to read next: 36 for download
   * and loader, 64 for rename, 4 for patch. A noop asks for 1 byte, so the next op code follows at
   * once. An unknown byte leaves m_toRead at zero and so stops the loop.
   */
  void doUpgradeModeOpCode()
    throws LEDSSException, IOException
  {
    switch (this.m_data[0])
    {
    case UpgradeInstOpDownload:
      dump("OP Code: UpgradeInstOpDownload");
      this.m_mode = UpgradeModeOpDownHeader;
      this.m_toRead = 36;
      break;
    case UpgradeInstOpRename:
      dump("OP Code: UpgradeInstOpRename");
      this.m_mode = UpgradeModeOpRenameHeader;
      this.m_toRead = 64;
      break;
    case UpgradeInstOpLoader:
      dump("OP Code: UpgradeInstOpLoader");
      this.m_mode = UpgradeModeOpDownLoaderStart;
      this.m_toRead = 36;
      break;
    case UpgradeInstOpPatch:
      dump("OP Code: UpgradeInstOpPatch");
      this.m_mode = UpgradeModeOpPatch;
      this.m_toRead = 4;
      break;
    case UpgradeInstOpNoop:
      dump("OP Code: UpgradeInstOpNoop");
      this.m_mode = UpgradeModeOpCode;
      this.m_toRead = 1;
      break;
    default:
      this.m_toRead = 0;
    }
  }

  /**
   * Header layout: a 16-byte file name, a 16-byte release, then the data size, decoded by
   * LEInteger.ParseInt from offset 32. The name opens the download with NC_DOWNLOAD, and the data
   * is then read in chunks of up to 256 bytes; 600 bytes, for example, come as 256, 256 and 88.
   */
  void doUpgradeModeOpDownHeader()
    throws LEDSSException, IOException
  {
    this.m_fileName = new String(this.m_data, 0, 16);
    this.m_release = new String(this.m_data, 16, 16);
    this.m_totalBytes = LEInteger.ParseInt(this.m_data, 32);
    this.m_nBytes = this.m_totalBytes;
    dump("Download Header Filename: " + this.m_fileName + " Release: " + this.m_release);
    dump("Num Bytes = " + this.m_totalBytes);

    send(LEDSSPortMaster.NC_DOWNLOAD, this.m_fileName);
    this.m_toRead = ((this.m_totalBytes > 256) ? 256 : this.m_totalBytes);
    this.m_mode = UpgradeModeOpDownData;
    this.m_sendCount = 0;
    // An empty file is ended at once, and then the next op code is read.
    if (this.m_toRead == 0) {
      send(LEDSSPortMaster.NC_DOWNDATA, (short)0, this.m_data);
      this.m_mode = UpgradeModeOpCode;
      this.m_toRead = 1;
    }
  }

  /**
   * Sends the chunk just read, lowers the remaining count by its size and sizes the next read.
   * When nothing remains, a zero-length NC_DOWNDATA closes the download and the parser goes back
   * to op codes.
   */
  void doUpgradeModeOpDownData()
    throws LEDSSException, IOException
  {
    LEDebug.getLog().logln(40, "Sending " + this.m_nRead + " bytes");

    send(LEDSSPortMaster.NC_DOWNDATA, (short)this.m_nRead, this.m_data);
    this.m_nBytes -= this.m_nRead;
    this.m_toRead = ((this.m_nBytes > 256) ? 256 : this.m_nBytes);
    if (this.m_toRead == 0) {
      send(LEDSSPortMaster.NC_DOWNDATA, (short)0, this.m_data);
      this.m_mode = UpgradeModeOpCode;
      this.m_toRead = 1;
    }
    // For example, 600 total with 344 left gives 256*100/600 = 42 percent.
    int pct = (this.m_totalBytes - this.m_nBytes) * 100 / this.m_totalBytes;
    // The status is updated only when the percentage changes, not on every chunk.
    if (pct != this.m_status.getPercent())
    	this.m_status.setStatus(pct);
  }

  /**
   * The 64-byte header holds two 32-byte names. They are sent with NC_RENAME as old name, a zero
   * byte, new name and a final zero byte. The zeros come from the new array being left unset at
   * offsets olen and olen + nlen + 1.
   */
  void doUpgradeModeOpRenameHeader()
    throws LEDSSException, IOException
  {
    String oldFile = new String(this.m_data, 0, 32);
    String newFile = new String(this.m_data, 32, 32);
    int olen = oldFile.length();
    int nlen = newFile.length();
    byte[] bytes = new byte[olen + nlen + 2];
    byte[] tmp = oldFile.getBytes();
    System.arraycopy(tmp, 0, bytes, 0, olen);
    tmp = newFile.getBytes();
    System.arraycopy(tmp, 0, bytes, olen + 1, nlen);

    send(LEDSSPortMaster.NC_RENAME, (short)(olen + nlen + 2), bytes);
    // then the next op code is read
    this.m_mode = UpgradeModeOpCode;
    this.m_toRead = 1;
  }

  void doUpgradeModeOpDownLoaderStart()
  {
  }

  void doUpgradeModeOpDownLoaderData()
  {
  }

  /**
   * The 4-byte header, decoded by LEInteger.ParseInt, gives the patch size, which becomes the size
   * of the next read into m_data.
   */
  void doUpgradeModeOpPatch()
  {
    this.m_mode = UpgradeModeOpPatchData;
    this.m_totalBytes = LEInteger.ParseInt(this.m_data);
    this.m_toRead = this.m_totalBytes;
  }

  /**
   * Sends the patch bytes as one NC_RAW_WRITE and goes back to reading op codes.
   */
  void doUpgradeModeOpPatchData()
    throws LEDSSException, IOException
  {
    // The length sent is 4 plus the byte at offset 3, read unsigned (0 to 255).
    int len = 4 + (this.m_data[3] & 0xff);

    send(LEDSSPortMaster.NC_RAW_WRITE, (short)len, this.m_data);

    this.m_mode = UpgradeModeOpCode;
    this.m_toRead = 1;
  }

  void doUpgradeModeOpNoopNew()
  {
  }

  /**
   * Discards its text, so the trace calls throughout have no effect.
   */
  void dump(String text)
  {
  }

  /**
   * The length is the string's char count, passed along with its bytes in the platform default
   * charset.
   */
  void send(byte cmd, String data)
    throws LEDSSException, IOException
  {
    byte[] dst = data.getBytes();

    send(cmd, (short)data.length(), dst);
  }

  /**
   * Each send uses a single packet and the TIMEOUT value. An unsuccessful response becomes an
   * LEDSSPMOpFailureException naming the op code, which ends the upgrade through doUpgrade.
   */
  void send(byte cmd, short len, byte[] data)
    throws LEDSSException, IOException
  {
    LEDebug.getLog().logln(40, "Sending " + LEDSSPortMaster_RI.GetOpCodeString(cmd) + " Length: " + this.m_nRead + " bytes");
    LESendResponse resp = this.m_dss.send(cmd, len, data, false, TIMEOUT);

    if (!resp.successful())
      throw new LEDSSPMOpFailureException("Data Send Failed: " + LEDSSPortMaster_RI.GetOpCodeString(cmd));
  }

  /**
   * Accepts printable ASCII 32 to 126 plus tab, LF and CR. Bytes are signed, so values 128 and
   * above are negative and count as not printable.
   */
  boolean isPrint(byte value)
  {
    if ((value >= 32) && (value <= 126)) {
      return true;
    }
    if ((value == 9) || (value == 10) || (value == 13))
    {
      return true;
    }
    return false;
  }
}
