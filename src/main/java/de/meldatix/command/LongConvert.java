/*
 * Parses the argument with Long.parseLong, throwing NumberFormatException on invalid text.
 */
package de.meldatix.command;

final class LongConvert implements IParameterConverter<Long> {

	@Override
	public Long convert(String argument) {
		return Long.parseLong(argument);
	}

}
