/*
 * Holds one node of a device configuration tree as a keyed table of string values and child
 * LEConfig nodes, asks a connection facade to load it on demand, tracks local edits and turns them
 * into command strings to send back. A node built with a fetch key stays unfetched until get or
 * getKeys first needs data, and owners and facades are passed down to children as they are
 * attached. Edits made through set, copy and markChanged are recorded in the m_changed, m_added
 * and m_deleted key vectors, which hasChanges reads and getChangedCommands drains. Command
 * generation walks the tree parent first: a view command for the board, then the node's own fields
 * through generator hooks, then each child. saveChanges runs the resulting list through the
 * facade, and the make helpers build single set, add and delete strings from field values.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEAlphaNumericCompare;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Observers are notified with the affected key whenever set, setField, clearField or remove
 * changes the table.
 */
public class LEConfig extends LEObservable implements Cloneable {

    //
    // Constants.
    //
    public final static String BLANK   = "";
    public final static String DISABLE = "disable";
    public final static String ENABLE  = "enable";
    public final static String FALSE   = "false";
    public final static String OFF     = "off";
    public final static String ON      = "on";
    public final static String SPACE   = " ";
    public final static String TRUE    = "true";

    /**
     * ADD, DELETE, SET and SET_VIEW end with a space so the make helpers can append the next word
     * directly; SAVE_ALL is appended by getChanges and getCommands after any generated command.
     */
    public final static String ADD     = "add ";
    public final static String DELETE  = "delete ";
    public final static String REBOOT  = "reboot";
    public final static String SAVE_ALL = "save all";
    public final static String SET     = "set ";
    public final static String SET_VIEW = "set view ";
    public final static String VERSION = "version";

    //
    // Instance variables.
    //
    LEConnectionFacade  m_facade;
    /**
     * Board id; when non-null it is written into the view command and passed to the facade on
     * fetch.
     */
    String              m_board;
    /**
     * Maps each key to a String value or a child LEConfig; the instanceof checks throughout split
     * those two cases.
     */
    Hashtable           m_fields  = new Hashtable();
    /**
     * While this is non-null, setField and getConfig ignore keys it has no entry for.
     */
    LEDataSpec          m_spec;
    /**
     * Parent node, set when a child is attached by set or getConfig; refresh climbs through it to
     * a node with a fetch key.
     */
    LEConfig            m_owner;
    /**
     * Non-null only when built by the three-argument constructor with a key; refresh re-fetches
     * such a node, and fetch passes the key to the facade.
     */
    String              m_fetchKey;
    boolean             m_fetched;
    /**
     * Each pending-edit list stays null until something is recorded and is set back to null when
     * drained, so null means nothing pending; hasChanges and getChangedCommands test for null, not
     * for emptiness.
     */
    LEVector            m_changed;
    LEVector            m_added;
    LEVector            m_deleted;

    //
    // Constructors.
    //
    public LEConfig(LEConnectionFacade facade, String board) {
        this(facade, board, null);
        // Set after delegating, because the three-argument constructor leaves m_fetched false; a
        // node built this way never asks the facade for data.
        m_fetched = true;
    }

    /**
     * Used for children made by createConfig and for clones; with no board, getViewCommand returns
     * null for such a node.
     */
    public LEConfig(LEConnectionFacade facade) {
        this(facade, null, null);
        m_fetched = true;
    }

    /**
     * A non-null key makes this a root: nothing is loaded until the first get or getKeys(true),
     * which calls fetch.
     */
    public LEConfig(LEConnectionFacade facade, String board, String key) {
        m_facade = facade;
        m_board = board;
        m_fetchKey = key;
    }

    /**
     * Builds a facade-only node and copies into it, so every scalar of the source is recorded in
     * the clone's m_changed and every child in m_added; board, fetch key, spec and owner are not
     * carried over.
     */
    public Object clone() {
        LEConfig clone = new LEConfig(m_facade);
        clone.copy(this);
        return clone;
    }

    /**
     * Makes this node's contents match the argument while recording the edits; child nodes are
     * matched by key and copied recursively.
     */
    public void copy(LEConfig config) {
        // Snapshot of this node's keys taken before anything is added; the second loop uses it to
        // find keys the argument lacks.
        LEVector myKeys = getKeys();
        LEVector configKeys = config.getKeys();
        int max = configKeys.size();
        for (int i = 0; i < max; i++) {
            String key = (String)configKeys.elementAt(i);
            Object configValue = config.get(key);
            if (configValue instanceof LEConfig) {
                LEConfig myConfig = (LEConfig)get(key);
                // A child missing here is created through getConfig and recorded as added, so a
                // later getChangedCommands emits an add command for it.
                if (myConfig == null) {
                    // getConfig returns null when the spec has no entry for the key; that child
                    // is skipped, as setField skips such a field.
                    myConfig = getConfig(key);
                    if (myConfig == null) {
                        continue;
                    }
                    if (m_added == null) {
                        m_added = new LEVector();
                    }
                    m_added.addUnique(key);
                }
                myConfig.copy((LEConfig)configValue);
            }
            else {
                Object myValue = get(key);
                if (myValue != null) {
                    // equals decides sameness: "on" against "on" leaves the key out of m_changed,
                    // while "on" against "off" calls set and records it.
                    if (!myValue.equals(configValue)) {
                        set(key, configValue);
                    }
                }
                else {
                    set(key, configValue);
                }
            }
        }
        // Only child nodes missing from the argument are removed and recorded in m_deleted; scalar
        // keys it lacks are kept unchanged.
        max = myKeys.size();
        for (int i = 0; i < max; i++) {
            String key = (String)myKeys.elementAt(i);
            if (!configKeys.contains(key)) {
                Object obj = get(key);
                if (obj instanceof LEConfig) {
                    if (m_deleted == null) {
                        m_deleted = new LEVector();
                    }
                    m_deleted.addUnique(key);
                    remove(key);
                }
            }
        }
    }

    /**
     * Returns all of the fields for this directory.
     */
    public LEVector getKeys() {
        return getKeys(true);
    }

    /**
     * Returns all of the fields for this directory.
     */
    public LEVector getKeys(boolean fetch) {
        // With fetch false the list reflects only what is already loaded; getChildren passes false
        // when collecting changed commands.
        if (fetch && !m_fetched) {
            fetch();
        }
        // A new vector on each call, so callers may set or remove fields while walking it.
        LEVector keys = new LEVector();
        Enumeration keyEnum = m_fields.keys();
        while (keyEnum.hasMoreElements()) {
            keys.addElement(keyEnum.nextElement());
        }
        // Keys come back in LEAlphaNumericCompare order rather than hash order, which fixes the
        // order commands are generated in.
        keys.quickSort(new LEAlphaNumericCompare());
        return keys;
    }

    /**
     * Compares this object against the supplied argument and places
     * in the supplied vector the keys of fields that are not the same.
     */
    public void getDifferences(Object obj, LEVector fields) {
        // An LETable argument adds no keys, and neither does any argument that is not an LEConfig.
        if (obj instanceof LETable) {
            // Tables are not compared.
        }
        else if (obj instanceof LEConfig) {
            LEConfig config = (LEConfig)obj;
            LEVector myKeys = getKeys();
            LEVector otherKeys = config.getKeys();
            // Union of both key sets; this {a, b} with the argument {b, c} gives [a, b, c].
            LEVector combinedKeys = (LEVector)myKeys.clone();
            int max = otherKeys.size();
            for (int i = 0; i < max; i++) {
                Object key = otherKeys.elementAt(i);
                if (!combinedKeys.contains(key)) {
                    combinedKeys.addElement(key);
                }
            }

            max = combinedKeys.size();
            for (int i = 0; i < max; i++) {
                String key = (String)combinedKeys.elementAt(i);
                Object fromThis = get(key);
                Object fromArg = config.get(key);
                // A key present on only one side is always reported; when both hold values, only
                // unequal ones are, and addElementUnique keeps a key already in fields from
                // repeating.
                if (fromThis != null && fromArg != null) {
                    if (!fromThis.equals(fromArg)) {
                        fields.addElementUnique(key);
                    }
                }
                else {
                    fields.addElementUnique(key);
                }
            }
        }
    }

    public LEConnectionFacade getConnectionFacade() {
        return m_facade;
    }

    public LEConfig getOwner() {
        return m_owner;
    }

    public boolean requiresReboot(String field) {
        return false;
    }

    public boolean requiresPowerCycle(String field) {
        return false;
    }

    public boolean requiresReset(String field) {
        return false;
    }

    /**
     * Indicate if this object has been changed in any fashion
     */
    public boolean hasChanges() {
        boolean changed = false;
        // Any non-null change vector here means true at once; otherwise children are checked depth
        // first and the loop stops at the first one reporting a change.
        if (m_added == null && m_deleted == null && m_changed == null) {
            changed = false;
            LEVector keys = getKeys();
            int            max = keys.size();
            for (int i = 0; !changed && i < max; i++) {
                Object obj = get((String)keys.elementAt(i));
                if (obj instanceof LEConfig) {
                    changed = ((LEConfig)obj).hasChanges();
                }
            }
        }
        else {
            changed = true;
        }
        return changed;
    }

    /**
     * Clears the vectors used to determine which configuration changes will be applied to the switch.
     */
    public void clearChangeVectors() {
        // Drops pending edits on this node and then on every child without generating commands;
        // the edited field values themselves remain.
        if (m_added != null) {
            m_added.removeAllElements();
            m_added = null;
        }
        if (m_changed != null) {
            m_changed.removeAllElements();
            m_changed = null;
        }
        if (m_deleted != null) {
            m_deleted.removeAllElements();
            m_deleted = null;
        }
        LEVector keys = getKeys();
        int        max = keys.size();
        for (int i = 0; i < max; i++) {
            Object obj = get((String)keys.elementAt(i));
            if (obj instanceof LEConfig) {
                ((LEConfig)obj).clearChangeVectors();
            }
        }
    }

    public Object get(String key) {
        // Any lookup on an unfetched root fetches first, even for a key that turns out absent;
        // null means the key holds no value.
        if (!m_fetched) {
            fetch();
        }
        return m_fields.get(key);
    }

    public boolean getChanges(LEVector commands) {
        // getChangedCommands empties the change vectors across the tree, so a second call right
        // after finds nothing and adds no SAVE_ALL.
        boolean changes = getChangedCommands(commands);
        if (changes) {
            commands.addElement(SAVE_ALL);
        }
        return changes;
    }

    public boolean getCommands(LEVector commands) {
        // Lists commands for every field and child whatever the pending edits, and leaves the
        // change vectors untouched.
        boolean all = getAllCommands(commands);
        if (all) {
            commands.addElement(SAVE_ALL);
        }
        return all;
    }

    public void set(String key, Object value) {
        //
        // Determine if the field is changed or a collection.
        //
        if (value instanceof LEConfig) {
            if (m_added == null) {
                m_added = new LEVector();
            }
            m_added.addUnique(key);
            ((LEConfig)value).setConnectionFacade(m_facade);
        }
        else {
            if (m_changed == null) {
                m_changed = new LEVector();
            }
            m_changed.addUnique(key);
        }
        m_fields.put(key, value);
        // Linking the owner lets the child's refresh delegate up to this node.
        if (value instanceof LEConfig) {
            ((LEConfig)value).setOwner(this);
        }
        setChanged();
        notifyObservers(key);
    }

    public void setConnectionFacade(LEConnectionFacade facade) {
        // Assigned before getKeys, so an unfetched root fetches through the new facade before the
        // children are updated.
        m_facade = facade;
        LEVector keys = getKeys();
        int            max = keys.size();
        for (int i = 0; i < max; i++) {
            Object obj = get((String)keys.elementAt(i));
            if (obj instanceof LEConfig) {
                ((LEConfig)obj).setConnectionFacade(facade);
            }
        }
    }

    public void setOwner(LEConfig owner) {
        m_owner = owner;
    }

    public void refresh() {
        refresh(this);
    }

    public LEVector saveChanges() {
        return saveChanges(true);
    }

    public LEVector saveChanges(boolean includeReboot) {
        LEVector result = null;
        LEVector commands = new LEVector();
        // getChanges drains the change vectors before any command runs, so a command that fails
        // here is not produced again by a later call.
        if (getChanges(commands)) {
            int max = commands.size();
            String command;
            for (int i = 0; i < max; i++) {
                command = (String)commands.elementAt(i);
                // With includeReboot false, commands that LEPMCommand classifies as reboot,
                // power-on, power-off or reset are skipped; the rest go to the facade in list
                // order.
                if (includeReboot || (!LEPMCommand.IsReboot(command) &&
                                      !LEPMCommand.IsPowerOn(command) &&
                                      !LEPMCommand.IsPowerOff(command) &&
                                      !LEPMCommand.IsReset(command))) {
                    LEPMCommand resultCommand = m_facade.execute(command);
                    // Only failures are collected, so the result is null both when nothing changed
                    // and when every command succeeded.
                    if (!resultCommand.getStatus()) {
                        if (result == null) {
                            result = new LEVector();
                        }
                        result.addElement(resultCommand);
                    }
                }
            }
        }
        return result;
    }

    public void setSpec(LEDataSpec spec) {
        // Keys the new spec does not describe are gathered first and removed after the enumeration
        // ends; children that stay get their own sub-spec recursively.
        LEVector deleteKeys = new LEVector();
        m_spec = spec;
        Enumeration keyEnum = m_fields.keys();
        while (keyEnum.hasMoreElements()) {
            String key = (String)keyEnum.nextElement();
            Object obj = m_fields.get(key);
            LEDataSpec fieldSpec = getSpecFor(key);
            // With a null spec getSpecFor returns null for every key, so all fields are dropped.
            if (fieldSpec == null) {
                deleteKeys.addElement(key);
            }
            else if (obj instanceof LEConfig) {
                ((LEConfig)obj).setSpec(fieldSpec);
            }
        }
        int max = deleteKeys.size();
        for (int i = 0; i < max; i++) {
            // Removed straight from the table: no observer is notified and nothing goes into
            // m_deleted, so no delete command follows.
            m_fields.remove(deleteKeys.elementAt(i));
        }
    }

    /**
     * Returns the description of this instance, which was supplied by the spec.
     */
    public String getDescription() {
        // Empty when no spec is set; fetch puts this text into its status message.
        String description = BLANK;
        if (m_spec != null)  {
            description = m_spec.getDescription();
        }
        return description;
    }

    /**
     * Returns this object's underlying data specification.
     */
    public LEDataSpec getSpec() {
        return m_spec;
    }

    /**
     * Returns the data spec for the key defined by the argument.
     */
    public LEDataSpec getSpecFor(String key) {
        // Null when there is no spec or the spec has no entry for the key; setField and getConfig
        // treat a null entry as an unknown key only while m_spec itself is set.
        LEDataSpec spec = null;
        if (m_spec != null) {
            spec = m_spec.getSpecFor(key);
        }
        return spec;
    }

    /**
     * Returns the description associated with the argument.  The description is specified in the
     * data spec.
     */
    public String getDescriptionFor(String key) {
        String description = BLANK;
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            description = spec.getDescription();
        }
        return description;
    }

    /**
     * Returns the type associated with the argument, as given by the description in its data spec.
     */
    public String getTypeFor(String key) {
        String type = BLANK;
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            type = spec.getDescription();
        }
        return type;
    }

    /**
     * Retrieves the specified attribute from the data spec for the supplied field.
     */
    public Object getAttributeFor(String field, String attribute) {
        Object result = null;
        LEDataSpec spec = getSpecFor(field);
        if (spec != null) {
            result = spec.getAttribute(attribute);
        }
        return result;
    }

    /**
     * Indicate if the field has any values that are in any way dependent
     * upon other fields' values.
     */
    public boolean hasDependencies(String key) {
        boolean depends = false;
        // False when the key has no spec entry.
        LEDataSpec spec = getSpecFor(key);
        if (spec != null) {
            depends = spec.hasDependencies();
        }
        return depends;
    }

    void markChanged() {
        // Creates an empty m_changed without naming a key, which is enough for hasChanges to
        // report true and for getChangedCommands to emit the view command and call
        // generateCommands with the empty list.
        if (m_changed == null) {
            m_changed = new LEVector();
        }
    }

    //
    // Implementation methods.
    //
    void refresh(LEConfig originator) {
        // A root re-fetches itself; a child hands the request to its owner until a root is
        // reached, and a node with neither a fetch key nor an owner does nothing.
        if (m_fetchKey != null) {
            //
            // Because this object is a root object, we simply re-fetch it.
            //
            m_fetched = false;
            fetch();
        }
        else if (m_owner != null) {
            m_owner.refresh(this);
        }
    }

    /**
     * Retrieves the configuration data for this object's fetch key (and board, if any)
     * through the connection facade, unless it has already been fetched.
     */
    void fetch() {
        if (m_fetched) {
            return;
        }
        // Status text such as "Getting <description> for board 2 from <facade description>", with
        // the board part left out when there is no board.
        StringBuffer status = new StringBuffer("Getting ");
        status.append(getDescription());
        if (m_board != null) {
            status.append(" for board ");
            status.append(m_board);
        }
        status.append(" from ");
        status.append(m_facade.getDescription());
        LEStatusManager.SetStatus(status.toString());
        // Marked fetched before calling the facade, so a get or getKeys on this node during the
        // load does not start a second fetch; the facade's boolean result then replaces the flag,
        // leaving it false after a failed load so the next access tries again.
        m_fetched = true;
        if (m_board != null) {
            m_fetched = m_facade.getConfig(m_fetchKey, m_board);
        }
        else {
            m_fetched = m_facade.getConfig(m_fetchKey);
        }
    }

    Object remove(String key) {
        // Unlike set, this records nothing in the change vectors; copy adds the key to m_deleted
        // itself before calling here.
        Object value = m_fields.remove(key);
        setChanged();
        notifyObservers(key);
        return value;
    }

    boolean getChangedCommands(LEVector commands) {
        if (commands == null) {
            return false;
        }
        // Output order is the view command, this node's changed fields, its deletes, then for each
        // child in sorted key order an add command if the child is newly added, followed by that
        // child's own changed commands.
        boolean changed = false;
        //
        // Determine if any changes were made to this directory.  If so, add a <b>set view</b> command
        // and sort the data items being changed.
        //
        if (m_changed != null || m_added != null || m_deleted != null) {
            changed = makeViewCommand(commands);
            if (m_changed != null) {
                // m_changed is cleared and nulled once its keys have reached the generator, so the
                // same keys are not reported on the next call.
                changed = generateCommands(m_changed, commands);
                m_changed.removeAllElements();
                m_changed = null;
            }
            if (m_deleted != null) {
                changed |= getDeleteCommands(commands);
            }
        }
        //
        // Now determine if we have any child directories.  The algorithm proceeds as follows:
        // 1.  We add a fully elaborated add command for the individual sub-items.
        // 2.  We tell the sub-items to find commands necessary for their data items.
        //
        LEVector keys = getChildren(false);
        // Children are visited even when this node has no pending edits, since a child can hold
        // its own; getChildren(false) lists keys without first requesting a fetch.
        if (keys != null) {
            String key;
            int max = keys.size();
            for (int i = 0; i < max; i++) {
                key = (String)keys.elementAt(i);
                if (m_added != null && m_added.contains(key)) {
                    changed |= generateAddCommand(key, commands);
                }
                LEConfig config = (LEConfig)get(key);
                changed |= config.getChangedCommands(commands);
            }
        }
        // m_added is cleared even when its children have been removed again.
        if (m_added != null) {
            m_added.removeAllElements();
            m_added = null;
        }
        return changed;
    }

    boolean getDeleteCommands(LEVector commands) {
        boolean changed = false;
        // Requires m_deleted to be non-null, which getChangedCommands checks before calling; one
        // delete command is requested per key, then the list is cleared and nulled.
        int             max = m_deleted.size();
        for (int i = 0; i < max; i++) {
            String key = (String)m_deleted.elementAt(i);
            changed |= generateDeleteCommand(key, commands);
        }
        m_deleted.removeAllElements();
        m_deleted = null;
        return changed;
    }

    /**
     * Appends to the supplied vector the commands for this object and all of its children.
     * @param commands receives the generated commands.
     * @return true if any command was generated.
     */
    boolean getAllCommands(LEVector commands) {
        // A null vector yields false; otherwise the single | operators below make every generator
        // run even after an earlier one returned true, so view, field, add and child commands are
        // all produced.
        if (commands == null) {
            return false;
        }
        //
        // Assume that we have to generate at least one command, namely, the <b>set view <board><b> and sort
        // any data values needing be changed.
        //
        boolean changed = makeViewCommand(commands)  | generateCommands(null, commands);
        //
        // Now determine if we have any child directories.  The algorithm proceeds as follows:
        // 1.  We already have a <b>set view <board></b> in the vector so we further add a fully elaborated
        //     add command for the individual items.
        // 2.  We tell the items to find commands necessary for their data items.
        //
        LEVector keys = getChildren(true);
        if (keys != null) {
            String key;
            int max = keys.size();
            for (int i = 0; i < max; i++) {
                // Each child, in sorted key order, gets its add command followed by its own full
                // command list; getChildren(true) has fetched the key list first when needed.
                key = (String)keys.elementAt(i);
                //
                // Add to the vector the command for the configuration item and then get
                // the commands for the item.
                //
                changed = changed | generateAddCommand(key, commands) | ((LEConfig)get(key)).getAllCommands(commands);
            }
        }
        return changed;
    }

    LEVector getChildren(boolean fetch) {
        // Returns null rather than an empty vector when no value is a child node, so callers test
        // for null; each get in the loop still fetches an unfetched node.
        LEVector keys = null;
        LEVector allKeys = getKeys(fetch);
        int      max = allKeys.size();
        for (int i = 0; i < max; i++) {
            String key = (String)allKeys.elementAt(i);
            if (get(key) instanceof LEConfig) {
                if (keys == null) {
                    keys = new LEVector();
                }
                keys.addElement(key);
            }
        }
        return keys;
    }

    //
    // Command generation hooks; subclasses supply the actual commands.
    //
    boolean generateCommands(LEVector changedKeys, LEVector commands) {
        // The base node generates nothing; getAllCommands passes null here in place of a
        // changed-key list.
        return false;
    }

    boolean generateDeleteCommand(String key, LEVector commands) {
        return false;
    }

    boolean generateAddCommand(String key, LEVector commands) {
        return false;
    }

    /**
     * Set the field for the supplied value.
     */
    void setField(String key, Object value) {
        // Keys the spec does not describe are ignored, and so is any key with a pending edit in
        // m_changed, so a value stored here never overwrites an edit not yet turned into a
        // command; nothing is recorded as changed.
        if (m_spec != null && m_spec.getSpecFor(key) == null) {
            return;
        }
        if (m_changed != null && m_changed.contains(key)) {
            return;
        }
        m_fields.put(key, value);
        setChanged();
        notifyObservers(key);
    }

    void clearField(String key) {
        // Stores BLANK instead of removing the key, so the key still appears in getKeys and
        // makeCommand still finds a String for it.
        m_fields.put(key, BLANK);
        setChanged();
        notifyObservers(key);
    }

    /**
     * Get the <b>LEConfig</b> for the supplied field
     */
    LEConfig getConfig(String key) {
        // Returns the existing child for the key, or builds one through createConfig, gives it the
        // key's sub-spec and this node as owner, and stores it with setField.
        if (m_spec != null && m_spec.getSpecFor(key) == null) {
            return null;
        }
        LEConfig config;
        Object value = m_fields.get(key);
        if (value instanceof LEConfig) {
            config = (LEConfig)value;
        }
        else {
            config = createConfig(key);
            config.setSpec(getSpecFor(key));
            config.setOwner(this);
            setField(key, config);
        }
        return config;
    }

    LEConfig createConfig(String key) {
        // The base factory yields a facade-only node, which counts as already fetched.
        return new LEConfig(m_facade);
    }

    boolean makeAddCommand(LEVector commands, String basePath, String key, String sub) {
        // These three wrappers only fix the command word passed to makeCommand.
        return makeCommand(ADD, commands, basePath, key, sub);
    }

    boolean makeDeleteCommand(LEVector commands, String basePath, String key, String sub) {
        return makeCommand(DELETE, commands, basePath, key, sub);
    }

    boolean makeSetCommand(LEVector commands, String basePath, String key, String sub) {
        return makeCommand(SET, commands, basePath, key, sub);
    }

    boolean makeCommand(String type, LEVector commands, String basePath, String key, String sub) {
        boolean result = false;
        // Only a String value yields a command, so a missing key or a child node returns false;
        // the key is not written, only its value. Type SET, basePath "eth 1", sub null and value
        // "on" give "set eth 1 on".
        Object obj = get(key);
        if (obj instanceof String) {
            StringBuffer buffer = new StringBuffer(type);
            if (basePath != null) {
                buffer.append(basePath);
                buffer.append(" ");
            }
            if (sub != null) {
                buffer.append(sub);
                buffer.append(" ");
            }
            buffer.append((String)obj);
            commands.addElement(new String(buffer));
            result = true;
        }
        return result;
    }

    boolean makeRIPCommand(LEVector commands, String basePath, String key, String commandSuffix) {
        // A null suffix or the suffix "v2 enabled" produces nothing here; makeRIPv2Command acts
        // only when its field holds that same text. Otherwise basePath "a", key "b" and suffix "c"
        // give "set a b c".
        if (commandSuffix == null || commandSuffix.equals("v2 enabled")) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        if (basePath != null) {
            buf.append(basePath);
            buf.append(" ");
        }
        buf.append(key);
        buf.append(" ");
        buf.append(commandSuffix);
        commands.addElement(buf.toString());
        return true;
    }

    boolean makeRIPCommand(LEVector commands, String basePath, String commandPrefix, String xmit, String recv) {
        // Any value other than "on", null included, counts as disabled. Both on gives "on",
        // transmit only gives "broadcast", receive only gives "listen", neither gives "off"; a
        // command is always added.
        boolean enabledXmit = false;
        boolean enabledRecv = false;
        if (xmit != null && xmit.equals(ON)) {
            enabledXmit = true;
        }
        if (recv != null && recv.equals(ON)) {
            enabledRecv = true;
        }
        StringBuffer buf = new StringBuffer(SET);
        if (basePath != null) {
            buf.append(basePath);
            buf.append(" ");
        }
        buf.append(commandPrefix);
        buf.append(" ");
        if (enabledXmit && enabledRecv) {
            buf.append(ON);
        }
        else if (enabledXmit) {
            buf.append("broadcast");
        }
        else if (enabledRecv) {
            buf.append("listen");
        }
        else {
            buf.append(OFF);
        }
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeRIPv2Command(LEVector commands, String basePath, String commandPrefix, String v2Field, String commandSuffix) {
        // Acts only when v2Field is exactly "v2 enabled" and a suffix is present; basePath "a",
        // prefix "b" and suffix "c" then give "set a b c".
        if (v2Field == null || commandSuffix == null || !v2Field.equals("v2 enabled")) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        if (basePath != null) {
            buf.append(basePath);
            buf.append(" ");
        }
        buf.append(commandPrefix);
        buf.append(" ");
        buf.append(commandSuffix);
        commands.addElement(buf.toString());
        return true;
    }

    boolean makeServiceCommand(LEVector commands, String basePath, String fieldKey, String cmdPrefix) {
        if (fieldKey == null) {
            return false;
        }
        // The value is cast, so it must be a String; each '@' becomes a space, so basePath "p",
        // prefix null and value "x@y" give "set p x y". An empty value still produces a command.
        String cmdValue = (String)get(fieldKey);
        if (cmdValue == null) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        if (basePath != null) {
            buf.append(basePath);
            buf.append(" ");
        }
        if (cmdPrefix != null) {
            buf.append(cmdPrefix);
            buf.append(" ");
        }
        buf.append(cmdValue.replace('@', ' '));
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeNATTimeOutCommand(LEVector commands, String basePath, String trafficKey, String fieldKey) {
        // A missing or empty value adds nothing; basePath and trafficKey are both used without
        // null checks.
        String timeoutValue = (String)get(fieldKey);
        if (timeoutValue == null || timeoutValue.length() == 0) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        buf.append(" nat sto ");
        // trafficKey "353" gives "tcp " and "354" gives "other "; any other key returns false with
        // nothing added. basePath "w", key "353" and value "60" give "set w nat sto tcp 60".
        if (trafficKey.equals("353")) {
            buf.append("tcp ");
        }
        else if (trafficKey.equals("354")) {
            buf.append("other ");
        }
        else {
            return false;
        }
        buf.append(timeoutValue);
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeNATFailActionCommand(LEVector commands, String basePath, String fieldKey) {
        String failValue = (String)get(fieldKey);
        // basePath "w" and value "v" give "set w nat sdfa v"; a missing or empty value adds
        // nothing.
        if (failValue == null || failValue.length() == 0) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        buf.append(" nat sdfa ");
        buf.append(failValue);
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeNATLogCommand(LEVector commands, String basePath, String eventKey, String fieldKey) {
        String logValue = (String)get(fieldKey);
        if (logValue == null || logValue.length() == 0) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        buf.append(" nat log ");
        // eventKey "360" to "363" select sessionfail, sessionsuccess, syslog and console in that
        // order; any other key adds nothing and returns false.
        if (eventKey.equals("360")) {
            buf.append("sessionfail ");
        }
        else if (eventKey.equals("361")) {
            buf.append("sessionsuccess ");
        }
        else if (eventKey.equals("362")) {
            buf.append("syslog ");
        }
        else if (eventKey.equals("363")) {
            buf.append("console ");
        }
        else {
            return false;
        }
        buf.append(logValue);
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeNATMapCommand(LEVector commands, String basePath, String key, boolean inmap, boolean hasOutsource) {
        String target = (String)get(key);
        // Only a missing target is rejected, so an empty one still yields a command; basePath "w",
        // inmap true, target "t" and hasOutsource true give "set w nat inmap t outsource".
        if (target == null) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        if (inmap) {
            buf.append(" nat inmap ");
        }
        else {
            buf.append(" nat outmap ");
        }
        buf.append(target);
        if (hasOutsource) {
            buf.append(" outsource");
        }
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeViewCommand(LEVector commands) {
        // Adds the view command only for a node with a board, and reports whether it did.
        String viewCommand = getViewCommand();
        if (viewCommand != null) {
            commands.addElement(viewCommand);
            return true;
        }
        return false;
    }

    boolean makePowerCycleCommands(LEVector commands) {
        // Needs a board; board "3" yields three commands in order: "set view 4", "set slot3 off"
        // and "set slot3 on".
        if (m_board == null) {
            return false;
        }
        StringBuffer buf = new StringBuffer(20);
        buf.append(SET_VIEW);
        buf.append('4');
        commands.addElement(buf.toString());
        buf.setLength(0);
        buf.append(SET);
        buf.append("slot");
        buf.append(m_board);
        buf.append(" ");
        buf.append(OFF);
        commands.addElement(buf.toString());
        buf.setLength(0);
        buf.append(SET);
        buf.append("slot");
        buf.append(m_board);
        buf.append(" ");
        buf.append(ON);
        commands.addElement(buf.toString());
        return true;
    }

    boolean makeIPSecLogCommand(LEVector commands, String basePath, String eventKey, String fieldKey) {
        String logValue = (String)get(fieldKey);
        if (logValue == null || logValue.length() == 0) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        buf.append(" ipsec log ");
        // eventKey "496" to "499" select safail, sasuccess, syslog and console in that order; any
        // other key adds nothing and returns false.
        if (eventKey.equals("496")) {
            buf.append("safail ");
        }
        else if (eventKey.equals("497")) {
            buf.append("sasuccess ");
        }
        else if (eventKey.equals("498")) {
            buf.append("syslog ");
        }
        else if (eventKey.equals("499")) {
            buf.append("console ");
        }
        else {
            return false;
        }
        buf.append(logValue);
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeIPSecProfileCommand(LEVector commands, String basePath, String profileKey, String fieldKey) {
        String profileValue = (String)get(fieldKey);
        // Only a missing value is rejected, so an empty profile still yields a command; profileKey
        // "500", "501" and "502" select outsource-profile, active-profile and passive-profile.
        if (profileValue == null) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        buf.append(" ipsec ");
        if (profileKey.equals("500")) {
            buf.append("outsource-profile ");
        }
        else if (profileKey.equals("501")) {
            buf.append("active-profile ");
        }
        else if (profileKey.equals("502")) {
            buf.append("passive-profile ");
        }
        else {
            return false;
        }
        buf.append(profileValue);
        commands.addElement(new String(buf));
        return true;
    }

    boolean makeIPSecPDACommand(LEVector commands, String basePath, String pdaName, String fieldKey) {
        String pdaValue = (String)get(fieldKey);
        // basePath "w" and value "v" give "set w ipsec policy-deny-action v".
        if (pdaValue == null) {
            return false;
        }
        StringBuffer buf = new StringBuffer(SET);
        buf.append(basePath);
        buf.append(" ipsec policy-deny-action ");
        buf.append(pdaValue);
        commands.addElement(new String(buf));
        return true;
    }

    LEPMCommand setView() {
        // Sends the view command straight to the facade instead of queueing it, returning the
        // facade's result, or null for a node without a board.
        String viewCommand = getViewCommand();
        if (viewCommand != null) {
            return m_facade.execute(viewCommand);
        }
        return null;
    }

    String getViewCommand() {
        String viewCommand = null;
        // Board "2" gives "set view 2"; without a board there is no view command.
        if (m_board != null) {
            StringBuffer buffer = new StringBuffer(11);
            buffer.append(SET_VIEW);
            buffer.append(m_board);
            viewCommand = buffer.toString();
        }
        return viewCommand;
    }

    void updateSaveStatus(String type, int max, int current) {
        int percent = 0;
        if (max > 0) {
            percent = current / max * 100;
        }
    }

    String getKeyFor(LEConfig item) {
        // Matches by reference, not equals, and returns the first matching key in sorted order, or
        // null when the item is not stored in this node; getKeys may trigger a fetch.
        String key = null;
        String possibleKey;
        LEVector keys = getKeys();
        int keyCount = keys.size();
        for (int i = 0; key == null && i < keyCount; i++) {
            possibleKey = (String)keys.elementAt(i);
            if (item == get(possibleKey)) {
                key = possibleKey;
            }
        }
        return key;
    }
}
