/*
 * Collects the fields of one OSPF neighbor entry. The fields arrive one at a time as id/value
 * pairs through setAttribute and are read back through plain getters. Each field stays null until
 * its id has been seen, and values are stored as the raw strings given.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEOSPFNeighborMessage extends LEEntityMessage implements Serializable {

  /*
  *-------------------------------
  * Instance Members
  *-------------------------------
  */

  String m_neighborId;
  String m_areaId;
  String m_interface;
  String m_state;
  String m_priority;
  String m_lastHello;
  String m_authId;
  String m_ip;

  /*
  *-------------------------------
  * Constructor
  *-------------------------------
  */

  public LEOSPFNeighborMessage(String id, int request, String name) {
    super(id, request, name);
    // Every message of this class is tagged as a monitor message.
    m_messageType = LEMonitorFactory.MONITOR;
  }

  /*
  *-------------------------------
  * Public Methods
  *-------------------------------
  */

  public String getNeighborID() { return m_neighborId; }
  public String getAreaID() { return m_areaId; }
  public String getInterface() { return m_interface; }
  public String getState() { return m_state; }
  public String getPriority() { return m_priority; }
  public String getLastHello() { return m_lastHello; }
  public String getAuthID() { return m_authId; }
  public String getIPAddress() { return m_ip; }

  /*
  *-------------------------------
  * LEEntityMessage Methods
  *-------------------------------
  */

  public void setAttribute(int oid, String value) {
    // Any exception raised inside the switch is caught and logged at level 20, so a bad attribute
    // is not thrown back to the caller.
    try {
      // A repeated id simply overwrites the earlier value, and ids may arrive in any order.
      switch (oid) {
        case 94: // OSPF Area ID
          m_areaId = value; break;
        case 95: // OSPF Neighbor ID
          m_neighborId = value; break;
        case 96: // OSPF Neighbor State
          m_state = value; break;
        case 97: // OSPF Neighbor Priority
          m_priority = value; break;
        case 98: // OSPF Neighbor last hello
          m_lastHello = value; break;
        case 99: // OSPF Neighbor Authentication ID
          m_authId = value; break;
        // Ids 9 and 81 sit outside the 94 to 99 block used for the other neighbor fields.
        case 9: // IP Address
          m_ip = value; break;
        case 81: // Interface
          m_interface = value; break;
        default:
          // An unmapped id leaves every field unchanged; oid 100 with value x logs Unknown
          // LEOSPFNeighborMessage attribute: 100, x.
          LEDebug.getLog().logln(20,
            new StringBuffer("Unknown LEOSPFNeighborMessage attribute: ")
            .append(oid).append(", ").append(value).toString());
          break;
      }
    }
    catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
  }
}
