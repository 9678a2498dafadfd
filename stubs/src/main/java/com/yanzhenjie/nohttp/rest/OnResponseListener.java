// Small replacement for NoHttp's OnResponseListener, written from the callers (MyJsonResponse,
// MyAsyncHttpClient): the four callbacks of one request, all run on the main thread.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener {

    void onStart(int what);

    void onSucceed(int what, Response response);

    void onFailed(int what, Response response);

    void onFinish(int what);
}
