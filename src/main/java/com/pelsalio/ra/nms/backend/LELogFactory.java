package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/**
 *
 * Entity factory class for log types
 */
public class LELogFactory extends LEEntityFactory
{
    /**
     * Key under which this factory registers with the shared AMF factory.
     */
    public static final String LOG = "LOG";

    static LELogFactory s_factory = null;

    /** Get the factory (creates it if necessary)
     *
     * @return The factory
     */
    public static LEAMFactory GetFactory()
    {
        // Lazy creation without synchronization, so concurrent first calls could build and
        // register two instances.
        if(s_factory == null)
            s_factory = new LELogFactory();

        return s_factory;
    }

    /** Registers this factory with the monitor factory
     *
     */
    public static void Register()
    {
        // Registration happens as a side effect of construction, so this call only has to make
        // sure the singleton exists.
        GetFactory();
    }

    /** Register the group of entities bound by the LOG key
     *
     * Specific entities added here are:
     * <li> Log User Login Message
     * <li> Log Port Term Message
     *
     * @see LEMessageType
     * @see LEAMFactory
     * @see LEEntityFactory
     */
    protected LELogFactory()
    {
        super();
        LEAMFactory.GetFactory().register(LOG, this);
    }

    LEEntityMessage createMessage(String id, int request, int entity, String name)
    {
        LEEntityMessage msg = null;

        // Entity codes without a case here return null, and callers must handle that.
        switch(entity)
        {
            case LEPMEntity.TERMINATION:
                msg = new LELogPortTermMessage(id, request, name);
                break;

            case LEPMEntity.LOG_USER:
                msg = new LELogUserLoginMessage(id, request, name);
                break;
        }

        return msg;
    }
};
