/*
 * Stand-in for the Bukkit server API, which no registry reached here serves: only the member that
 * de.meldatix.translatorbukkit.util.Messages calls. It is compiled for the build, the tests and the
 * example, and not packed into the library's jar; on a server the real Bukkit takes its place.
 */
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    /**
     * The console prints each line it is sent.
     */
    private static final CommandSender console = message -> System.out.println(message);

    private Bukkit() {
    }

    public static CommandSender getConsoleSender() {
        // Real Bukkit asks the server instead.
        return console;
    }

}
