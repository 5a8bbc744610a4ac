package com.drarerex.frame.provider.utils;

/**
 * Argument checks that fail with a NullPointerException.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * @param errorMessageTemplate a String.format template of the message, filled with the two
     *                             arguments
     */
    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object errorMessageArg1, Object errorMessageArg2) {
        if (reference == null) {
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArg1, errorMessageArg2));
        }
        return reference;
    }

    /**
     * Fails when any of the references is null.
     */
    public static void checkNotNull(String errorMessage, Object... references) {
        for (Object reference : references) {
            if (reference == null) {
                throw new NullPointerException(errorMessage);
            }
        }
    }
}
