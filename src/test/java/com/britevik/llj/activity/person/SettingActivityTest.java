/*
 * Robolectric tests of the settings screen and the password change screen opened from it. The
 * first case writes a 4096-byte file into the cache, reads the size the screen shows, clears the
 * cache through the confirm dialog, and opens the about and version pages, each marked by a type
 * extra. changePassword opens the password screen from settings, fills its three fields and taps
 * reset. The password cases show that local checks refuse short or mismatched input without
 * finishing, that the server refuses a wrong old password, and that a right one stores the new
 * password.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.widget.EditText;

import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends MineTest {

    @Test
    public void clearsTheCacheAndOpensAboutAndVersionPages() throws Exception {
        // An activity built without setup only supplies getCacheDir, so the file exists before the
        // real screen measures the cache on creation.
        SettingActivity_ probe = Robolectric.buildActivity(SettingActivity_.class).get();
        FileOutputStream out = new FileOutputStream(new File(probe.getCacheDir(), "img.cache"));
        out.write(new byte[4096]);
        out.close();
        SettingActivity_ a = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // 4096 bytes are shown as "4.00KB", that is 4096 / 1024 with two decimals.
        assertEquals("4.00KB", text(a, R.id.tv_cache));
        a.findViewById(R.id.rl_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The dialog's OK empties the cache; the size then reads "0k".
        assertEquals("0k", text(a, R.id.tv_cache));
        assertFalse(new File(a.getCacheDir(), "img.cache").exists());
        a.findViewById(R.id.rl_cache).performClick();
        // A second tap with nothing left shows a toast instead of the dialog.
        assertEquals("已经清除干净啦！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_us).performClick();
        Intent about = next(a);
        assertEquals(WebActivity_.class.getName(), about.getComponent().getClassName());
        // Type 1 opens the about page, which the web screen titles 关于我们; type 3 opens the version
        // page.
        assertEquals(1, about.getIntExtra("type", 0));
        final WebActivity_ w = Robolectric.buildActivity(WebActivity_.class, about).setup().get();
        assertEquals("关于我们", text(w, R.id.tv_title));
        a.findViewById(R.id.rl_version).performClick();
        assertEquals(3, next(a).getIntExtra("type", 0));
    }

    /**
     * Returns the password screen after the reset tap, so callers can check whether it finished.
     */
    private static ModifyPasswordActivity_ changePassword(String old, String pwd, String again) {
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        s.findViewById(R.id.rl_reset_pwd).performClick();
        ModifyPasswordActivity_ a = Robolectric.buildActivity(ModifyPasswordActivity_.class, next(s)).setup().get();
        ((EditText) a.findViewById(R.id.edt_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.edt_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edt_repwd)).setText(again);
        a.findViewById(R.id.resetButton).performClick();
        return a;
    }

    @Test
    public void changesThePasswordWithTheRightOldOne() throws Exception {
        loginAs("13510000002", "123456");
        final ModifyPasswordActivity_ a = changePassword("123456", "654321", "654321");
        await(a::isFinishing);
        // The new password is stored for user 5002, and logging in with it then succeeds.
        assertEquals("654321", server.store.find("users", "ID", 5002).getString("Password"));
        loginAs("13510000002", "654321");
    }

    @Test
    public void wrongOldShortOrUnmatchedPasswordsAreRefused() throws Exception {
        loginAs("13510000003", "123456");
        // Five characters break the 6 to 20 length rule, so the screen stays open.
        assertFalse(changePassword("123456", "12345", "12345").isFinishing());
        assertEquals("密码长度在6-20位字符", ShadowToast.getTextOfLatestToast());
        assertFalse(changePassword("123456", "abcdef", "abcdeg").isFinishing());
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks; only the server's answer, shown as a
        // toast, refuses it.
        final ModifyPasswordActivity_ a = changePassword("000000", "abcdef", "abcdef");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The refused change leaves the stored password as it was.
        assertEquals("123456", server.store.find("users", "ID", 5003).getString("Password"));
    }
}
