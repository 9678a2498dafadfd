// Small replacement for NoHttp's URLError, written from the callers (MyJsonResponse,
// MyAsyncHttpClient): the request URL is malformed.
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
