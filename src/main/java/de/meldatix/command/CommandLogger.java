package de.meldatix.command;

/**
 * Implements an interface to interact with the used logger.
 */
public interface CommandLogger {

	/**
	 * Receives every output line the command framework logs.
	 */
	void log(String output);

}
