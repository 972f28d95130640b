/*
 * Parses the argument with Float.parseFloat, throwing NumberFormatException on non-numeric text.
 */
package de.meldatix.command;

final class FloatConvert implements IParameterConverter<Float> {

	@Override
	public Float convert(String argument) {
		return Float.parseFloat(argument);
	}

}
