/*
 * Robolectric test of the profile screen for member 7007. The fields fill from the server; the
 * case then changes the nickname and sex, saves, and reads the stored user. The saved record shows
 * the new nickname, Sex 2 for the woman button, and the birthday kept unchanged.
 */
package com.britevik.llj.activity.person;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserInfoActivityTest extends AppTest {

    @Test
    public void showsAndSavesTheProfile() throws Exception {
        loginAs("13612000007", "loan1234");
        final UserInfoActivity_ a = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
        final EditText nick = (EditText) a.findViewById(R.id.edt_nickname);
        // The nickname appearing marks the end of loading; the other fields are read only after
        // it.
        await(() -> "借款庚".equals(nick.getText().toString()));
        assertEquals("13612000007", ((TextView) a.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("郑七", ((TextView) a.findViewById(R.id.tv_truename)).getText().toString());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_man)).isChecked());
        assertEquals("津南建筑公司", ((EditText) a.findViewById(R.id.edt_company)).getText().toString());

        nick.setText("小郑");
        ((RadioButton) a.findViewById(R.id.rb_woman)).setChecked(true);
        a.findViewById(R.id.btn_save).performClick();
        await(a::isFinishing);
        synchronized (server.store) {
            JSONObject u = server.store.find("users", "ID", 7007);
            assertEquals("小郑", u.getString("NickName"));
            // Choosing the woman button is saved as Sex 2.
            assertEquals(2, u.getIntValue("Sex"));
            // The birthday was not edited and comes back unchanged after the save.
            assertEquals("1990-05-01", u.getString("Birthday"));
        }
    }
}
