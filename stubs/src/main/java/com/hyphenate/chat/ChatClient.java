// Stand-in for the Hyphenate help-desk SDK (its chat server can't be had here): accounts kept in
// memory. login of an unknown account answers 204 (createAccount registers it), of a known one
// with its password succeeds; the answers come through the callback, on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    /** The error codes reported: wrong password, account taken, no such account. */
    private static final int WRONG_PASSWORD = 202, ACCOUNT_EXISTS = 203, NO_ACCOUNT = 204;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private boolean loggedIn;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public void login(String userName, String password, Callback callback) {
        if (!accounts.containsKey(userName)) {
            answer(callback, NO_ACCOUNT, "account not found");
        } else if (!TextUtils.equals(accounts.get(userName), password)) {
            answer(callback, WRONG_PASSWORD, "wrong password");
        } else {
            loggedIn = true;
            answer(callback, 0, null);
        }
    }

    public void createAccount(String userName, String password, Callback callback) {
        if (accounts.containsKey(userName)) {
            answer(callback, ACCOUNT_EXISTS, "account exists");
        } else {
            accounts.put(userName, password);
            answer(callback, 0, null);
        }
    }

    /** Code 0: onSuccess, else onError(code, error). */
    private static void answer(final Callback callback, final int code, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }
}
