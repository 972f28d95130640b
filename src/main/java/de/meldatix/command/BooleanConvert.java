/*
 * Converts an argument to Boolean; only "true", in any case, yields true.
 */
package de.meldatix.command;

final class BooleanConvert implements IParameterConverter<Boolean> {
    @Override
    public Boolean convert(String argument) {
        return Boolean.parseBoolean(argument);
    }
}
