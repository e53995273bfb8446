package com.ibm.websphere.fabric.healthcare.payer.cas.service.validation;

/**
 * Thrown by a service when its request cannot be validated, as when the EDI
 * data is missing.
 *
 */
public class ValidationException extends Exception {

	/**
	 * Fixed so the serialized form stays compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
