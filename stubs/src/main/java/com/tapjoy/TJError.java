package com.tapjoy;

/** Stand-in of the com.tapjoy SDK: why a placement's request failed. */
public class TJError {

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
