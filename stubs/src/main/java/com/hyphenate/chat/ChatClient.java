// Stand-in for the Hyphenate help-desk SDK (its chat server can't be had here): never logged
// in; login and createAccount answer through the callback, on the main thread, that the server
// could not be reached (code 2).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** The error code reported: the help-desk server can't be reached. */
    private static final int SERVER_UNREACHABLE = 2;

    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void login(String userName, String password, Callback callback) {
        fail(callback);
    }

    public void createAccount(String userName, String password, Callback callback) {
        fail(callback);
    }

    private static void fail(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(SERVER_UNREACHABLE, "help-desk server not available");
            }
        });
    }
}
