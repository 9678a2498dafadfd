/*
 * Tests the loan screen's home and profile tabs, first logged out and then after logging in from
 * the profile. It also checks that pull-to-refresh on home ends when the certification status call
 * fails. The home fragment's view is looked up once after setup and reused across tab switches.
 * text and next are inherited from MineTest.
 */
package com.britevik.llj.activity.loan;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.activity.person.MineTest;
import com.britevik.llj.fragment.main.MainFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoanActivityTest extends MineTest {

    @Test
    public void loggedOutHomeThenLoginFromTheProfileFillsProfileAndHome() throws Exception {
        final LoanActivity_ a = Robolectric.buildActivity(LoanActivity_.class).setup().get();
        View home = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) home = f.getView();
        final View h = home;
        // Logged out, the status and certification calls are refused, not taken for an expired
        // session: no login screen opens by itself.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idles the main looper for about a second in 20 ms steps rather than awaiting a
            // condition, because the check is that nothing happens; a login launch anywhere in
            // that window would be caught by the assertion below.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("我要借款", ((TextView) h.findViewById(R.id.btn_loan)).getText().toString());

        a.findViewById(R.id.rb_loan_person).performClick();
        // Logged out, the profile tab shows the tap-to-login prompt.
        await(() -> "请点击登录".equals(text(a, R.id.login_text)));
        a.findViewById(R.id.law_Rela).performClick();
        // The legal statement row starts a web screen titled with the statement.
        final WebActivity_ law = Robolectric.buildActivity(WebActivity_.class, next(a)).setup().get();
        await(() -> "法律声明".equals(text(law, R.id.tv_title)));

        a.findViewById(R.id.login_Rela).performClick();
        // Login is started for a result. The test logs in directly and then returns RESULT_OK with
        // no data, and the profile reloads to show the user's name.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity_.class.getName(), login.intent.getComponent().getClassName());
        loginAs("13612000004", "loan1234");
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        await(() -> "借款丁".equals(text(a, R.id.login_text)));

        // Refreshing home after login turns the loan button into repay, and tapping it starts the
        // next screen with loan 7401.
        a.findViewById(R.id.rb_loan_home).performClick();
        ((TwinklingRefreshLayout) h.findViewById(R.id.refresh)).startRefresh();
        await(() -> "我要还款".equals(((TextView) h.findViewById(R.id.btn_loan)).getText().toString()));
        h.findViewById(R.id.btn_loan).performClick();
        assertEquals(7401, next(a).getIntExtra("loanid", 0));
    }

    @Test
    public void pullToRefreshEndsWhenTheCertificationStatusFails() throws Exception {
        loginAs("13612000004", "loan1234");
        // The refresh has to end even though CertStatus fails; the layout's first child no longer
        // being visible is taken as the end of the refresh.
        whileFailing("Cert/CertStatus", () -> {
            final LoanActivity_ a = Robolectric.buildActivity(LoanActivity_.class).setup().get();
            View home = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) home = f.getView();
            final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) home.findViewById(R.id.refresh);
            refresh.startRefresh();
            await(() -> refresh.getChildAt(0).getVisibility() != View.VISIBLE);
        });
    }
}
