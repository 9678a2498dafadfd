// Replacement for bigkoo AlertView (not on Maven Central), written from this app's callers: a
// dialog with a title, a message, optional extra views and a row of buttons. A button tap only
// tells the listener; the listener closes the dialog with dismiss() when it is done, so it can
// keep the dialog open (for example after a failed input check).
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        Alert
    }

    private final Dialog dialog;
    private final LinearLayout extViews;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv);
        }
        if (msg != null) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad / 2, 0, 0);
            root.addView(tv);
        }
        extViews = new LinearLayout(context);
        extViews.setOrientation(LinearLayout.VERTICAL);
        root.addView(extViews);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        if (cancel != null) {
            addButton(buttons, cancel, -1, onItemClickListener);
        }
        int position = 0;
        for (String[] group : new String[][]{destructive, others}) {
            if (group != null) {
                for (String text : group) {
                    addButton(buttons, text, position++, onItemClickListener);
                }
            }
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addButton(LinearLayout row, String text, final int position, final OnItemClickListener listener) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Adds a view (for example an input form) between the message and the buttons. */
    public AlertView addExtView(View extView) {
        extViews.addView(extView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
