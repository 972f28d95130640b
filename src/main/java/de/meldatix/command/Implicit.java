package de.meldatix.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declare a parameter as implicit
 *
 * Implicit parameters will not be seen as parameter before pathway request execution
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Implicit {
	/**
	 * Identifier passed to ImplicitReceiver.getImplicitValue to supply this parameter.
	 */
	int impl();
}
