// Replacement for bigkoo AlertView's listener (not on Maven Central), written from this app's
// callers. o is the AlertView; position counts the destructive then the other buttons from 0,
// and the cancel button is -1.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
