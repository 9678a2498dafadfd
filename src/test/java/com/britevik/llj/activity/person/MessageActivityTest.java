/*
 * Drives the member message screen against the stub server: a member logs in, the activity is
 * built through Robolectric, and rows are read back through the list's adapter once the load has
 * landed. In the second case, every server session is wiped before the screen loads. The screen
 * must then show the log-in-again toast, drop the saved token and keep the list empty.
 */
package com.britevik.llj.activity.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MessageActivityTest extends AppTest {

    @Test
    public void listsTheMembersMessagesNewestFirst() throws Exception {
        loginAs("13612000007", "loan1234");
        MessageActivity_ a = Robolectric.buildActivity(MessageActivity_.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listView);
        // The messages load asynchronously, so the count is polled instead of being read right
        // after setup.
        await(() -> list.getAdapter().getCount() == 3);
        // A null convertView makes the adapter inflate a fresh row. Row 0 must be the newest
        // message.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("还款提醒", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的借款将于3天后到期。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        loginAs("13612000007", "loan1234");
        // Cleared under the store's lock, so the change lands whole between requests the server
        // thread handles.
        synchronized (server.store) {
            server.store.sessions.clear();
        }
        final MessageActivity_ a = Robolectric.buildActivity(MessageActivity_.class).setup().get();
        await(() -> "请重新登录...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefsUtil.getString(a, "token"));
        assertEquals(0, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
