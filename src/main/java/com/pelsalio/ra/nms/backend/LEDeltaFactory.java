/*
 * Lazily created singleton, registered under DELTA, that reuses the parsing in LEEntityFactory and
 * maps entity codes to delta message classes for sessions, lines, modems and interfaces.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/**
 * Message factory for delta
 */
public class LEDeltaFactory extends LEEntityFactory {

	public static final String                  DELTA = "DELTA";

	static LEDeltaFactory       s_factory = null;

    /**
     * Get instance
     * @return The Factory
     */
	public static LEAMFactory GetFactory() {

        if ( s_factory == null )
			s_factory = new LEDeltaFactory();

        return s_factory;
	}

	public static void Register() {

        GetFactory();
	}

    /**
     * Constructor
     */
	protected LEDeltaFactory() {

		LEAMFactory.GetFactory().register(DELTA, this);
	}

	/**
	 * Any other entity code returns null, and LEEntityFactory then ignores the attributes that
	 * follow until the next entity code.
	 */
	LEEntityMessage createMessage(String id, int request, int entity, String name) {

		LEEntityMessage msg = null;
		switch (entity) {
		case LEPMEntity.SESSIONS:
			msg = new LEDeltaSessionsMessage(id, request, name);
			break;
		case LEPMEntity.LINES:
			msg = new LEDeltaLinesMessage(id, request, name);
			break;
		case LEPMEntity.MODEMS:
			msg = new LEDeltaModemsMessage(id, request, name);
			break;
		case LEPMEntity.INTERFACES:
			msg = new LEDeltaIfacesMessage(id, request, name);
			break;
		}

		return msg;
	}
}
