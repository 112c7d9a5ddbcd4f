/*
 * Checked exception that the text utilities throw, wrapping I/O and Tika parsing failures as its
 * cause.
 */
package com.syletor.textanz.util;

public class TextanzException extends Exception {
	private static final long serialVersionUID = 7900852407427978370L;

	public TextanzException(String message) {
		super(message);
	}

	public TextanzException(String message, Throwable cause) {
		super(message, cause);
	}

	public TextanzException(Throwable cause) {
		super(cause);
	}
}
