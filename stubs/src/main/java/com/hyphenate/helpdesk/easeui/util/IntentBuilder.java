// Stand-in for the Hyphenate help-desk SDK (its chat screen isn't in this build): builds the
// Intent that would open the chat with the given service number. ChatClient never logs in, so
// the app never starts it.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        return new Intent("com.hyphenate.helpdesk.CHAT")
                .setPackage(context.getPackageName())
                .putExtra("serviceIMNumber", serviceIMNumber);
    }
}
