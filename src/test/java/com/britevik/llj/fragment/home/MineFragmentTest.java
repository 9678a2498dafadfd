/*
 * Checks the main screen's mine tab for logged-out and logged-in members against the stub server,
 * using helpers inherited from MineTest. The tab is opened by clicking rb_mine and idling the main
 * looper, so work it posts runs before labels are read. Member data arrives asynchronously and is
 * awaited by its displayed name. A login made after the tab is shown reaches it only after the
 * activity is paused and resumed. A logout made elsewhere reaches it only when the tab is shown
 * again.
 */
package com.britevik.llj.fragment.home;

import android.os.Looper;
import android.view.View;

import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.main.MainActivity_;
import com.britevik.llj.activity.person.AddressActivity_;
import com.britevik.llj.activity.person.EssentialInformationActivity_;
import com.britevik.llj.activity.person.IntegralActivity_;
import com.britevik.llj.activity.person.MineTest;
import com.britevik.llj.activity.person.SettingActivity_;
import com.britevik.llj.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends MineTest {

    /**
     * Opens the tab in a fresh activity. Callers log in first if needed.
     */
    private static MainActivity_ mineTab() {
        MainActivity_ a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        a.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void loggedOutOffersLoginAndShowsTheMemberAfterIt() throws Exception {
        // The controller is kept so the same activity can be paused and resumed after logging in.
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        final MainActivity_ a = c.get();
        a.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击登录", text(a, R.id.login_text));
        assertEquals("0", text(a, R.id.tv_integral));
        // While logged out, the address row asks for confirmation before starting the login
        // screen.
        a.findViewById(R.id.rl_address).performClick();
        confirmDialog();
        assertEquals(LoginActivity_.class.getName(), nextName(a));
        loginAs("13510000001", "123456");
        // Pause and resume make the tab read the new login state. The member name then appears
        // asynchronously.
        c.pause().resume();
        await(() -> "王小明".equals(text(a, R.id.login_text)));
    }

    @Test
    public void loggedInShowsMemberCountsAndOpensRows() throws Exception {
        loginAs("13510000001", "123456");
        final MainActivity_ a = mineTab();
        await(() -> "王小明".equals(text(a, R.id.login_text)));
        // Balances are shown in the double's default text form, such as 100.0.
        assertEquals("100.0", text(a, R.id.tv_integral));
        assertEquals("3001.0", text(a, R.id.tv_credit));
        assertEquals("1", text(a, R.id.btn_dfk));
        assertEquals("2", text(a, R.id.btn_daifahuo));
        // This badge is hidden for the seeded member, while the others show their counts.
        assertEquals(View.GONE, a.findViewById(R.id.btn_daishouhuo).getVisibility());
        assertEquals("1", text(a, R.id.btn_message));
        a.findViewById(R.id.rl_address).performClick();
        assertEquals(AddressActivity_.class.getName(), nextName(a));
        a.findViewById(R.id.rl_info).performClick();
        assertEquals(EssentialInformationActivity_.class.getName(), nextName(a));
        a.findViewById(R.id.ll_jifen).performClick();
        assertEquals(IntegralActivity_.class.getName(), nextName(a));
        a.findViewById(R.id.btn_set).performClick();
        assertEquals(SettingActivity_.class.getName(), nextName(a));
    }

    @Test
    public void logoutInSettingsLogsTheTabOut() throws Exception {
        loginAs("13510000001", "123456");
        final MainActivity_ a = mineTab();
        await(() -> "王小明".equals(text(a, R.id.login_text)));
        // Settings is built as a separate activity; its logout clears the stored token.
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        s.findViewById(R.id.rl_quit).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNull(PrefsUtil.getString(s, "token"));
        // Showing the tab again must pick up the logout without recreating the activity.
        a.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击登录", text(a, R.id.login_text));
    }
}
