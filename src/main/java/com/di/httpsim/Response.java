package com.di.httpsim;

import java.util.Map;

/**
 * A simulated HTTP answer: status, headers and body (null when the simulator has no answer for the request).
 */
public final class Response {
    public final int statusCode;
    public final Map<String, String> headers;
    public final String body;

    public Response(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
