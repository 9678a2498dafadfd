// Small replacement for NoHttp's Response, written from the callers (MyJsonResponse,
// MyAsyncHttpClient): the parsed reply and, after a failure, the exception that caused it.
package com.yanzhenjie.nohttp.rest;

public class Response {
    private final Object result;
    private final Exception exception;

    public Response(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Object get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
