/*
 * Unchecked dictionary error. getMessage returns the caller's text without the prefix that the
 * superclass message carries.
 */
package de.meldatix.translator.util.exception;

public final class DictionaryException extends RuntimeException {

    private String message;

    public DictionaryException(String message) {
        super("DictionaryException: " + message);

        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
