/*
 * Supplies message text per sender; the default ignores the sender and returns the enum's text.
 */
package de.meldatix.command;

public interface ICommandMessages {

	default String getValue(ICommandExecutor sender, EMessageVariable message) {
		return message.toString();
	}

}
