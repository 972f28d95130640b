/*
 * Checks a converted argument array; the three constants are distinct negative markers.
 */
package de.meldatix.command;

public interface IArgumentValidator {

	int IMPLICIT_EXECUTOR = -1;
	int IMPLICIT_ARGUMENTS = -2;
	int NONE = -3;

	boolean validate(Object[] arguments, int[] defaultParameterPos);

}
