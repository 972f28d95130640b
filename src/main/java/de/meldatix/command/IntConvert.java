/*
 * Parses the argument with Integer.parseInt, throwing NumberFormatException on invalid text.
 */
package de.meldatix.command;

final class IntConvert implements IParameterConverter<Integer> {

	@Override
	public Integer convert(String argument) {
		return Integer.parseInt(argument);
	}

}
