/*
 * Tests merchant search: typed text fills the list with matches, a tap opens the merchant's detail
 * with the coordinates the screen was started with, and a blank or cleared box leaves it empty.
 */
package com.britevik.llj.activity.home;

import android.content.Intent;

import com.britevik.llj.AppTest;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.model.NearbyModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchMerchantActivityTest extends AppTest {

    @Test
    public void searchesAsTheUserTypesAndOpensAMerchant() throws Exception {
        // The coordinates go in as text; the detail intent carries them as doubles, longitude as X
        // and latitude as Y.
        Intent in = SearchMerchantActivity_.intent(app()).longitude("117.2").latitude("39.13").get();
        final SearchMerchantActivity_ a = Robolectric.buildActivity(SearchMerchantActivity_.class, in).setup().get();
        a.et_search.setText("包子");
        await(() -> a.merchants.size() == 2);
        assertEquals("老津门包子铺", ((NearbyModel) a.lv_search.getAdapter().getItem(0)).getName());
        // A longer key, with its parenthesis left open, narrows the two matches down to merchant
        // 402.
        a.et_search.setText("包子铺(南开");
        await(() -> a.merchants.size() == 1);
        a.lv_search.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MerchantDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(402, next.getIntExtra("ID", 0));
        assertEquals(117.2, next.getDoubleExtra("X", 0), 0.0001);
        assertEquals(39.13, next.getDoubleExtra("Y", 0), 0.0001);

        // Blank text empties the merchant list immediately, without any await.
        a.et_search.setText(" ");
        assertEquals(0, a.merchants.size());
    }

    @Test
    public void aReplyForTextSinceClearedIsDropped() throws Exception {
        Intent in = SearchMerchantActivity_.intent(app()).longitude("117.2").latitude("39.13").get();
        final SearchMerchantActivity_ a = Robolectric.buildActivity(SearchMerchantActivity_.class, in).setup().get();
        a.et_search.setText("包子");
        // The reply for the first key arrives after the box is cleared, and it is ignored.
        a.et_search.setText("");
        settle();
        assertEquals(0, a.lv_search.getAdapter().getCount());
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
