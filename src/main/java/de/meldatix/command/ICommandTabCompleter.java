/*
 * Produces tab-completion candidates for one argument of a command, with helpers that build result
 * lists.
 */
package de.meldatix.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface ICommandTabCompleter<Executor extends ICommandExecutor> {

	/**
	 * A non-empty array comes back as a fixed-size Arrays.asList view, so callers cannot add to
	 * it.
	 */
	default List<String> list(String... strings) {
		if(strings == null || strings.length == 0) return new ArrayList<>();
		return Arrays.asList(strings);
	}

	/**
	 * Each non-null element is converted with toString; nulls are dropped.
	 */
	default List<String> list(Object... objects) {
		List<String> list = new ArrayList<>();
		if(objects == null || objects.length == 0) return list;
		for (Object o : objects) {
			if(o != null) list.add(o.toString());
		}
		return list;
	}

	List<String> complete(Executor executer, Class<? extends ACommand> request, Command command, String argumentName, Class argumentType, String[] parametersBefore);

}
