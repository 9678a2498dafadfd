/*
 * Drives the real login screen against the stub server. Each test types a phone and password and
 * taps login, then checks the outcome through the screen's finish state and result code, the saved
 * prefs and the latest toast. The success and wrong-password cases depend on a server reply, so
 * they run the main looper through await. The malformed-phone case is checked right after the
 * click.
 */
package com.britevik.llj.activity.Login;

import android.app.Activity;
import android.widget.EditText;

import com.britevik.common.Global;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Leaves the screen as the click left it. Unlike loginAs, it neither waits nor asserts, so
     * each test chooses its own wait condition.
     */
    private LoginActivity_ login(String phone, String pwd) {
        LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_pwd)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void seededUserLogsIn() throws Exception {
        final LoginActivity_ a = login("13800000001", "123456");
        // Finishing with RESULT_OK, a saved token and MID 1001 together show that the seeded
        // user's session was stored.
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNotNull(PrefsUtil.getString(a, "token"));
        assertEquals(1001, PrefsUtil.getInt(a, Global.MID));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() throws Exception {
        final LoginActivity_ a = login("13800000001", "654321");
        // The button becoming enabled again is taken as the sign that the refusing reply has
        // landed.
        await(() -> a.findViewById(R.id.login_btn).isEnabled());
        assertFalse(a.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(PrefsUtil.getString(a, "token"));
    }

    @Test
    public void invalidPhoneIsRefusedBeforeAnyRequest() {
        // There is no await here, so the toast and the still-enabled button must come from the
        // click itself.
        LoginActivity_ a = login("12345", "123456");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.login_btn).isEnabled());
    }
}
