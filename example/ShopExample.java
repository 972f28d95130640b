/*
 * Feeds the program's arguments into an observer that holds a shop command with one subcommand
 * that adds two integers, and prints each reply to standard output. The first argument is the
 * label and the rest are its words, so "shop add 2 3" reaches the add method rather than shop's
 * own hint. After that, a prefixed and coloured done line goes to the console.
 */
import de.meldatix.command.ACommand;
import de.meldatix.command.ACommandObserver;
import de.meldatix.command.Arg;
import de.meldatix.command.Command;
import de.meldatix.command.Exec;
import de.meldatix.command.HelpPage;
import de.meldatix.command.ICommandExecutor;
import de.meldatix.translatorbukkit.util.Messages;
import org.bukkit.Bukkit;

import java.util.Arrays;

/**
 * Runs the command line given to it, such as "shop add 2 3", through a command with one subcommand.
 */
public class ShopExample {

    public static void main(String[] args) {
        ACommandObserver observer = new ACommandObserver() {
            @Override
            public void log(String message) {
            }
        };
        observer.addObservable(new Shop());

        ICommandExecutor console = new ICommandExecutor() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String permission) {
                // Every permission check passes, so no permission condition stops a command run
                // from here.
                return true;
            }
        };
        // Needs at least one argument, or args[0] throws; the receiver gives null for any implicit
        // id.
        observer.onCommand(console, id -> null, args[0], Arrays.copyOfRange(args, 1, args.length));
        Messages.send(Bukkit.getConsoleSender(), "&aDone.");
    }
}

class Shop extends ACommand<Object> {
    Shop() {
        super(Shop.class, new Add());
    }

    @Command(name = "shop")
    void shop(@Exec ICommandExecutor sender) {
        sender.sendMessage("Try: shop add 2 3, or shop add -h");
    }
}

class Add extends ACommand<Object> {
    Add() {
        super(Add.class);
    }

    @Command(name = "add", min = 2, max = 2)
    @HelpPage(desc = "adds two numbers", auto = true)
    void add(@Exec ICommandExecutor sender, @Arg(name = "a") int a, @Arg(name = "b") int b) {
        sender.sendMessage(a + " + " + b + " = " + (a + b));
    }
}
