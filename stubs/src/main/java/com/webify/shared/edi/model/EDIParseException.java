/*
 * Stand-in for the Webify EDI model library, which cannot be had: thrown when
 * the input is not an X12 interchange.
 */
package com.webify.shared.edi.model;

public class EDIParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public EDIParseException(String message) {
		super(message);
	}
}
