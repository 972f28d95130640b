/*
 * Marks a method as a command, holding its name, argument limits, permission, completer class and
 * aliases for reflection at runtime.
 */
package de.meldatix.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Represents a single command.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {
	String name(); //name-command

	/**
	 * If min and max both stay 0, CUtils reads validArguments instead.
	 */
	int min() default 0;
	int max() default 0;
	int [] validArguments() default {};

	String permission() default "";

	Class<? extends ICommandTabCompleter> tab() default DefaultCompleter.class;

	String[] aliases() default {};
}
