/*
 * Base for factories whose tokenized data is a request id followed by code and quoted-value pairs.
 * Codes at or above MIN_ENTITY open a new message through the subclass's createMessage, and
 * smaller codes set attributes on the current message. Each finished message goes to the
 * observers. Data that is already an LEEntityMessage is forwarded unchanged.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;

/**
 * A base class for factories which handle message from the backend
 * which have lists of attributes describing entity(s).
 */
public abstract class LEEntityFactory extends LEAMFactory {

    protected void produce(LEAsyncMessage msg, LEVector observers) {

        if ( observers == null )
            return;

        Object obj = msg.getData();
        if ( obj instanceof LEEntityMessage )
            {
                notify(observers, msg.getID(), obj);
                return;
            }

        if ( obj instanceof LETokenizer == false )
            return;

        LETokenizer tok	    = (LETokenizer) obj;
        int         request	= -1;

        try	{
            request = tok.getNextInt();
        } catch ( Exception e ) {
            LEDebug.getLog().logln(20, e);

            return;
        }

        String id	    = msg.getID();
        long timestamp	= msg.getTimestamp();
        LEEntityMessage emsg = null;
        String name	= null;

        boolean more = true;
        while ( more ) {
            try {
                int code = tok.getNextInt();
                String value = tok.getNextQuotedString();

                // values from 0x10000 up start a new entity
                if ( code >= LEPMEntity.MIN_ENTITY ) {
                    // The first entity always starts a message because name is null. After that, a
                    // repeat with the same non-empty name continues the current message, so its
                    // attributes merge, while an empty name always starts a new one. Example:
                    // entities a, a, b give two messages.
                    if ( value.equals(name) == false || value.length() == 0 ) {
                        if ( emsg != null )
                            notify(observers, id, emsg);

                        emsg = createMessage(id, request, code, value);
                        if ( emsg != null )
                            emsg.setTimestamp(timestamp);

                        name = value;
                    }
                } else if ( emsg != null )
                    emsg.setAttribute(code, value);
            } catch ( IOException e ) {
                // eof
                more = false;
            } catch ( Exception e ) {
                LEDebug.getLog().logln(20, e);

                more = false;
            }
        }
        // Inside the loop a message is sent only when the next entity starts, so the last one is
        // sent here.
        if ( emsg != null )
            notify(observers, id, emsg);
    }

    abstract LEEntityMessage createMessage(String id, int request, int entity, String name);
}
