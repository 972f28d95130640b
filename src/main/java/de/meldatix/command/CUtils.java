/*
 * Builds usage lines and help pages for command methods by reflection. getUsageFor takes the
 * argument count from the Command annotation and formats each argument via isArgumentEssential and
 * getParameterName, whose lookup through getParameter skips parameters marked Implicit, Exec or
 * Params. autoGenUsage prefixes the names of parent commands before calling getUsageFor, and
 * buildHelpPage relies on it.
 */
package de.meldatix.command;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.LinkedList;
import java.util.List;

final class CUtils {

	public static String getUsageFor(String prePath, Command command, Method method) {
		int max = 0;
		// With min and max both 0, the largest validArguments entry is the count, e.g. {1, 3}
		// gives three arguments; an empty array gives none.
		if(command.min() == command.max() && command.min() == 0) {
			for (int valid : command.validArguments()) {
				if(valid > max) {
					max = valid;
				}
			}
		} else {
			max = command.max();
		}
		// For example, prePath "team" and name "kick" give "/team kick"; an empty prePath gives
		// "/kick".
		String usage = "/" + prePath + (prePath.length() > 0 ? " " : "") + command.name();

		for (int i = 0; i < max; i++) {
			usage += " " + getArgumentUsage(command, method, i);
		}
		return usage.trim();
	}

	private static String getArgumentUsage(Command command, Method method, int argument) {
		boolean isEssential = isArgumentEssential(command, argument);
		String format = isEssential ? "[%s]" : "(%s)";
		return String.format(format, getParameterName(method, argument, true));
	}

	private static boolean isArgumentEssential(Command command, int argument) {
		// Starting at 100 lets the smallest validArguments entry win, e.g. {1, 3} makes only the
		// first argument required.
		int min = 100;
		if(command.min() == command.max() && command.min() == 0) {
			for (int valid : command.validArguments()) {
				if (valid < min) {
					min = valid;
				}
			}
		} else {
			min = command.min();
		}
		// Compares min with the 1-based position: for min 1 and max 2, index 0 is required and
		// index 1 optional, giving "[a] (b)".
		if (min < ++argument) {
			return false;
		} else {
			return true;
		}
	}

	public static String getParameterName(Method method, int argument, boolean ignoreSystemParameters) {
		if (method.getParameterCount() <= argument) return null;
		Parameter parameter = getParameter(method, argument, ignoreSystemParameters);
		if(parameter == null) return null;
		if (parameter.isAnnotationPresent(Arg.class)) {
			Arg arg = parameter.getDeclaredAnnotation(Arg.class);
			return arg.name();
		} else {
			return parameter.getName();
		}
	}

	public static Class getParameterType(Method method, int argument, boolean ignoreSystemParameters) {
		if (method.getParameterCount() <= argument) return null;
		Parameter parameter = getParameter(method, argument, ignoreSystemParameters);
		if(parameter == null) return null;
		return parameter.getType();
	}

	public static Parameter getParameter(Method method, int param, boolean ignoreSystemParameter) {
		if (ignoreSystemParameter && hasSystemParameters(method)) {
			int index = 0;
			boolean system;
			// The loop advances past system parameters (Implicit, Exec, Params) and decrements param
			// only on plain ones, stopping at the param-th plain parameter.
			while ((system = isSystemParameter(method, index)) || param > 0) {
				index++;
				if (method.getParameterCount() <= index) {
					return null;
				}
				if(!system && param > 0) {
					param--;
				}
			}
			// For example, with (@Exec s, String a, int b) and param 1, index 0 is skipped, a uses
			// up param, and b is returned.
			return method.getParameters()[index];
		} else {
			return method.getParameters()[param];
		}
	}

	public static boolean isSystemParameter(Method method, int argument) {
		if (method.getParameterCount() <= argument) return false;
		return isSystemParameter(method.getParameters()[argument]);
	}

	private static boolean isSystemParameter(Parameter parameter) {
		return parameter.isAnnotationPresent(Implicit.class) || parameter.isAnnotationPresent(Exec.class)
				|| parameter.isAnnotationPresent(Params.class);
	}

	public static boolean hasSystemParameters(Method method) {
		for (Parameter parameter : method.getParameters()) {
			if (isSystemParameter(parameter)) {
				return true;
			}
		}
		return false;
	}

	public static List<String> buildHelpPage(HelpPage page, ACommand request, Pair<Method, Command> pair) {
		List<String> helpPage = new LinkedList<>();
		String description = page.desc();
		String usage = page.usage();
		String perm = page.perm();

		// Usage and permission are filled in only when auto is set and they are empty; the list
		// order is always description, usage, permission.
		if (usage.isEmpty() && page.auto()) {
			usage = autoGenUsage("", request, pair);
		}
		if (perm.isEmpty() && page.auto()) {
			perm = pair.getSecond().permission();
		}
		helpPage.add(description);
		helpPage.add(usage);
		helpPage.add(perm);
		return helpPage;
	}

	public static String autoGenUsage(String prePath, ACommand command, Pair<Method, Command> pair) {
		if (command.getPrimaryCommand() == null) {
			return getUsageFor(prePath.trim(), pair.getSecond(), pair.getFirst());
		} else {
			ACommand<?> primary = command.getPrimaryCommand();
			// Each parent adds the name of the first entry its getCommands iterator yields, and
			// recursion stops at a command without a primary.
			return autoGenUsage(primary.getCommands().values().iterator().next().getSecond().name() + " " + prePath, primary, pair);
		}
	}

}
