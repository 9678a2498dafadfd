// Stand-in for the Hyphenate help-desk SDK (its chat screen isn't in this build): builds the
// Intent that opens the stand-in chat screen with the given service number.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ChatActivity;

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
        return new Intent(context, ChatActivity.class).putExtra(ChatActivity.EXTRA_SERVICE, serviceIMNumber);
    }
}
