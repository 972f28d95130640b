/*
 * Unchecked parsing error that keeps the caller's context text apart from the prefixed exception
 * message.
 */
package de.meldatix.translator.util.exception;

public final class TranslatorFileParsingException extends RuntimeException {

    private String context;

    public TranslatorFileParsingException(String context) {
        super("LanguageFileParserException: " + context);

        this.context = context;
    }

    /**
     * Returns the context without the prefix, while getMessage still includes it.
     */
    public String getContext() {
        return context;
    }

}
