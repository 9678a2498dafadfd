/*
 * Tests the profile screen for member 5009. open() logs in and waits until the nickname field is
 * filled from the server. The tests then read the shown fields, choose a new head photo through a
 * faked gallery result, save, and check the user row in the store.
 */
package com.britevik.llj.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EssentialInformationActivityTest extends MineTest {

    /**
     * Both tests start here. Waiting on the nickname means the profile request has returned before
     * any field is read or edited.
     */
    private static EssentialInformationActivity_ open() throws Exception {
        loginAs("13510000009", "123456");
        final EssentialInformationActivity_ a = Robolectric.buildActivity(EssentialInformationActivity_.class).setup().get();
        await(() -> text(a, R.id.edt_nickname).length() > 0);
        return a;
    }

    @Test
    public void showsAndSavesTheProfileWithANewHead() throws Exception {
        final EssentialInformationActivity_ a = open();
        assertEquals("user5009", text(a, R.id.edt_username));
        assertEquals("褚亮", text(a, R.id.edt_realname));
        assertEquals("1990-09-19", text(a, R.id.tv_birthday));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_man)).isChecked());

        // The head URL before the change is kept, so the await below can tell when the upload has
        // replaced it.
        final String seeded = a.head;
        a.findViewById(R.id.img_head).performClick();
        byte[] photo = {1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The four bytes are registered for the URI before the pick result is delivered, so the
        // screen reads them when it opens the chosen image.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> !a.head.equals(seeded));
        // The store keeps uploads under the file name, which is the last path segment of the new
        // head URL, and the bytes must match exactly.
        assertArrayEquals(photo, server.store.uploads.get(a.head.substring(a.head.lastIndexOf('/') + 1)));

        ((EditText) a.findViewById(R.id.edt_nickname)).setText("亮亮");
        ((RadioButton) a.findViewById(R.id.rb_woman)).setChecked(true);
        a.findViewById(R.id.btn_save).performClick();
        await(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject u = server.store.find("users", "ID", 5009);
        assertEquals("亮亮", u.getString("NickName"));
        // Checking the woman radio button is stored as Sex 2.
        assertEquals(2, u.getIntValue("Sex"));
        // The saved Head equals the uploaded URL, so the save sends the new head rather than the
        // seeded one.
        assertEquals(a.head, u.getString("Head"));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        EssentialInformationActivity_ a = open();
        ((EditText) a.findViewById(R.id.edt_nickname)).setText(" ");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
