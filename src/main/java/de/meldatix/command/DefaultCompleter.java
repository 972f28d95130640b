/*
 * Fallback tab completer that forwards to a completer registered through setDefaultCompleter, or
 * else returns an empty list.
 */
package de.meldatix.command;

import java.util.List;

public final class DefaultCompleter implements ICommandTabCompleter<ICommandExecutor> {

	/**
	 * Shared by all instances and null until set.
	 */
	private static ICommandTabCompleter defaultCompleter = null;

	@Override
	public List<String> complete(ICommandExecutor executer, Class<? extends ACommand> executerClass, Command command, String argumentName, Class argumentType, String[] parametersBefore) {
		// Delegates only to a completer of another type.
		if(defaultCompleter != null && !(defaultCompleter instanceof DefaultCompleter)) {
			return defaultCompleter.complete(executer, executerClass, command, argumentName, argumentType, parametersBefore);
		}
		// A String[] argument selects list(String...), which returns a new empty ArrayList here.
		return list(new String[0]);
	}

	public static void setDefaultCompleter(ICommandTabCompleter defaultCompleter) {
		DefaultCompleter.defaultCompleter = defaultCompleter;
	}

}
