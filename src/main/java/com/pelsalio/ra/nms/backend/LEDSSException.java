/*
 * Checked exception for data-source failures; its three constructors take a message, a cause with
 * a message, or nothing, and pass them to LELoggedException.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LELoggedException;

import java.io.Serializable;

public class LEDSSException extends LELoggedException implements Serializable
{
  public LEDSSException (String message)
  {
    super (message);
  }

  public LEDSSException (Exception e, String message)
  {
    super (e, message);
  }

  public LEDSSException ()
  {
    super ();
  }
}
