// Replacement for LitePal's set-up call (LitePal is not used from Maven Central here), written
// for this app: the app calls LitePal.initialize(context) once (for example in its
// Application.onCreate) so DataSupport can open its SQLite database.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    /** The context given to initialize; DataSupport needs it to open the database. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return context;
    }
}
