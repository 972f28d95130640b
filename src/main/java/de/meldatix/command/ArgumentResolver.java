package de.meldatix.command;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;

/** Diese Klasse ist für die Auflösung von Befehlsargumenten verantwortlich */
public final class ArgumentResolver {

    /**
     * Führt die Auflösung der Argumente {@code args} für {@code method} mittels des {@link ArgumentConverter} durch.
     * Ist ein Validierer gesetzt, wird das Ergebnis von diesem geprüft.
     * Implizite Variablen werden von {@code receiver} bezogen.
     *
     * @param method Zielmethode
     * @param sender ausführender Befehlssender
     * @param receiver implizierter Übergabemechanismus
     * @param validator Validierer dieser Anfrage
     * @param args Argumente aus dem Befehl
     * @param logger um die verwendeten Komponenten zu protokollieren
     * @return der Argumentsvektor, kann für {@link Method#invoke(Object, Object...)} verwendet werden; {@code null},
     * wenn die Validierung fehlschlägt
     */
    public Object[] resolve(Method method, ImplicitReceiver receiver, IArgumentValidator validator, ICommandExecutor sender, String[] args, CommandLogger logger) {
        Object[] params = new Object[method.getParameterCount()];
        int[] notes = new int[params.length];
        // NONE marks an ordinary argument; solveNotes overwrites it with IMPLICIT_ARGUMENTS for Params,
        // IMPLICIT_EXECUTOR for Exec, or the Implicit id.
        Arrays.fill(notes, IArgumentValidator.NONE);
        // perform some notes
        solveNotes(notes, method);
        // pos counts only ordinary parameters, so special parameters do not consume command
        // arguments; e.g. (Exec, int, int) takes args[0] and args[1].
        int pos = 0;
        for (int i = 0; i < params.length; i++) {
            Parameter param = method.getParameters()[i];

            // wenn dies ein spezieller Parameter ist, nicht auflösen sondern werte importieren
            if (param.isAnnotationPresent(Params.class)) {
                // Wenn dessen Typ nicht passt, bleibt der Parameter null
                if (check(String[].class, method, i))
                    params[i] = args;
                continue;
            } else if (param.isAnnotationPresent(Exec.class)) {
                if (check(ICommandExecutor.class, method, i))
                    params[i] = sender;
                continue;
            } else if (param.isAnnotationPresent(Implicit.class)) {
                Implicit implicit = param.getAnnotation(Implicit.class);
                int paramId = implicit.impl();
                params[i] = receiver.getImplicitValue(paramId);
                // An implicit value of an incompatible type is dropped to null; the log call sees
                // params[i] already nulled.
                if (params[i] != null && !check(params[i].getClass(), method, i)) {
                    params[i] = null;
                    if (logger != null)
                        logger.log("resolved "+(i+1)+". parameter to "+params[i]+" using implicit id "+paramId);
                }
                continue;
            }

            // Extra arguments beyond the ordinary parameters are ignored; missing ones become null
            // or, for primitives, their default value.
            params[i] = ArgumentConverter.convert(param.getType(), args.length > pos ? args[pos] : null);
            pos++;
        }
        // Without a validator the converted values are returned unchecked.
        return validator != null ? (validator.validate(params, notes) ? params : null) : params;
    }

    private void solveNotes(int[] notes, Method method) {
        for (int i = 0; i < notes.length; i++) {
            Parameter param = method.getParameters()[i];

            // Checked in this order, so a parameter carrying several markers keeps the last one:
            // Implicit over Exec over Params.
            if (param.isAnnotationPresent(Params.class))
                notes[i] = IArgumentValidator.IMPLICIT_ARGUMENTS;
            if (param.isAnnotationPresent(Exec.class))
                notes[i] = IArgumentValidator.IMPLICIT_EXECUTOR;
            if (param.isAnnotationPresent(Implicit.class)) {
                Implicit implicit = param.getAnnotation(Implicit.class);
                notes[i] = implicit.impl();
            }
        }
    }

    /**
     * Prüft, ob der Typ {@code clazz} im Argument {@code argument} erlaubt ist
     */
    private boolean check(Class<?> clazz, Method method, int argument) {
        // True when a value of clazz can be assigned to the declared parameter type.
        return method.getParameterTypes()[argument].isAssignableFrom(clazz);
    }
}
