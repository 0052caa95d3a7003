package com.elvatra.mvpframework.http;

import java.io.IOException;

/**
 * A failed request: the server's body code and message, or 999 when there is no network.
 */
public class HttpException extends IOException {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
