// Small replacement for NoHttp's NotFoundCacheError, written from the caller (MyJsonResponse):
// no cached reply was found.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }
}
