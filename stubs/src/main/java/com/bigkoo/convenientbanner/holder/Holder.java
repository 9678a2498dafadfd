// Replacement for ConvenientBanner's page holder (the library is not on Maven Central),
// written from this app's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Makes the view of one page. */
    View createView(Context context);

    /** Fills the page made by createView with the item at position. */
    void UpdateUI(Context context, int position, T data);
}
