// Stand-in for the Hyphenate help-desk SDK (its chat server can't be had here): the result
// callback of login / createAccount.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
