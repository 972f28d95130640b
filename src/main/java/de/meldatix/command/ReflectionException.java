package de.meldatix.command;

/**
 * Thrown when a command method can't be called or throws; the cause is the method's exception.
 */
public final class ReflectionException extends RuntimeException {

	/**
	 * Cause comes first and message second, the reverse of RuntimeException.
	 */
	public ReflectionException(Exception cause, String message) {
		super(message, cause);
	}

}
