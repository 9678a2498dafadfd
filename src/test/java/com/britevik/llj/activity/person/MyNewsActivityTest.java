/*
 * Checks the message-kinds screen, its details screen, and that a load-more leaves the shown rows
 * alone. The first case clicks the kind whose type is 0. It then builds the details activity from
 * the very intent that click started, so whatever the list put in it reaches the details screen.
 * Opening the details must mark message 501 read in the server store, while 502 stays unread.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.widget.ListView;

import com.britevik.llj.R;
import com.britevik.llj.model.MyNewsModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyNewsActivityTest extends MineTest {

    @Test
    public void listsEachKindAndOpensItsMessages() throws Exception {
        loginAs("13510000004", "123456");
        final MyNewsActivity_ a = Robolectric.buildActivity(MyNewsActivity_.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_message);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("五一活动", ((MyNewsModel) list.getAdapter().getItem(0)).getTitle());
        int row = -1;
        // Takes the last row whose type is 0. If no row has that type, row stays -1.
        for (int i = 0; i < 3; i++) if (((MyNewsModel) list.getAdapter().getItem(i)).getType() == 0) row = i;
        shadowOf(list).performItemClick(row);
        Intent open = next(a);
        assertEquals(MyNewsDetailsActivity_.class.getName(), open.getComponent().getClassName());

        final MyNewsDetailsActivity_ d = Robolectric.buildActivity(MyNewsDetailsActivity_.class, open).setup().get();
        final ListView rows = d.findViewById(R.id.lv_message);
        await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("系统升级通知", ((MyNewsModel) rows.getAdapter().getItem(0)).getTitle());
        assertEquals("欢迎加入", ((MyNewsModel) rows.getAdapter().getItem(1)).getTitle());
        // IsRead is read straight from the server store, so this checks the request the details
        // screen sent, not what it displays.
        assertEquals(1, server.store.find("messages", "ID", 501).getIntValue("IsRead"));
        assertEquals(0, server.store.find("messages", "ID", 502).getIntValue("IsRead"));
    }

    @Test
    public void aFailedReloadKeepsTheRowsShown() throws Exception {
        loginAs("13510000004", "123456");
        final MyNewsActivity_ a = Robolectric.buildActivity(MyNewsActivity_.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_message);
        final TwinklingRefreshLayout layout = a.findViewById(R.id.layout_refresh);
        await(() -> list.getAdapter().getCount() == 3);
        // The message endpoint fails while this load-more runs, and the three rows already shown
        // must stay.
        whileFailing("api/Message/getMessage", () -> loadMore(layout));
        assertEquals(3, list.getAdapter().getCount());
        // A second load-more with the endpoint working again must not change the count either.
        loadMore(layout);
        assertEquals(3, list.getAdapter().getCount());
    }
}
