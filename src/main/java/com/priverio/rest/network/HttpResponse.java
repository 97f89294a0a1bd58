package com.priverio.rest.network;

/**
 * The outcome of a call that reached the server: the parsed body (null when the call failed),
 * whether the status was 2xx, the status code and a message.
 */
public class HttpResponse<T> {
    private final T responseObject;
    private final boolean success;
    private final int httpCode;
    private final String message;
    private final okhttp3.Headers headers;

    public HttpResponse(T responseObject, boolean success, int httpCode, String message) {
        this(responseObject, success, httpCode, message, null);
    }

    public HttpResponse(T responseObject, boolean success, int httpCode, String message, okhttp3.Headers headers) {
        this.headers = headers;
        this.responseObject = responseObject;
        this.success = success;
        this.httpCode = httpCode;
        this.message = message;
    }

    public T getResponseObject() {
        return responseObject;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    /** The response's header of that name, null when absent. */
    public String getHeader(String name) {
        return headers == null ? null : headers.get(name);
    }
}
