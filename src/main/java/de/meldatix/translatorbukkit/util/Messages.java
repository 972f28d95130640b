/*
 * Sends prefixed, colour-translated chat lines to any sender or to the console. log simply routes
 * to send with the console sender.
 */
package de.meldatix.translatorbukkit.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public final class Messages {

    private static final String pre = "§9[§eTranslatorAPI§9] §7";

    public static void log(String... message) {
        send(Bukkit.getConsoleSender(), message);
    }

    public static void send(CommandSender sender, String... message) {
        // With several lines the prefix goes out as its own header line. A single line gets the
        // prefix prepended in the caller's array, so at least one message is required.
        if (message.length > 1) {
            sender.sendMessage(pre);
        } else {
            message[0] = pre + message[0];
        }

        for (String msg : message) {
            // Turns '&' codes into '§' colour codes.
            msg = ChatColor.translateAlternateColorCodes('&', msg);

            sender.sendMessage(msg);
        }
    }

}
