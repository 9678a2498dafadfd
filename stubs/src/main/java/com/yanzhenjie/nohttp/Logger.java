// Small replacement for NoHttp's Logger, written from the callers (MyJsonResponse): debug output only.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    public static void d(Object msg) {
        Log.d("NoHttp", String.valueOf(msg));
    }
}
