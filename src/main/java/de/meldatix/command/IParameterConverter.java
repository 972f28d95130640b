/*
 * Turns one raw argument string into a typed value, implemented once per target type.
 */
package de.meldatix.command;

public interface IParameterConverter<Result> {

	Result convert(String argument);

}
