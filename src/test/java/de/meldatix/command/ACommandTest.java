/*
 * Runs the command framework end to end: a Shop command class with three methods and an Add
 * subcommand is fed space-split command lines through onCommand and onTabComplete, and each test
 * checks what reaches a recording Sender. The Sender keeps every message and grants only the
 * permissions it was built with, while the receiver supplies the implicit value for id 7. JUnit
 * builds a new instance per test, so Shop and Sender start fresh each time, but the default
 * completer is static and is reset after each test.
 */
package de.meldatix.command;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The command framework run the way a caller runs it: a command class with a subcommand, command
 * lines handed to onCommand and onTabComplete.
 */
class ACommandTest {

    /**
     * Registers Add as its subcommand; its three annotated methods are its commands, and together
     * with the aliases they give the counts asserted in subcommandsRunAndCount.
     */
    public static class Shop extends ACommand<Object> {
        public Shop() {
            super(Shop.class, new Add());
        }

        @Command(name = "shop", aliases = {"store"})
        @Help(help = {"shop help", "", "second line"})
        void shop(@Exec ICommandExecutor sender, @Params String[] args, @Implicit(impl = 7) String world) {
            sender.sendMessage("shop " + String.join(",", args) + " in " + world);
        }

        /**
         * Accepts one to three words; missing trailing arguments arrive as null for Integer and
         * 0.0 for the primitive double, as "buy pear" shows.
         */
        @Command(name = "buy", min = 1, max = 3, permission = "shop.buy", tab = ItemCompleter.class)
        @HelpPage(desc = "buys items", auto = true)
        void buy(@Exec ICommandExecutor sender, @Arg(name = "item") String item, @Arg(name = "count") Integer count, @Arg(name = "price") double price) {
            sender.sendMessage("buy " + item + " " + count + " " + price);
        }

        @Command(name = "boom", validArguments = {0, 3})
        void boom(@Exec ICommandExecutor sender, @Arg(name = "id") long id, float weight, boolean fail) {
            sender.sendMessage("boom " + id + " " + weight);
            if (fail) throw new IllegalStateException("boom");
        }
    }

    public static class Add extends ACommand<Object> {
        public Add() {
            // Makes "-h" and "hilfe" Add's help words; "hilfe" at the end of "shop add 1 2 hilfe"
            // brings up the help page instead of a sum.
            super(Add.class, new String[]{"-h", "hilfe"});
        }

        @Command(name = "add", aliases = {"plus"}, min = 2, max = 2)
        @HelpPage(desc = "adds two numbers", auto = true)
        void add(@Exec ICommandExecutor sender, @Arg(name = "a") int a, @Arg(name = "b") int b) {
            sender.sendMessage("sum " + (a + b));
        }
    }

    /** Answers with a fixed-size list that names the argument asked for. */
    public static class ItemCompleter implements ICommandTabCompleter<ICommandExecutor> {
        @Override
        public List<String> complete(ICommandExecutor executer, Class<? extends ACommand> request, Command command, String argumentName, Class argumentType, String[] parametersBefore) {
            // The third entry encodes the argument name, the simple name of its declared type and
            // how many words precede it, so tests see which argument is being completed: "apple 2
            // pr" gives price:double:2.
            return list("apple", "avocado", argumentName + ":" + argumentType.getSimpleName() + ":" + parametersBefore.length);
        }
    }

    static class Sender implements ICommandExecutor {
        final List<String> lines = new ArrayList<>();
        final List<String> permissions;

        Sender(String... permissions) {
            this.permissions = Arrays.asList(permissions);
        }

        @Override
        public void sendMessage(String message) {
            lines.add(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Exact membership check: a Sender built with no arguments is refused every
            // permission.
            return permissions.contains(permission);
        }
    }

    /**
     * Supplies "world" for implicit id 7 and null for any other id.
     */
    private final ImplicitReceiver receiver = id -> id == 7 ? "world" : null;
    private final Shop shop = new Shop();
    private final Sender sender = new Sender("shop.buy");

    /**
     * Splits on single spaces: the first word is the label and the rest are the arguments. Returns
     * the sender's whole accumulated list, not only this call's output.
     */
    private List<String> run(CommandObservable command, Sender sender, String line) {
        String[] words = line.split(" ");
        command.onCommand(sender, receiver, words[0], Arrays.copyOfRange(words, 1, words.length));
        return sender.lines;
    }

    @AfterEach
    void resetDefaultCompleter() {
        // The default completer is held statically and would leak into later tests, so it is
        // cleared after each one.
        DefaultCompleter.setDefaultCompleter(null);
    }

    @Test
    void runsCommandByNameOrAliasWithConvertedArguments() {
        // Lookup ignores case, as "SHOP" here and "STORE" below show.
        assertTrue(shop.hasCommand("SHOP"));
        run(shop, sender, "STORE a b");
        run(shop, sender, "buy apple 2 1.5");
        run(shop, sender, "buy pear");
        run(shop, sender, "boom 5 2.5 false");
        // An unknown label produces no output, so the expected list has nothing for it.
        run(shop, sender, "nothing 1");
        assertEquals(List.of("shop a,b in world", "buy apple 2 1.5", "buy pear null 0.0", "boom 5 2.5"), sender.lines);
    }

    @Test
    void subcommandsRunAndCount() {
        run(shop, sender, "shop add 2 3");
        // The returned list also holds the earlier "sum 5"; "PLUS" resolves to add's alias
        // regardless of case.
        assertEquals(List.of("sum 5", "sum 7"), run(shop, sender, "shop PLUS 3 4"));
        ACommand<Object> add = shop.getRegisteredSubCommands().get("add");
        assertTrue(add.isSubCommand());
        assertFalse(shop.isSubCommand());
        // Registering a second Add returns false and leaves the counts below unchanged.
        assertFalse(shop.registerSubCommand(new Add()));
        // 4 means shop, store, buy and boom; the subcommand count of 2 means add and plus.
        assertEquals(4, shop.countRegisteredCommands());
        assertEquals(2, shop.countRegisteredSubCommands());
        // 4 commands, 2 subcommand aliases, and the 2 commands of the one subcommand
        assertEquals(8, shop.deepCountRegisteredCommands());
    }

    @Test
    void conditionsStopTheCall() {
        // A sender without shop.buy is refused, and the message names the missing permission.
        assertEquals(List.of("[!] You aren't permitted to do that! (shop.buy)"), run(shop, new Sender(), "buy apple"));
        // Each refused call yields exactly one line: 0 words is below min 1, 4 is above max 3, 1
        // word is outside validArguments {0, 3}, and add with 1 word is below its min of 2.
        run(shop, sender, "buy");
        run(shop, sender, "buy a 1 2 3");
        run(shop, sender, "boom 1");
        run(shop, sender, "shop add 1");
        assertEquals(List.of("[!] More arguments needed! (0 < 1)", "[!] Too many arguments! (4 > 3)",
                "[!] Invalid arguments! (args: 1)", "[!] More arguments needed! (1 < 2)"), sender.lines);
    }

    @Test
    void helpTagSendsHelpOrHelpPage() {
        // Help words match regardless of case; "-H" sends each non-empty line of the @Help text
        // with the prefix, and the empty middle line is dropped.
        run(shop, sender, "shop -H");
        assertEquals(List.of("[!] shop help", "[!] second line"), sender.lines);
        sender.lines.clear();
        // A help word after other words still shows the generated page: arguments up to min appear
        // in brackets and optional ones in parentheses, followed by the permission.
        run(shop, sender, "buy x -help");
        assertEquals(List.of("----- ----- Help for buy ----- -----", "Description: buys items",
                "Usage: /buy [item] (count) (price)", "Permission: shop.buy"), sender.lines);
        sender.lines.clear();
        run(shop, sender, "shop add 1 2 hilfe");
        assertEquals("Usage: /shop add [a] [b]", sender.lines.get(2));
        sender.lines.clear();
        // boom has neither @Help nor @HelpPage, so a help request gets only a refusal line.
        assertEquals(List.of("[!] No help available!"), run(shop, sender, "boom -?"));
    }

    @Test
    void tabCompletionAsksTheCompleterAndFilters() {
        // Candidates are the completer's list plus the subcommand names add and plus, sorted and
        // filtered by the typed prefix; an empty word keeps all of them.
        assertEquals(List.of("add", "apple", "avocado", "item:String:0", "plus"), shop.onTabComplete(sender, "buy", new String[]{""}));
        // Prefix filtering ignores case: "A" keeps add, apple and avocado.
        assertEquals(List.of("add", "apple", "avocado"), shop.onTabComplete(sender, "buy", new String[]{"A"}));
        // Past the first word, subcommand names drop out and only the completer answers for the
        // argument at that position.
        assertEquals(List.of("price:double:2"), shop.onTabComplete(sender, "buy", new String[]{"apple", "2", "pr"}));
        assertEquals(List.of("add"), shop.onTabComplete(sender, "shop", new String[]{"a"}));
        DefaultCompleter.setDefaultCompleter(new ItemCompleter());
        // boom names no completer, so once a default is set it is used for boom's first argument,
        // id of type long.
        assertEquals(List.of("id:long:0"), shop.onTabComplete(sender, "boom", new String[]{"i"}));
        // An unknown label gives null rather than an empty list.
        assertNull(shop.onTabComplete(sender, "nothing", new String[0]));

        Sender other = new Sender();
        // Each refusal returns an empty list and sends one message: the missing permission, a help
        // word among the words, and Add's command, which has no completer.
        assertEquals(List.of(), shop.onTabComplete(other, "buy", new String[]{"a"}));
        assertEquals(List.of(), shop.onTabComplete(other, "buy", new String[]{"a", "-h"}));
        assertEquals(List.of(), new Add().onTabComplete(other, "add", new String[]{"1"}));
        assertEquals(List.of("[!] You aren't permitted to do that! (shop.buy)", "[!] You cannot complete a help request!",
                "[!] This command does not support tab-completion!"), other.lines);
    }

    @Test
    void observerHandsLinesToTheCommandWithThatName() {
        ACommandObserver observer = new ACommandObserver() {
            @Override
            public void log(String message) {
            }
        };
        observer.addObservable(shop);
        observer.addObservable(new Add());
        // The observer routes each line by its first word to the observable that has that command;
        // an unknown label prints nothing.
        run(observer, sender, "add 1 2");
        run(observer, sender, "shop add 2 2");
        assertEquals(List.of("sum 3", "sum 4"), run(observer, sender, "nothing"));
        // Tab completion follows the same routing, and "av" leaves only avocado.
        assertEquals(List.of("avocado"), observer.onTabComplete(sender, "buy", new String[]{"av"}));
        assertTrue(observer.hasCommand("store"));
        assertFalse(observer.hasCommand("nothing"));
    }

    @Test
    void converterErrorsAndRegisteredTypes() {
        // A type without a converter throws until one is registered for it.
        assertThrows(NoValidConverterException.class, () -> ArgumentConverter.convert(UUID.class, "x"));
        ArgumentConverter.register(UUID.class, UUID::fromString);
        UUID id = UUID.randomUUID();
        assertEquals(id, ArgumentConverter.convert(UUID.class, id.toString()));
        // A word the converter rejects surfaces as ParameterConverterException wrapping the
        // NumberFormatException, and the method is not called, so nothing is sent.
        ParameterConverterException e = assertThrows(ParameterConverterException.class, () -> run(shop, sender, "buy apple many"));
        assertInstanceOf(NumberFormatException.class, e.getCause());
        assertEquals(List.of(), sender.lines);
    }

    @Test
    void validatorSeesMarkersAndCancels() {
        List<String> seen = new ArrayList<>();
        // The validator gets the converted arguments plus one note per entry: -1 for the executor,
        // -2 for the @Params array, -3 for an @Arg value, and an implicit value's id, here 7. Set
        // on shop, it also runs for add. Returning false cancels the call with an unprefixed
        // message.
        shop.setValidator((arguments, notes) -> {
            // Replaces the sender's toString with "sender" so the expected strings don't depend on
            // the object's identity.
            seen.add(Arrays.deepToString(arguments).replace(sender.toString(), "sender") + " " + Arrays.toString(notes));
            return !"no".equals(arguments[1]);
        });
        run(shop, sender, "buy no");
        run(shop, sender, "store x");
        run(shop, sender, "shop add 1 2");
        assertEquals(List.of("[sender, no, null, 0.0] [-1, -3, -3, -3]", "[sender, [x], world] [-1, -2, 7]",
                "[sender, 1, 2] [-1, -3, -3]"), seen);
        assertEquals(List.of("You are not able to execute this command!", "shop x in world", "sum 3"), sender.lines);
    }

    @Test
    void messagesAreReplacedPerSender() {
        shop.setMessages(new ICommandMessages() {
            @Override
            public String getValue(ICommandExecutor to, EMessageVariable message) {
                // Messages are chosen per recipient: the same refusal gets "> " for sender and "!
                // " for any other, and %args%/%args_lim% become the word count and the minimum,
                // giving 0/1.
                if (message == EMessageVariable.PREFIX) return to == sender ? "> " : "! ";
                if (message == EMessageVariable.MSG_NEED_MORE_ARGUMENTS) return "Zu wenige: %args%/%args_lim%";
                return message.toString();
            }
        });
        Sender other = new Sender("shop.buy");
        assertEquals(List.of("> Zu wenige: 0/1"), run(shop, sender, "buy"));
        assertEquals(List.of("! Zu wenige: 0/1"), run(shop, other, "buy"));
    }

    @Test
    void loggerIsHandedOnToSubcommands() {
        List<String> log = new ArrayList<>();
        // Set on shop, the logger also receives add's entries, so one list shows both executions
        // and the method call.
        shop.setLogger(log::add);
        run(shop, sender, "shop add 1 2");
        assertTrue(log.contains("execution for \"shop\""));
        assertTrue(log.contains("execution for \"add\""));
        assertTrue(log.contains("called method."));
    }

    @Test
    void throwingMethodGivesReflectionExceptionWithItsCause() {
        // The method's IllegalStateException comes back wrapped in ReflectionException; the "boom"
        // line is still sent before the throw.
        ReflectionException e = assertThrows(ReflectionException.class, () -> run(shop, sender, "boom 1 2 true"));
        assertInstanceOf(IllegalStateException.class, e.getCause());
        assertEquals("boom", e.getCause().getMessage());
    }
}
