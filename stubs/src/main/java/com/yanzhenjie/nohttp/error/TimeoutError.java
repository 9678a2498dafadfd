// Small replacement for NoHttp's TimeoutError, written from the callers (MyJsonResponse,
// MyAsyncHttpClient): the server did not answer in time.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
