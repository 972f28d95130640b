/*
 * Identity converter that returns the argument string exactly as given.
 */
package de.meldatix.command;

final class StringConvert implements IParameterConverter<String> {

	@Override
	public String convert(String argument) {
		return argument;
	}
}
