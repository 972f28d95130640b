/*
 * Dispatches commands and tab completions to the observables added through addObservable,
 * forwarding each call to one that reports knowing the command name. An unknown command is only
 * passed to log, and tab completion then returns null. Observables must be added before
 * dispatching; with none added, hasCommand is false and every call fails.
 */
package de.meldatix.command;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public abstract class ACommandObserver implements CommandObservable {

    private List<CommandObservable> observables = new LinkedList<>();

    public void addObservable(CommandObservable commandObservable) {
        this.observables.add(commandObservable);
    }

    @Override
    public void onCommand(ICommandExecutor sender, ImplicitReceiver receiver, String cmd, String[] args) {
        // If several observables accept the name, findAny picks one of them; for ACommand,
        // matching is case-insensitive over all names and aliases.
        Optional<CommandObservable> first = observables.stream().filter(co -> co.hasCommand(cmd)).findAny();
        if (!first.isPresent()) {
            log("failed to find command: " + cmd);
        } else {
            first.get().onCommand(sender, receiver, cmd, args);
        }
    }

    @Override
    public List<String> onTabComplete(ICommandExecutor sender, String cmd, String[] args) {
        Optional<CommandObservable> first = observables.stream().filter(co -> co.hasCommand(cmd)).findAny();
        if (!first.isPresent()) {
            log("failed to find command: " + cmd);
            return null;
        }
        return first.get().onTabComplete(sender, cmd, args);
    }

    @Override
    public boolean hasCommand(String name) {
        return observables.stream().anyMatch(ob -> ob.hasCommand(name));
    }
}
