package de.meldatix.command;

import java.lang.reflect.Array;
import java.util.HashMap;

public final class ArgumentConverter {

    /**
     * Singleton-Instanz dieser Klasse
     */
    private static ArgumentConverter instance = new ArgumentConverter();

    /**
     * Liste aller zuverfügung stehenden Konverter dieses Argumentkonvertes
     */
    private HashMap<Class, IParameterConverter> converters = new HashMap<>();

    /**
     * Dieser Konstruktor ist private, da ArgumentConverter eine Singleton-Klasse ist
     */
    private ArgumentConverter() {
        // Defaults are registered once, when the single instance is created at class load.
        registerDefaults();
    }

    /**
     * Registriert einen Typ als umwandelbar von einem String-Wert.
     * Ein bereits registrierter Konverter für denselben Typ wird ersetzt.
     *
     * @param type      zur Zuordnung verwendeter Typ
     * @param converter Konverter von {@link String} zum übergebenen Typ
     * @param <T> Zieltyp des Konverters
     */
    public static <T> void register(Class<T> type, IParameterConverter<T> converter) {
        getInstance().registerConverter(type, converter);
    }

    /**
     * Löst den Wert {@code value} in den Typ {@code type} auf
     *
     * @param type  Zieltyp
     * @param value String-Repräsentation des Zieltyps {@code type}
     * @param <T>   der zu erzielende Typ der Auflösung
     * @return aufgelöster Wert mit dem übergebenen Typen
     */
    public static <T> T convert(Class<T> type, String value) {
        T v = getInstance().convertValue(type, value);
        // A missing value for a primitive type falls back to the primitive's default value (0,
        // 0.0, false), read from a new array of that type.
        if (v == null && type.isPrimitive()) {
            try {
                return (T) Array.get(Array.newInstance(type, 1), 0);
            } catch (Exception e) {
                throw new ParameterConverterException(e, type, value);
            }
        } else {
            return v;
        }
    }

    /**
     * Lädt Standardkomponenten des Konverter
     */
    private void registerDefaults() {
        BooleanConvert booleanConverter = new BooleanConvert();
        // Primitive and wrapper classes are separate map keys, so each needs its own entry even
        // with the same converter.
        registerConverter(boolean.class, booleanConverter);
        registerConverter(Boolean.class, booleanConverter);

        DoubleConvert doubleConverter = new DoubleConvert();
        registerConverter(double.class, doubleConverter);
        registerConverter(Double.class, doubleConverter);

        FloatConvert floatConverter = new FloatConvert();
        registerConverter(float.class, floatConverter);
        registerConverter(Float.class, floatConverter);

        IntConvert intConverter = new IntConvert();
        registerConverter(int.class, intConverter);
        registerConverter(Integer.class, intConverter);

        LongConvert longConverter = new LongConvert();
        registerConverter(long.class, longConverter);
        registerConverter(Long.class, longConverter);

        StringConvert stringConverter = new StringConvert();
        registerConverter(String.class, stringConverter);
    }

    /**
     * Registriert einen Typ als umwandelbar von einem String-Wert.
     * Ein bereits registrierter Konverter für denselben Typ wird ersetzt.
     *
     * @param type      zur Zuordnung verwendeter Typ
     * @param converter Konverter von {@link String} zum übergebenen Typ
     * @param <T> Zieltyp des Konverters
     */
    public <T> void registerConverter(Class<T> type, IParameterConverter<T> converter) {
        // null type or converter is ignored silently rather than rejected.
        if (type == null || converter == null) return;
        converters.put(type, converter);
    }

    /**
     * Löst den Wert {@code value} in den Typ {@code type} auf
     *
     * @param type  Zieltyp
     * @param value String-Repräsentation des Zieltyps {@code type}
     * @param <T>   der zu erzielende Typ der Auflösung
     * @return aufgelöster Wert mit dem übergebenen Typen
     */
    public <T> T convertValue(Class<T> type, String value) {
        // A missing argument yields null rather than an error; only convert reacts to this for
        // primitives.
        if (value == null || type == null) return null;
        IParameterConverter<T> converter = converters.get(type);
        // Lookup is by exact class, so a subclass of a registered type has no converter.
        if (converter == null)
            throw new NoValidConverterException(type);
        try {
            return converter.convert(value);
        } catch (Exception e) {
            // konnte nicht erfolgreich durchgeführt werden: Fehler
            throw new ParameterConverterException(e, type, value);
        }
    }

    public static ArgumentConverter getInstance() {
        return instance;
    }
}
