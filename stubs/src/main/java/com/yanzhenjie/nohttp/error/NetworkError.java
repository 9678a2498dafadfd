// Small replacement for NoHttp's NetworkError, written from the callers (MyJsonResponse,
// MyAsyncHttpClient): the connection failed or the reply could not be read.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
