/*
 * Stand-in for the Bukkit server API, which no registry reached here serves: only the member that
 * de.meldatix.translatorbukkit.util.Messages calls. It is compiled for the build, the tests and the
 * example, and not packed into the library's jar; on a server the real Bukkit takes its place.
 */
package org.bukkit.command;

/**
 * Someone a line of text can be sent to, a player or the console.
 */
public interface CommandSender {

    void sendMessage(String message);

}
