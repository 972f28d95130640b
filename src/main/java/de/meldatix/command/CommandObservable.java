package de.meldatix.command;

import java.util.List;

/**
 * Entry point that dispatches commands and tab-completion requests by path.
 */
public interface CommandObservable {
	void onCommand(ICommandExecutor sender, ImplicitReceiver receiver, String prePath, String[] parameters);

	/**
	 * Returns the completion candidates for the given path and parameters.
	 */
	List<String> onTabComplete(ICommandExecutor sender, String prePath, String[] parameters);

	boolean hasCommand(String path);

	void log(String message);

}
