/*
 * Unchecked error whose message names the class that has no converter.
 */
package de.meldatix.command;

public final class NoValidConverterException extends RuntimeException {

	public NoValidConverterException(Class clazz) {
		super("no valid converter for class: " + clazz.getName());
	}

}
