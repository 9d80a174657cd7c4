package com.tapjoy;

/** Stand-in of the com.tapjoy SDK: an error for its log. */
public class TapjoyErrorMessage {

    public enum ErrorType { SDK_ERROR }

    private final ErrorType type;
    private final String message;

    public TapjoyErrorMessage(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return type + ": " + message;
    }
}
