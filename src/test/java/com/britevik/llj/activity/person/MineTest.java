package com.britevik.llj.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the mine tab's screens: texts, the next screen started, dialog buttons, load-more. */
public abstract class MineTest extends AppTest {

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next activity the screen started (its intent), or fails. */
    protected static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError("no activity started");
        return i;
    }

    protected static String nextName(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /** Clicks the positive button of the latest dialog (the app's AlertDialogs or the pickers'). */
    protected static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fires the list's load-more, as a full pull-up at the end of the list does, and waits until
     * its reply has landed (the footer spinner, the layout's second child, is hidden again).
     */
    protected static void loadMore(TwinklingRefreshLayout layout) throws Exception {
        Method m = TwinklingRefreshLayout.class.getDeclaredMethod("loadMore");
        m.setAccessible(true);
        m.invoke(layout);
        View footer = layout.getChildAt(1);
        await(() -> footer.getVisibility() != View.VISIBLE);
    }
}
