package com.ibm.websphere.fabric.industry.support.g11n;

import java.util.ResourceBundle;

/*
 * Gives the text of the services' messages, from the messages bundle that
 * ships beside this class.
 * 
 */

public final class MessageFactory {

	/**
	 * Loaded once, on first use of the class. If the bundle cannot be found, class loading fails,
	 * and every later use of the class fails with it.
	 */
	private static final ResourceBundle MESSAGES = ResourceBundle
			.getBundle("com.ibm.websphere.fabric.industry.support.g11n.messages"); //$NON-NLS-1$

	private MessageFactory() {
	}

	/**
	 * @param key the message key
	 * @return the text of the message
	 */
	public static String getMessage(String key) {
		// A key the bundle lacks throws MissingResourceException; it never gives null.
		return MESSAGES.getString(key);
	}

	/**
	 * @param key the message key
	 * @return the text of the message, for an exception
	 */
	public static String getExceptionMessage(String key) {
		return getMessage(key);
	}

	/**
	 * @param key the message key
	 * @return the text of the message, for the log
	 */
	public static String getLogMessage(String key) {
		return getMessage(key);
	}
}
