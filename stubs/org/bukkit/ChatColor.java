/*
 * Stand-in for the Bukkit server API, which no registry reached here serves: only the member that
 * de.meldatix.translatorbukkit.util.Messages calls. It is compiled for the build, the tests and the
 * example, and not packed into the library's jar; on a server the real Bukkit takes its place.
 */
package org.bukkit;

public final class ChatColor {

    /**
     * Colour codes 0-9 and a-f, format codes k-o and the reset code r, in either case.
     */
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private ChatColor() {
    }

    /**
     * Turns {@code altColorChar} followed by a colour or format code into '§' and that code; all other text stays.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                // Code case is kept; real Bukkit lowercases it.
                chars[i] = '§';
            }
        }
        return new String(chars);
    }

}
