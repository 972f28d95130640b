/*
 * Runtime parameter marker; CUtils counts parameters carrying it as system parameters and skips
 * them when numbering command arguments.
 */
package de.meldatix.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Params {
}
