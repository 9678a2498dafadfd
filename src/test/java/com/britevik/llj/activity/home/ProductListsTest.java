/*
 * Tests three list screens against the test server: recommended goods paged by pull-up, searches
 * that follow the typed text, and a product's comments split into tabs by type. Paging tests pull
 * up on the refresh layout through Gestures and use whileFailing to make one endpoint fail for a
 * while. They then check that the list neither grew nor lost its place. count and page find a
 * comment tab's list by its type, returning -1 or null while that tab's view does not exist, so
 * awaited conditions can poll them before the tab is built.
 */
package com.britevik.llj.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.fragment.home.ProductCommentListFragment;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Guess-you-love, search and the comment list. */
public class ProductListsTest extends AppTest {

    @Test
    public void guessYouLoveLeadsWithTheBoughtClassAndPages() throws Exception {
        loginAs("13700000002", "home2002"); // has bought 安全帽 (劳保用品)
        final GuessYouLoveActivity_ a = Robolectric.buildActivity(GuessYouLoveActivity_.class).setup().get();
        // The first page holds 10 goods, led by one from the class the user bought from, and the
        // bought item itself never appears.
        await(() -> a.goods.size() == 10);
        assertEquals("雨衣套装", a.goods.get(0).getName());
        for (ProductModel p : a.goods) assertFalse(p.getName().equals("安全帽"));
        // A pull-up appends the next page; tapping position 10, the first item of that page, opens
        // the detail screen with that product's id.
        Gestures.pullUp(a.layout_refresh);
        await(() -> a.goods.size() > 10);
        a.gv_goods.performItemClick(null, 10, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(a.goods.get(10).getID(), i.getIntExtra("ID", 0));
    }

    @Test
    public void guessYouLoveLoadsTheFailedPageAgainOnTheNextPull() throws Exception {
        loginAs("13700000002", "home2002");
        final GuessYouLoveActivity_ a = Robolectric.buildActivity(GuessYouLoveActivity_.class).setup().get();
        await(() -> a.goods.size() == 10);
        // The pull made while BuyList fails ends without adding goods. The next pull has to ask
        // for the same page again, so the list grows from page 2 instead of skipping it.
        whileFailing("api/Commodity/BuyList", () -> {
            Gestures.pullUp(a.layout_refresh);
            await(() -> !spinning(a.layout_refresh));
        });
        Gestures.pullUp(a.layout_refresh);
        await(() -> a.goods.size() > 10);
        assertEquals("洗面奶", a.goods.get(10).getName()); // the first of page 2
    }

    @Test
    public void guessYouLoveWithAnExpiredSessionAsksToLogInAgain() throws Exception {
        loginAs("13510000001", "123456");
        // Removing the saved token from the server's sessions makes the next call answer as an
        // expired session.
        server.store.sessions.remove(PrefsUtil.getString(RuntimeEnvironment.getApplication(), "token"));
        final GuessYouLoveActivity_ a = Robolectric.buildActivity(GuessYouLoveActivity_.class).setup().get();
        await(() -> "请重新登录...".equals(ShadowToast.getTextOfLatestToast()));
        // After the re-login toast, the saved token is cleared and nothing is listed.
        assertNull(PrefsUtil.getString(a, "token"));
        assertEquals(0, a.goods.size());
    }

    @Test
    public void searchListsMatchesAndAnEmptyKeyClears() throws Exception {
        // Search runs as the text changes, with no submit step.
        final SearchProductActivity_ a = Robolectric.buildActivity(SearchProductActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("安全");
        await(() -> a.products.size() == 2);
        assertEquals("安全鞋", a.products.get(0).getName());
        assertEquals("安全帽", a.products.get(1).getName());
        ((EditText) a.findViewById(R.id.et_search)).setText("不存在的商品");
        // A key with no match empties the list and shows the blank layout.
        await(() -> a.products.isEmpty() && a.blankLayout.getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.et_search)).setText("安全");
        await(() -> a.products.size() == 2);
        ((EditText) a.findViewById(R.id.et_search)).setText(" ");
        // A blank key clears the adapter at once, without waiting for any reply.
        assertEquals(0, a.gv_search.getAdapter().getCount());
    }

    @Test
    public void searchDropsTheReplyForTextSinceCleared() throws Exception {
        final SearchActivity_ a = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // The key is cleared before its reply arrives. settle lets that late reply come back, and
        // the list must stay empty, while typing again afterwards still searches.
        a.et_search.setText("安全");
        a.et_search.setText("");
        settle();
        assertEquals(0, a.gv_search.getAdapter().getCount());
        a.et_search.setText("安全");
        await(() -> a.products.size() == 2);
    }

    @Test
    public void commentListShowsAllOrOnlyThoseWithPictures() throws Exception {
        Intent start = ProductCommentListActivity_.intent(RuntimeEnvironment.getApplication()).ID(101).get();
        final ProductCommentListActivity_ a = Robolectric.buildActivity(ProductCommentListActivity_.class, start).setup().get();
        // Type 0 lists all five comments and type 1 only the two with pictures; count gives -1
        // until a tab's view exists, so the awaits keep polling.
        await(() -> count(a, 0) == 5);
        a.viewpager.setCurrentItem(1);
        await(() -> count(a, 1) == 2);
    }

    @Test
    public void commentTabsKeepTheirProductAndKindWhenTheScreenIsRecreated() throws Exception {
        Intent start = ProductCommentListActivity_.intent(RuntimeEnvironment.getApplication()).ID(101).get();
        final ActivityController<ProductCommentListActivity_> c = Robolectric.buildActivity(ProductCommentListActivity_.class, start).setup();
        await(() -> count(c.get(), 0) == 5);
        // After recreate, the restored fragments still know product 101 and their own type, so
        // both tabs show the same counts as before.
        c.recreate();
        c.get().viewpager.setCurrentItem(1);
        await(() -> count(c.get(), 0) == 5 && count(c.get(), 1) == 2);
    }

    @Test
    public void commentListStopsLoadingWhenMoreFails() throws Exception {
        Intent start = ProductCommentListActivity_.intent(RuntimeEnvironment.getApplication()).ID(101).get();
        final ProductCommentListActivity_ a = Robolectric.buildActivity(ProductCommentListActivity_.class, start).setup().get();
        await(() -> count(a, 0) == 5);
        final TwinklingRefreshLayout layout = (TwinklingRefreshLayout) page(a, 0).findViewById(R.id.refresh_layout);
        // The tab's own refresh layout is pulled while CommodityEvaluation fails; the spinner has
        // to stop and the list keep its 5 comments.
        whileFailing("api/Commodity/CommodityEvaluation", () -> {
            Gestures.pullUp(layout);
            await(() -> !spinning(layout));
        });
        assertEquals(5, count(a, 0));
    }

    private static int count(ProductCommentListActivity a, int type) {
        // Returns -1 while that tab has no view yet.
        View page = page(a, type);
        return page == null ? -1 : ((ListView) page.findViewById(R.id.lv_comment)).getCount();
    }

    private static View page(ProductCommentListActivity a, int type) {
        // Matches on type rather than on pager position, and skips fragments whose view is not
        // created.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ProductCommentListFragment && ((ProductCommentListFragment) f).getType() == type && f.getView() != null)
                return f.getView();
        return null;
    }
}
