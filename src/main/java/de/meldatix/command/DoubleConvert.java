/*
 * Parses the argument with Double.parseDouble, throwing NumberFormatException on non-numeric text.
 */
package de.meldatix.command;

final class DoubleConvert implements IParameterConverter<Double> {

	@Override
	public Double convert(String argument) {
		return Double.parseDouble(argument);
	}

}
