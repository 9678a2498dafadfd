// Small replacement for NoHttp's UnKnownHostError, written from the callers (MyJsonResponse,
// MyAsyncHttpClient): the server's host name could not be resolved.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
