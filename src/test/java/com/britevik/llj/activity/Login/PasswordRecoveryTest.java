/*
 * Covers password recovery through two entry screens, ForgetPasswordActivity_ and
 * FindPassActivity_. In each, a phone is typed and a code is requested. The code is then read back
 * from the stub server's "codes" table. The entry screen hands over to ForgetActivity1_, where
 * resetTo sets the new password and proves it by logging in with it. Every read of server.store is
 * made while holding the store's lock.
 */
package com.britevik.llj.activity.Login;

import android.content.Intent;
import android.widget.EditText;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PasswordRecoveryTest extends AppTest {

    /** The code the stand-in would have texted to phone (waits until it is sent). */
    private static String sentCode(final String phone) throws Exception {
        // Polls until a "codes" record with this Mobile exists, meaning the send request has been
        // handled. Reading it any earlier would find null and throw on getString.
        await(() -> {
            synchronized (server.store) {
                return server.store.find("codes", "Mobile", phone) != null;
            }
        });
        // The record is looked up again under the lock once await has returned.
        synchronized (server.store) {
            return server.store.find("codes", "Mobile", phone).getString("Code");
        }
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sets pwd twice on the reset screen that next opens; then pwd logs phone in. */
    private static void resetTo(Intent next, String phone, String pwd) throws Exception {
        // The reset screen is built from the intent the previous screen started, so any extras
        // that screen put on it reach the reset screen.
        ForgetActivity1_ reset = Robolectric.buildActivity(ForgetActivity1_.class, next).setup().get();
        type(reset, R.id.editPassword, pwd);
        type(reset, R.id.editPassword1, pwd);
        reset.findViewById(R.id.btnConfirm).performClick();
        // The screen finishing is taken as the reset reply having landed.
        await(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // loginAs fails the test unless a token is saved, so a successful login here shows the
        // server now accepts the new password.
        loginAs(phone, pwd);
    }

    @Test
    public void forgetPasswordVerifiesCodeThenResetsPassword() throws Exception {
        ForgetPasswordActivity_ a = Robolectric.buildActivity(ForgetPasswordActivity_.class).setup().get();
        type(a, R.id.edt_phone, "13612000002");
        a.findViewById(R.id.sendCode).performClick();
        String code = sentCode("13612000002");
        type(a, R.id.editCode, code);
        // Tapping next submits the code. The screen finishes only once the code is accepted, and
        // its next started intent must name ForgetActivity1_.
        a.findViewById(R.id.next).performClick();
        await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetActivity1_.class.getName(), next.getComponent().getClassName());
        resetTo(next, "13612000002", "new98765");
    }

    @Test
    public void findPassResetsPasswordAndNewOneLogsIn() throws Exception {
        FindPassActivity_ a = Robolectric.buildActivity(FindPassActivity_.class).setup().get();
        type(a, R.id.editName, "13612000001");
        a.findViewById(R.id.sendCode).performClick();
        // On this screen the received code is typed into the field with id editPassword.
        type(a, R.id.editPassword, sentCode("13612000001"));
        a.findViewById(R.id.loginButton).performClick();
        await(a::isFinishing);
        resetTo(shadowOf(a).getNextStartedActivity(), "13612000001", "new56789");
    }

    @Test
    public void wrongCodeAndUnregisteredPhoneAreRefused() throws Exception {
        ForgetPasswordActivity_ a = Robolectric.buildActivity(ForgetPasswordActivity_.class).setup().get();
        // First case: the code request for this phone is refused, and the send button becoming
        // enabled again marks the reply.
        type(a, R.id.edt_phone, "13612000000");
        a.findViewById(R.id.sendCode).performClick();
        await(() -> a.findViewById(R.id.sendCode).isEnabled());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        // A registered phone with a code that was never sent to it.
        type(a, R.id.edt_phone, "13612000008");
        type(a, R.id.editCode, "123456");
        // Second case, on the same screen: a code that was never sent must leave the screen open
        // and start nothing.
        a.findViewById(R.id.next).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
