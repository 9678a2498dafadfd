/*
 * Robolectric test of the feedback screen: empty feedback is refused with a toast and the screen
 * stays open. Filled feedback is submitted, the screen finishes, and the text is stored in
 * leavemsgs as the Remark of member 7007.
 */
package com.britevik.llj.activity.person;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SuggestActivityTest extends AppTest {

    @Test
    public void feedbackIsKeptWithTheMember() throws Exception {
        loginAs("13612000007", "loan1234");
        final SuggestActivity_ a = Robolectric.buildActivity(SuggestActivity_.class).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.edt_content)).setText("希望增加更多还款方式");
        a.findViewById(R.id.btn_submit).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server's handler thread writes the store, so it is read under the store's lock.
        synchronized (server.store) {
            List<JSONObject> mine = server.store.where("leavemsgs", "MemberID", 7007);
            // The member's newest message is the one just sent.
            assertEquals("希望增加更多还款方式", mine.get(mine.size() - 1).getString("Remark"));
        }
    }
}
