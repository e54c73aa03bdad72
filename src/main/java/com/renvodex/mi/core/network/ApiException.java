package com.renvodex.mi.core.network;

/**
 * A failed API request: the envelope's code (or the HTTP status) and its message.
 */
public class ApiException extends Exception {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
