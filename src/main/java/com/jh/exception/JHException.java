package com.jh.exception;

/**
 * A task's failure, with the message shown to the user.
 */
public class JHException extends Exception {
	private static final long serialVersionUID = 1L;

	public JHException(String message) {
		super(message);
	}
}
