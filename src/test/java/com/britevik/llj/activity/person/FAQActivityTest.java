/*
 * Tests the FAQ screen: it waits for two questions, clicks the second, and follows the started
 * intent into the web screen. There it checks that the answer HTML is loaded as data and that the
 * question becomes the title.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FAQActivityTest extends AppTest {

    @Test
    public void listsQuestionsAndOpensTheAnswer() throws Exception {
        FAQActivity_ a = Robolectric.buildActivity(FAQActivity_.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("如何申请借款？", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        // Calling performItemClick on the ListView with position 1 runs the item listener the way
        // a tap on that row would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), page.getComponent().getClassName());
        WebActivity_ w = Robolectric.buildActivity(WebActivity_.class, page).setup().get();
        final WebView web = (WebView) w.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The answer HTML reaches the WebView exactly as stored, with no wrapping around it.
        assertEquals("<p>在我的借款中点击还款，可选择线上还款或转账。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("如何还款与续期？", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
    }
}
