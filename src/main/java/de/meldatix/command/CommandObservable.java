package de.meldatix.command;

import java.util.List;

/**
 * Entry point that dispatches commands and tab-completion requests by command name.
 */
public interface CommandObservable {
	void onCommand(ICommandExecutor sender, ImplicitReceiver receiver, String cmd, String[] args);

	/**
	 * Returns the completion candidates for the given command and arguments.
	 */
	List<String> onTabComplete(ICommandExecutor sender, String cmd, String[] args);

	boolean hasCommand(String name);

	void log(String message);

}
