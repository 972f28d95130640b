/*
 * Unchecked conversion error quoting the rejected value and class name, keeping the original
 * exception as its cause.
 */
package de.meldatix.command;

public final class ParameterConverterException extends RuntimeException {

	public ParameterConverterException(Exception cause, Class clazz, String value) {
		super("value \"" + value + "\" can't be converted using " + clazz.getName() + "-converter", cause);
	}

}
