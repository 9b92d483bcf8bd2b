/*
 * Unchecked exception created with no message and no cause.
 */
package com.dorlavia.srmi.auth;

public class InvalidTokenException extends RuntimeException {
	
	private static final long serialVersionUID = 6154752609369103291L;

	public InvalidTokenException() {
		super();
	}
	
}
