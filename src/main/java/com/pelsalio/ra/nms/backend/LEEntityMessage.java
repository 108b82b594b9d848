package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

/**
 * Base for every entity message; subclasses set m_messageType in their constructors and map
 * attribute ids to fields in setAttribute.
 */
public abstract class LEEntityMessage implements Serializable, LEMessageType
{
    String m_id;
    int m_requestID;
    String m_name;
    long m_time;
    String m_board;
    /**
     * The start and end flags only ever go from false to true; nothing here clears them.
     */
    boolean m_start = false;
    boolean m_end = false;
    String m_adminGroup;
    String m_messageType;

    /** Create an LE Entity Message
     *
     * @param id Resource id (formatted monitor location)
     * @param request Request id
     * @param name Entity name
     */
    public LEEntityMessage(String id, int request, String name)
    {
	m_id = id;
	m_requestID = request;
	m_name = name;
	// Board and admin group start as empty strings rather than null, so callers can compare them
	// without a null check.
	m_board = "";
	m_adminGroup = "";

	// Placeholder type shown until a subclass constructor replaces it.
	m_messageType = "?UNKNOWN ENTITY?";
    }

    /** Get the request id
     *
     * @return request id
     */
    public int getRequestID(){ return m_requestID; }

    /** Get the name
     *
     * @return name
     */
    public String getName(){ return m_name; }

    /** Get the board
     *
     * @return board
     */
    public String getBoard(){ return m_board; }

    /** Get the resource id
     *
     * @return resource id
     * @see LEResourceID
     */
    public String getResourceID(){ return m_id; }

    /** Get the timestamp (system dependent)
     *
     * @return timestamp
     */
    public long getTimestamp(){ return m_time; }

    /** Get the admin group
     *
     * @return admin group
     */
    public String getAdminGroup(){ return m_adminGroup; }

    /** Return whether the start attribute was received this round of updates
     *
     * This is important for information collected periodically (monitoring), the 
     * start attribute bit marks the beginning of the monitor collection.
     * @return true if the start attribute was received, false otherwise
     */
    public boolean isStart(){ return m_start; }

    /** Return whether the end attribute was received this round of updates
     *
     * This is important for information collected periodically (monitoring), the 
     * end attribute bit marks the end of the monitor collection.
     * @return true if the end attribute was received, false otherwise
     */
    public boolean isEnd(){ return m_end; }

    /** Set the timestamp this message corresponds to
     *
     * Timestamps are system dependent
     * @param timestamp Timestamp
     */
    public void setTimestamp(long timestamp){ m_time = timestamp; }

    /** Sets the name
     *
     * @param name Name
     */
    public void setName(String name){ m_name = name; }

    /** Sets the board
     *
     * @param board Board
     */
    public void setBoard(String board){ m_board = board; }

    /** Sets the admin group
     *
     * @param adminGroup Admin group
     */
    public void setAdminGroup(String adminGroup){ m_adminGroup = adminGroup; }

    /** Sets the start bit
     *
     * This is important for information collected periodically (monitoring), the 
     * start bit marks the beginning of the monitor collection.
     */
    public void setStartReceived(){ m_start = true; }

    /** Sets the end bit
     *
     * This is important for information collected periodically (monitoring), the 
     * end bit marks the end of the monitor collection.
     */
    public void setEndReceived(){ m_end = true; }

    /** Sets an attribute of this entity
     *
     * @param attribute Attribute of this entity
     * @param value Value to set attribute to
     */
    public abstract void setAttribute(int attribute, String value);

    /** Returns the message type of this entity
     *
     * @return Message type
     * @see LEMessageType
     */
    public String getMessageType()
    {
	return m_messageType;
    };

    /** Returns this message's admin group
     *
     * @return admin group
     */
    public String getMessageAdminGroup()
    {
	return getAdminGroup();
    }
}
