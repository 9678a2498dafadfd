// Stand-in for the Hyphenate help-desk chat screen (the chat service can't be had here): shows
// the service number it was opened for and that chat is not available here.
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    public static final String EXTRA_SERVICE = "serviceIMNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("客服 " + getIntent().getStringExtra(EXTRA_SERVICE) + "\n在线客服在此不可用");
        setContentView(tv);
    }
}
