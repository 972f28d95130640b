/*
 * Checks that Messages prefixes and colour-translates text, both for a given receiver and for the
 * console through System.out.
 */
package de.meldatix.translatorbukkit.util;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MessagesTest {

    private static final String PREFIX = "§9[§eTranslatorAPI§9] §7";

    @Test
    void sendsPrefixedLinesWithColourCodes() {
        List<String> lines = new ArrayList<>();
        Messages.send(lines::add, "&aHello &zworld");
        Messages.send(lines::add, "first", "&Lsecond");
        // Only & followed by a valid code becomes §, so &z stays. With several lines, the prefix
        // goes out alone first and each line follows translated and unprefixed.
        assertEquals(List.of(PREFIX + "§aHello &zworld", PREFIX, "first", "§Lsecond"), lines);

        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so the console output of log
        // can be compared.
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
        try {
            Messages.log("&cto the console");
        } finally {
            System.setOut(out);
        }
        assertEquals(PREFIX + "§cto the console" + System.lineSeparator(), console.toString(StandardCharsets.UTF_8));
    }
}
