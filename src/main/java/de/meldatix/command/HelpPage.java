package de.meldatix.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define a help page as own help page
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HelpPage {
	/**
	 * Description line shown on the help page.
	 */
	String desc();

	/**
	 * An empty usage is generated from the command when auto is true.
	 */
	String usage() default "";
	String perm() default "";
	/**
	 * Enables filling empty usage and permission from the command definition.
	 */
	boolean auto() default false;
}
