package de.meldatix.command;

/**
 * Represents a sender which wants to execute or tab complete a command.
 */
public interface ICommandExecutor {

	/**
	 * Delivers a message line to the sender.
	 */
	void sendMessage(String message);

	/**
	 * Checked against the command's permission before execution.
	 */
	boolean hasPermission(String permission);

}
