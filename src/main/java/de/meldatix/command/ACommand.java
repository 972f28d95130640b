package de.meldatix.command;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Der Hauptkern jedes Befehles und der Implementation einer Klasse, welche eine Struktur aus verschiedenen Befehlen
 * darstellt. Grundsätzlich kann jede ACommand Klasse als Haupt- oder als Unterbefehl agieren.
 *
 * @param <Related> bezeichnet die Plattform-spezifische Klasse, welche nach dem Befehlsausführer übergeben wird.
 */
public abstract class ACommand<Related> implements CommandObservable {
    /**
     * zugewiesene Nachrichten
     */
    private ICommandMessages messages;
    /**
     * gültige Hilfe-anfragen
     */
    private final List<String> validHelpTags = new LinkedList<>();
    /**
     * registrierte befehle, welche mit dieser Klasse übereinstimmen
     */
    private List<String> cmds = new ArrayList<>();
    /**
     * Klasse, welche mit dieser ACommand-instanz korrespondiert
     */
    private Class<? extends ACommand> thisClass = null;
    /**
     * eine Liste von registrierten Befehlen, dessen Schlüssel dem Befehlsnamen in Kleinbuchstaben entspricht
     */
    private ConcurrentHashMap<String, Pair<Method, Command>> commands;
    /**
     * registrierte Unterbefehle, dessen Schlüssel dem Befehlsnamen in Kleinbuchstaben entspricht
     */
    private ConcurrentHashMap<String, ACommand<Related>> registeredSubCommands;
    /**
     * Hauptbefehl, unter dem diese Instanz als Unterbefehl registriert ist; {@code null}, wenn keiner vorhanden ist.
     */
    private ACommand<Related> primaryCommand;
    /**
     * Protokollierer für Informationsnachrichten; {@code null}, wenn nicht protokolliert werden soll. Wird auch an
     * die Unterbefehle weitergegeben.
     */
    private CommandLogger logger = null;
    /**
     * eine Instanz eines Validierers, welche für die Prüfung der Argumente einer ausgeführten Methode verantwortlich ist
     */
    private IArgumentValidator validator = null;

    /**
     * Initialisiert dieses Befehlsobjekt
     *
     * @param thisClass     Klasse, welche mit dieser ACommand-instanz korrespondiert; die Methoden sollen mit antoriertem
     *                      {@link de.meldatix.command.Command} deklariert worden sein
     * @param validHelpTags ein Array gültiger Hilfeanfragen, die als letzter Parameter ausgesprochen werden.
     *                      Wird {@code null} oder ein leeres Array übergeben, werden {"-h", "-help", "-?"} als gültig
     *                      betrachtet.
     */
    protected ACommand(Class<? extends ACommand<Related>> thisClass, String[] validHelpTags) {
        // The class is kept so filterCommands can read its declared methods; only methods declared
        // directly on it are scanned, inherited ones are not.
        this.thisClass = thisClass;
        // A null or empty array falls back to the three default tags; tags are compared against
        // the lower-cased last argument, so upper-case tags given here never match.
        if (validHelpTags != null && validHelpTags.length > 0)
            this.validHelpTags.addAll(Arrays.asList(validHelpTags));
        else {
            this.validHelpTags.add("-h");
            this.validHelpTags.add("-help");
            this.validHelpTags.add("-?");
        }

        // The command map is filled from the annotated methods right away; filterCommands runs
        // again when this object is passed to registerSubCommand of another command.
        this.commands = new ConcurrentHashMap<>();
        this.registeredSubCommands = new ConcurrentHashMap<>();
        filterCommands();
        // An empty anonymous implementation, so every text comes from the interface defaults until
        // setMessages replaces it.
        this.messages = new ICommandMessages() {
        };
    }

    /**
     * Initialisiert dieses Befehlsobjekt und registriert außerdem alle übergebenen Unterbefehle.
     *
     * @param thisClass   Klasse, welche mit dieser ACommand-instanz korrespondiert; die Methoden sollen mit antoriertem
     *                    {@link de.meldatix.command.Command} deklariert worden sein
     * @param subCommands alle zu registrierenden Unterbefehle
     */
    protected ACommand(Class<? extends ACommand<Related>> thisClass, ACommand<Related>... subCommands) {
        // Delegates with null help tags, so commands built this way always use the default tags.
        this(thisClass, (String[]) null);
        if (subCommands != null && subCommands.length > 0) {
            // Each subcommand is filtered and registered in array order; one whose first alias is
            // already taken is skipped silently.
            for (ACommand sc : subCommands) {
                registerSubCommand(sc);
            }
        }
    }

    /**
     * Prüft, ob dieser Befehl die Hilfeanfrage unterstützt und, falls das der Fall ist, die Hilfeseite an Sender
     * übermittelt.
     *
     * @param sender  Sender, welcher die Hilfeseite des Befehles erhalten soll
     * @param command der vorliegende Befehl
     * @return {@code false}, wenn dieser Befehl Hilfeseiten nicht unterstützt oder wenn kein Befehl korrespondiert
     */
    protected final boolean helpRequest(ICommandExecutor sender, String command) {
        // hasCommand ignores case but the map lookup below does not, so callers pass the
        // lower-cased name.
        if (!hasCommand(command)) return false;
        Pair<Method, Command> pair = commands.get(command);
        Method method = pair.getFirst();
        if (method == null) return false;

        // Help takes precedence over HelpPage when a method carries both annotations.
        if (method.isAnnotationPresent(Help.class)) {
            Help help = method.getAnnotation(Help.class);
            for (String line : help.help()) {
                // Empty lines in the annotation are skipped instead of sending a bare prefix.
                if (!line.isEmpty()) {
                    sender.sendMessage(messages.getValue(sender, EMessageVariable.PREFIX) + line);
                }
            }
            return true;
        } else if (method.isAnnotationPresent(HelpPage.class)) {
            HelpPage page = method.getAnnotation(HelpPage.class);
            // The list is read by index: 0 description, 1 usage, 2 permission; usage and
            // permission lines are sent only when not empty.
            List<String> list = CUtils.buildHelpPage(page, this, pair);
            sender.sendMessage(messages.getValue(sender, EMessageVariable.MSG_COMMAND_HELP_HEADER)
                    .replace(EMessageVariable.P_COMMAND.toString(), command));
            sender.sendMessage(messages.getValue(sender, EMessageVariable.MSG_COMMAND_HELP_DESCRIPTION)
                    .replace(EMessageVariable.P_DESCRIPTION.toString(), list.get(0)));
            if (!list.get(1).isEmpty())
                sender.sendMessage(messages.getValue(sender, EMessageVariable.MSG_COMMAND_HELP_USAGE)
                        .replace(EMessageVariable.P_USAGE.toString(), list.get(1)));
            if (!list.get(2).isEmpty())
                sender.sendMessage(messages.getValue(sender, EMessageVariable.MSG_COMMAND_HELP_PERMISSION)
                        .replace(EMessageVariable.P_PERMISSION.toString(), list.get(2)));
            return true;
        }

        return false;
    }

    /**
     * Legt den Argumentsvalidierer fest, welcher für die Prüfung der Argumente einer ausgeführten Methode verantwortlich ist.
     * Wird {@code null} übergeben, findet keine Validierung der Argumente von ausgeführten Befehlen statt.
     * Der Validierer wird auch an alle Unterbefehle weitergegeben.
     *
     * @param validator Verwendender {@link IArgumentValidator}
     */
    public void setValidator(IArgumentValidator validator) {
        // The validator is pushed down recursively, so subcommands registered after this call keep
        // their old validator.
        this.validator = validator;
        if (registeredSubCommands.size() > 0)
            registeredSubCommands.values().forEach(cmd -> cmd.setValidator(validator));
    }

    /**
     * Legt den Protokollierer für Informationsnachrichten fest und gibt diesen an alle Unterbefehle weiter.
     * Mit {@code null} findet keine Protokollierung statt.
     *
     * @param logger zu verwendender {@link CommandLogger}
     */
    public void setLogger(CommandLogger logger) {
        // Same as setValidator: only subcommands present now receive the logger.
        this.logger = logger;
        if (registeredSubCommands.size() > 0)
            registeredSubCommands.values().forEach(cmd -> cmd.setLogger(logger));
    }

    /**
     * Zählt alle Befehle und Unterbefehle dieser Klasse und schließt die Befehle der Unterbefehle rekursiv mit in
     * die Zählung ein.
     *
     * @return registrierte Befehle dieser und der Unterbefehle
     */
    public final int deepCountRegisteredCommands() {
        // Counts the keys of both maps, so every alias counts separately; a subcommand with two
        // aliases adds 2 here, but its own commands only once through the loop.
        int count = countRegisteredCommands();
        count += countRegisteredSubCommands();
        for (ACommand core : registeredSubCommands.values().stream().distinct().collect(Collectors.toList())) {
            count += core.deepCountRegisteredCommands();
        }
        return count;
    }

    /**
     * Gibt {@code true} zurück, wenn dieser Befehl selber ein Unterbefehl ist.
     *
     * @return {@code true}, wenn dieses Befehlsobjekt unterhalb eines anderen registriert ist
     */
    public boolean isSubCommand() {
        return primaryCommand != null;
    }


    /**
     * Zählt alle Befehle, welche mit dieser Klasse zu übereinstimmen haben.
     * Für die Klasseninstanz bezeichnet dies den vollen Bezug auf alle eigenen Methoden, welche mit den Anwendungen
     * und den Annotationen für Befehle korrespondieren.
     *
     * @return Anzahl der registrierten Befehle dieser Klasse
     */
    public final int countRegisteredCommands() {
        return commands.size();
    }

    /**
     * Zählt alle Unterbefehle, welche mit dieser Klasse zu übereinstimmen haben.
     *
     * @return Zählung aller registrierten und dadurch mit dieser Klasse korrespondierenden Unterbefehlen
     */
    public final int countRegisteredSubCommands() {
        return registeredSubCommands.size();
    }

    /**
     * Gibt alle Annotationen aller Befehle, welche mit dieser Klasse zu übereinstimmen haben, zurück.
     *
     * @return dekorative Annotationen der Befehle dieser Instanz
     */
    public final List<Command> getCommandAnnotations() {
        LinkedList<Command> commands = new LinkedList<>();
        getCommands().forEach((name, pair) -> commands.add(pair.getSecond()));
        return commands;
    }

    /**
     * Registriert einen neuen Unterbefehl für diese Klasse.
     * Wenn der Name dieses Unterbefehls bereits registriert ist, so wird dieser nicht registriert.
     *
     * @param subCommand der zu registrierende Unterbefehl
     * @return {@code true}, wenn die Registrierung erfolgreich durchgeführt wurde
     */
    public final boolean registerSubCommand(ACommand<Related> subCommand) {
        // Filtering the subcommand first fills its cmds list, whose first entry is the key checked
        // for duplicates.
        subCommand.filterCommands();
        if (subCommand.getCmds().size() == 0) return false;
        // ein zweites auftauchen des gleichen Hauptaliases ist nicht erwünscht!
        if (registeredSubCommands.containsKey(subCommand.getCmds().get(0))) return false;

        // alle aliase müssen registriert werden
        for (String alias : subCommand.getCmds()) {
            // Keys are lower-cased so lookups from checkSubCommands, which lower-case the first
            // argument, can match.
            registeredSubCommands.put(alias.toLowerCase(), subCommand);
            // Subcommand aliases are appended to this object's cmds list, but a later
            // filterCommands call on this object clears them again.
            cmds.add(alias.toLowerCase());
            log("registered alias command: \"" + alias + "\"");
        }

        // After this, isSubCommand on the subcommand returns true.
        subCommand.setPrimaryCommand(this);
        return true;
    }

    /**
     * Filtert alle Befehle für diesen Befehl aus den Methoden dieses Befehles.
     */
    protected final void filterCommands() {
        // Clearing both collections makes repeated calls rebuild the same state rather than append
        // duplicates.
        commands.clear();
        cmds.clear();
        List<Method> methods = Arrays.asList(thisClass.getDeclaredMethods());
        methods = methods.stream().filter(method -> method.isAnnotationPresent(Command.class)).collect(Collectors.toList());
        methods.forEach(method -> {
            Command marker = method.getAnnotation(Command.class);
            // Aliase müssen auch registriert werden
            if (marker.aliases().length > 0) {
                for (String alias : marker.aliases()) {
                    // Aliases and the name share the same Pair, so an alias executes the same
                    // method; an alias equal to another command's name replaces that entry.
                    commands.put(alias.toLowerCase(), new Pair<>(method, marker));
                    cmds.add(alias.toLowerCase());
                }
            }
            commands.put(marker.name().toLowerCase(), new Pair<>(method, marker));
            cmds.add(marker.name().toLowerCase());
        });
    }

    /**
     * Prüft, ob die Befehlsausführungen den angebrachten Ausführungsvorraussetzungen entsprechen und gibt unterm
     * gegebenen Zustand {@code true} zurück.
     *
     * @param cs        Befehlsausführer, welcher das Ereignis ausgelöst hat
     * @param args      Argumente des vorliegenden Befehles
     * @param cmdtag    Markierung, welche mit dieser Methode korrespondiert
     * @param arguments {@code true}, wenn auch die Anzahl der Argumente geprüft werden soll
     * @return {@code true}, wenn der Befehl ausgeführt werden soll
     */
    private final boolean checkConditions(ICommandExecutor cs, String[] args, Command cmdtag, boolean arguments) {
        // An empty permission means no permission is required.
        if (cmdtag.permission() != null
                && !cmdtag.permission().isEmpty()
                && !cs.hasPermission(cmdtag.permission())) {
            String msg = messages.getValue(cs, EMessageVariable.PREFIX) + messages.getValue(cs, EMessageVariable.MSG_MISSING_PERMISSION).replace(EMessageVariable.P_PERMISSION.toString(), cmdtag.permission());
            cs.sendMessage(msg);
            return false;
        } else if (arguments) {
            // ab hier werden die Argumente der Befehle geprüft
            if (cmdtag.validArguments().length == 0) {
                if (cmdtag.min() > 0 && args.length < cmdtag.min()) {
                    String msg = messages.getValue(cs, EMessageVariable.PREFIX) + messages.getValue(cs, EMessageVariable.MSG_NEED_MORE_ARGUMENTS)
                            .replace(EMessageVariable.P_ACTUAL_ARGUMENTS.toString(), Integer.toString(args.length))
                            .replace(EMessageVariable.P_ARGUMENT_LIMITATION.toString(), Integer.toString(cmdtag.min()));
                    cs.sendMessage(msg);
                    return false;
                }

                if (cmdtag.max() > 0 && args.length > cmdtag.max()) {
                    String msg = messages.getValue(cs, EMessageVariable.PREFIX) + messages.getValue(cs, EMessageVariable.MSG_TO_MANY_ARGUMENTS)
                            .replace(EMessageVariable.P_ACTUAL_ARGUMENTS.toString(), Integer.toString(args.length))
                            .replace(EMessageVariable.P_ARGUMENT_LIMITATION.toString(), Integer.toString(cmdtag.max()));
                    cs.sendMessage(msg);
                    return false;
                }
            } else {
                // mit der validArguments Nachricht
                boolean ok = false;
                // Exact match against a list of allowed counts; e.g. validArguments {1, 3} accepts
                // 1 or 3 arguments but rejects 2.
                for (int validCount : cmdtag.validArguments()) {
                    if (args.length == validCount) {
                        ok = true;
                    }
                }
                if (!ok) {
                    String msg = messages.getValue(cs, EMessageVariable.PREFIX) + messages.getValue(cs, EMessageVariable.MSG_INVALID_ARGUMENTS)
                            .replace(EMessageVariable.P_ACTUAL_ARGUMENTS.toString(), Integer.toString(args.length));
                    cs.sendMessage(msg);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prüft auf einen Hilfe-tag als letztes Argument und interpretiert diesen dann als Anfrage für einen Hilfebefehl,
     * wenn {@code true} übergeben wird. Ist der übergebene Wert {@code false}, gibt diese Methode {@code true} zurück,
     * falls ein Hilfe-tag angebracht war aber trotzdem kein Befehl erstellt wird.
     *
     * @param cs        Befehlsausführer aktueller Anfrage
     * @param cmd       aktuelle Anfrage
     * @param args      Argumente des aktuellen Befehles
     * @param execution {@code true}, wenn Hilfeanfragen ausgeführt werden sollen, wenn ein Hilfe-tag angebracht wurde
     * @return {@code true}, wenn der erzeugte Befehl bereits abgearbeitet wurde und nicht weiterverarbeitet werden soll
     */
    private final boolean checkForHelpTag(ICommandExecutor cs, String cmd, String[] args, boolean execution) {
        // Only the last argument is inspected, so "cmd foo -h" asks for help while "cmd -h foo"
        // does not.
        if (args.length > 0) {
            String last = args[args.length - 1].toLowerCase();
            if (validHelpTags.contains(last)) {
                // During tab completion a help tag is answered with a message instead of a help
                // page, and no completions are offered.
                if (execution) {
                    if (!helpRequest(cs, cmd))
                        cs.sendMessage(messages.getValue(cs, EMessageVariable.PREFIX) + messages.getValue(cs, EMessageVariable.MSG_NO_HELPPAGE_AVAILABLE));
                } else {
                    cs.sendMessage(messages.getValue(cs, EMessageVariable.PREFIX) + messages.getValue(cs, EMessageVariable.MSG_COMPLETE_CANT_COMPLETE_HELP_REQUEST));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Prüft, ob das erste Argument einem registrierten Unterbefehl entspricht und führt diesen Unterbefehl mit den
     * restlichen Argumenten aus, wenn dieser Fall eintritt.
     *
     * @param cs        Befehlsausführer, welcher das Ereignis ausgelöst hat
     * @param receiver  implizierter Befehlsausführer, welcher alle helfenden Argumente enthält
     * @param args      Argumente des vorliegenden Befehles
     * @param execution {@code true}, wenn der gefundene Unterbefehl ausgeführt werden soll
     * @return {@code true}, wenn ein Unterbefehl gefunden wurde
     */
    private final boolean checkSubCommands(final ICommandExecutor cs, final ImplicitReceiver receiver, final String[] args, boolean execution) {
        log("checking for sub commands: " + Arrays.toString(args));
        // The first argument is matched against subcommand aliases before the command's own
        // methods, so a subcommand alias shadows any argument value equal to it.
        if (args.length != 0 && registeredSubCommands.containsKey(args[0].toLowerCase())) {
            log("found subcommand: " + args[0]);
            // Unterbefehl gefunden
            String sub = args[0].toLowerCase();
            // Drops the subcommand name; e.g. args {"add", "x", "y"} becomes {"x", "y"} with
            // command "add".
            String[] subs = new String[args.length - 1];
            for (int i = 0; i < args.length - 1; i++) {
                subs[i] = args[i + 1];
            }
            ACommand core = registeredSubCommands.get(sub);
            log("call subcommand of class: " + core.getThisClass().getSimpleName() + " {cmd: " + sub + ", args: " + Arrays.toString(subs) + "}");
            if (execution)
                core.onCommand(cs, receiver, sub, subs);
            return true;
        }
        return false;
    }

    /**
     * Prüft auf die registrierten Unterbefehle und führt bei Erfolg {@link #onTabComplete(ICommandExecutor, String, String[])}
     * seitens des korrespondierenden {@code ACommand}-Objektes aus.
     *
     * @param sender Sender dieser Anfrage
     * @param args   Argumente der Tab-Anfrage
     * @return Antwort durch registrierten Unterbefehl, wenn Übereinstimmungen gefunden wurden oder {@code null}, wenn
     * kein Unterbefehl gefunden wurde
     */
    private final List<String> subTabComplete(final ICommandExecutor sender, final String[] args) {
        // Needs at least two arguments: with only one, the user is still typing the subcommand
        // name, which is completed further below from the subcommand keys.
        if (args.length > 1 && registeredSubCommands.containsKey(args[0].toLowerCase())) {
            String sub = args[0].toLowerCase();
            String[] subs = new String[args.length - 1];
            for (int i = 0; i < args.length - 1; i++) {
                subs[i] = args[i + 1];
            }
            ACommand core = registeredSubCommands.get(sub);
            return core.onTabComplete(sender, sub, subs);
        }
        return null;
    }

    @Override
    public final List<String> onTabComplete(ICommandExecutor sender, String cmd, String[] args) {
        final String c = cmd.toLowerCase();
        // Returns null rather than an empty list for unknown commands, matching subTabComplete's
        // "not found" signal.
        if (!hasCommand(cmd)) return null;

        List<String> list;
        if ((list = subTabComplete(sender, args)) != null) {
            return list;
        }
        list = new ArrayList<>();

        if (checkForHelpTag(sender, c, args, false))
            return list;

        Pair<Method, Command> pair = commands.get(c);

        if (pair == null) {
            // command not found or not supported
            String msg = messages.getValue(sender, EMessageVariable.PREFIX) + messages.getValue(sender, EMessageVariable.MSG_COMMAND_NOT_FOUND)
                    .replace(EMessageVariable.P_COMMAND.toString(), cmd);
            sender.sendMessage(msg);
            return list;
        }

        String currentValue = args.length > 0 ? args[args.length - 1] : "";
        Class<? extends ICommandTabCompleter> completer = pair.getSecond().tab();
        Method completeMethod;
        try {
            // The completer must declare this exact signature itself; an inherited method is not
            // found and completion is reported as unsupported.
            completeMethod = completer.getDeclaredMethod("complete", ICommandExecutor.class, Class.class, Command.class, String.class, Class.class, String[].class);
        } catch (NoSuchMethodException e) {
            sender.sendMessage(messages.getValue(sender, EMessageVariable.PREFIX) + messages.getValue(sender, EMessageVariable.MSG_COMPLETE_NOT_SUPPORTED));
            return list;
        }

        // Only the permission is checked here; argument counts are not, since the user is still
        // typing.
        if (!checkConditions(sender, args, pair.getSecond(), false))
            return list;

        // Index of the parameter being typed; e.g. args {"a", "b"} completes parameter 1 and
        // passes {"a"} as values before it.
        int argument = args.length > 0 ? args.length - 1 : 0;
        Class argumentType = CUtils.getParameterType(pair.getFirst(), argument, true);

        // ohne eigenen Vervollständiger und ohne Unterbefehle ist keine Ergänzung der Eingabe möglich
        if (pair.getSecond().tab().equals(DefaultCompleter.class) && countRegisteredSubCommands() == 0) {
            sender.sendMessage(messages.getValue(sender, EMessageVariable.PREFIX) + messages.getValue(sender, EMessageVariable.MSG_COMPLETE_NOT_SUPPORTED));
            return list;
        }

        Class<? extends ACommand> executerClass = getThisClass();
        Command command = pair.getSecond();
        String argumentName = CUtils.getParameterName(pair.getFirst(), argument, true);
        String[] valuesBefore = new String[argument];
        if (valuesBefore.length > 0) {
            for (int i = 0; i < argument; i++) {
                valuesBefore[i] = args[i];
            }
        }
        try {
            boolean access;
            if (!(access = completeMethod.isAccessible()))
                completeMethod.setAccessible(true);
            // Without a resolvable parameter type the completer is not called and only subcommand
            // names remain candidates.
            if (argumentType != null)
                list = (List<String>) completeMethod.invoke(completer.getConstructor().newInstance(), sender, executerClass, command, argumentName, argumentType, valuesBefore);
            completeMethod.setAccessible(access);
        } catch (Exception e) {
            System.out.println("Error in command tab completion process!");
            System.out.println(e.toString());
            return list;
        }

        // A copy, since the completer's list may be fixed-size.
        list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // Subcommand aliases are offered as well, then everything is filtered by the
        // case-insensitive prefix of the current word.
        if (countRegisteredSubCommands() > 0) list.addAll(registeredSubCommands.keySet());
        currentValue = currentValue.toLowerCase();
        int index = 0;
        // Removing in place while only advancing on kept entries avoids skipping the element that
        // shifts into the removed slot.
        while (index < list.size()) {
            if (!list.get(index).toLowerCase().startsWith(currentValue)) {
                list.remove(index);
            } else {
                index++;
            }
        }
        if (list.size() > 0) Collections.sort(list);
        return list;
    }

    @Override
    public void log(String text) {
        if (logger != null) logger.log(text);
    }

    @Override
    public final boolean hasCommand(String name) {
        // Case-insensitive linear scan over all names and aliases.
        return commands.keySet().stream().anyMatch(c -> name.equalsIgnoreCase(c));
    }

    /**
     * Führt den gewollten Befehl mit den übergebenen Argumenten durch.
     *
     * @param sender   Befehlsausführer
     * @param receiver der implizierte Empfänger vom allen Objekten der anreichernden Variablen
     * @param cmd      eingegebener Befehl
     * @param args     übergebene Argumente
     */
    @Override
    public final void onCommand(final ICommandExecutor sender, final ImplicitReceiver receiver, String cmd, String[] args) {
        final String c = cmd.toLowerCase();
        if (!hasCommand(cmd)) {
            log("there is no command \"" + cmd + "\" in registered commands list: " + Arrays.toString(getCmds().toArray()));
            return;
        }

        log("execution for \"" + cmd + "\"");

        // Subcommands are tried first; the help tag and argument checks of this command apply only
        // when no subcommand matched.
        if (checkSubCommands(sender, receiver, args, true))
            return;

        if (checkForHelpTag(sender, c, args, true))
            return;

        log("called \"" + cmd + "\" with args " + Arrays.toString(args));

        Pair<Method, Command> pair = commands.get(c);

        if (pair == null) {
            // command not found or not supported
            String msg = messages.getValue(sender, EMessageVariable.PREFIX) + messages.getValue(sender, EMessageVariable.MSG_COMMAND_NOT_FOUND)
                    .replace(EMessageVariable.P_COMMAND.toString(), cmd);
            sender.sendMessage(msg);
            return;
        }

        if (!checkConditions(sender, args, pair.getSecond(), true))
            return;

        Method method = pair.getFirst();

        // A new resolver per call; conversion errors surface as exceptions from here, only a
        // failed validation yields null.
        Object[] params = new ArgumentResolver().resolve(method, receiver, validator, sender, args, logger);

        if (params == null) {
            log("command execution cancelled due to argument validation");
            // Unlike the other messages this one is sent without the prefix.
            sender.sendMessage(messages.getValue(sender, EMessageVariable.MSG_CANNOT_VALIDATE_ARGUMENTS));
            return;
        }

        log("prepare to call method with arguments: " + Arrays.toString(params) + " for expected argument count of " + method.getParameterCount() + " for method: " + method.getName());

        try {
            boolean access = method.isAccessible();
            if (!access) method.setAccessible(true);
            method.invoke(this, params);
            log("called method.");
            // Not reached when invoke throws, so the method may stay accessible after an
            // exception.
            if (!access) method.setAccessible(false);
        } catch (Exception e) {
            // Unwraps the exception thrown inside the command method so the cause is that
            // exception rather than the reflection wrapper.
            throw new ReflectionException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e, "failed to call method \"" + method.getName() + "\" using parameters {" + Arrays.toString(params) + "}");
        }
    }

    public void setMessages(ICommandMessages messages) {
        this.messages = messages;
    }

    public List<String> getCmds() {
        return cmds;
    }

    public Class<? extends ACommand> getThisClass() {
        return thisClass;
    }

    public ConcurrentHashMap<String, Pair<Method, Command>> getCommands() {
        return commands;
    }

    public ConcurrentHashMap<String, ACommand<Related>> getRegisteredSubCommands() {
        return registeredSubCommands;
    }

    public ACommand<Related> getPrimaryCommand() {
        return primaryCommand;
    }

    public void setPrimaryCommand(ACommand<Related> primaryCommand) {
        this.primaryCommand = primaryCommand;
    }
}
