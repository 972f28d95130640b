/*
 * Default texts for command messages plus the placeholder tokens they embed; toString returns the
 * stored text, so concatenating a placeholder constant inserts its token.
 */
package de.meldatix.command;

public enum EMessageVariable {

	//HELPER
	P_ACTUAL_ARGUMENTS("%args%"),
	P_ARGUMENT_LIMITATION("%args_lim%"),
	P_PERMISSION("%permission%"),
	P_COMMAND("%cmd%"),
	P_DESCRIPTION("%description%"),
	P_USAGE("%usage%"),

	PREFIX("[!] "),

	//MESSAGES
	MSG_NO_HELPPAGE_AVAILABLE("No help available!"),
	/**
	 * The placeholder constants above are already built here, so this text becomes "Too many
	 * arguments! (%args% > %args_lim%)".
	 */
	MSG_TO_MANY_ARGUMENTS("Too many arguments! (" + P_ACTUAL_ARGUMENTS + " > " + P_ARGUMENT_LIMITATION + ")"),
	MSG_NEED_MORE_ARGUMENTS("More arguments needed! (" + P_ACTUAL_ARGUMENTS + " < " + P_ARGUMENT_LIMITATION + ")"),
	MSG_INVALID_ARGUMENTS("Invalid arguments! (args: " + P_ACTUAL_ARGUMENTS + ")"),
	MSG_MISSING_PERMISSION("You aren't permitted to do that! (" + P_PERMISSION + ")"),
	MSG_COMMAND_NOT_FOUND("Command \"" + P_COMMAND + "\" not found!"),
	MSG_COMMAND_HELP_HEADER("----- ----- Help for " + P_COMMAND + " ----- -----"),
	MSG_COMMAND_HELP_DESCRIPTION("Description: " + P_DESCRIPTION),
	MSG_COMMAND_HELP_USAGE("Usage: " + P_USAGE),
	MSG_COMMAND_HELP_PERMISSION("Permission: " + P_PERMISSION),
	MSG_CANNOT_VALIDATE_ARGUMENTS("You are not able to execute this command!"),

	MSG_COMPLETE_CANT_COMPLETE_HELP_REQUEST("You cannot complete a help request!"),
	MSG_COMPLETE_NOT_SUPPORTED("This command does not support tab-completion!"),

	;

	/**
	 * Set once in the constructor and returned unchanged by toString.
	 */
	private String def_value;

	private EMessageVariable(String def) {
		this.def_value = def;
	}

	@Override
	public String toString() {
		return def_value;
	}

}
