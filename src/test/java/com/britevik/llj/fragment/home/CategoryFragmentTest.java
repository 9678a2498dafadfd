/*
 * Drives the category tab of the main screen and the self-run screen against the stub server. Each
 * product class is shown as its own GoodsFragment page inside a ViewPager. The tests check that
 * pulling up appends the next page, that failed loads recover on the next try, and that a page
 * keeps its class across recreation. Helpers find a class's page by walking fragment managers,
 * move the pager to a titled page, and read a grid cell's title from its adapter. Loads arrive
 * asynchronously, so every check waits with await first.
 */
package com.britevik.llj.fragment.home;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.AutotrophyActivity;
import com.britevik.llj.activity.home.AutotrophyActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.main.MainActivity_;
import com.britevik.llj.model.ProductModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CategoryFragmentTest extends AppTest {

    /**
     * Starts the search at the activity's top-level manager.
     */
    private static GoodsFragment goodsOf(FragmentActivity a, int classId) {
        return goodsOf(a.getSupportFragmentManager(), classId);
    }

    /** The page of that class in the manager, or in the category tab's own manager. */
    private static GoodsFragment goodsOf(FragmentManager fm, int classId) {
        // Depth-first search: a GoodsFragment is matched on classid, and any other fragment is
        // searched through its child manager. The first page with the id wins. A GoodsFragment's
        // own children are not searched. Returns null while no page for the id exists, which the
        // await conditions rely on during loading.
        for (Fragment f : fm.getFragments()) {
            GoodsFragment g = f instanceof GoodsFragment ? (GoodsFragment) f : goodsOf(f.getChildFragmentManager(), classId);
            if (g != null && g.classid == classId) return g;
        }
        return null;
    }

    /** Swipes the pager to the page titled name. */
    private static void swipeTo(ViewPager pager, String name) {
        // Does not stop at the first match, so if titles repeat, the last matching index is
        // selected. Nothing happens when no title matches.
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) pager.setCurrentItem(i);
    }

    /**
     * Builds a fresh row view from the adapter (no convertView), so rows that are not laid out on
     * screen can still be read.
     */
    private static String title(GridView g, int row) {
        return ((TextView) g.getAdapter().getView(row, null, g).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void homeClassOpensCategoryTabWithItsProductsPaged() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final GridView classes = (GridView) main.findViewById(R.id.sv_class);
        // The class grid fills asynchronously, so the click must wait for it.
        await(() -> classes.getCount() > 0);
        classes.performItemClick(null, 1, 0); // 日用百货, class 2
        await(() -> goodsOf(main, 2) != null && goodsOf(main, 2).goods.size() > 0);
        // The page's view parent is the pager. The next assert uses it to confirm this class's
        // page is the current item.
        ViewPager pager = (ViewPager) goodsOf(main, 2).getView().getParent();
        assertEquals(goodsOf(main, 2), pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()));
        assertEquals("洗衣液 3kg", title(goodsOf(main, 2).gv_goods, 1));

        swipeTo(pager, "劳保用品");
        // The first page of class 7 holds 10 products. The pull-up below must add an 11th, so the
        // second page contributes one row.
        await(() -> goodsOf(main, 7) != null && goodsOf(main, 7).goods.size() == 10);
        final GoodsFragment labour = goodsOf(main, 7);
        Gestures.pullUp(labour.layout_refresh);
        await(() -> labour.goods.size() == 11);
        assertEquals("工装夹克", title(labour.gv_goods, 10));
        // Position 10 is the appended 11th product, so the detail intent must carry its ID, 101.
        labour.gv_goods.performItemClick(null, 10, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(101, i.getIntExtra("ID", 0));
    }

    @Test
    public void failedLoadMoreStopsSpinningAndTheNextPullLoadsThatPage() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Opens class 7 on the category tab directly, without going through the home grid.
        main.pushCategory(7);
        await(() -> goodsOf(main, 7) != null && goodsOf(main, 7).goods.size() == 10);
        final GoodsFragment labour = goodsOf(main, 7);
        // The list endpoint fails only inside the block. Waiting for the spinner to stop shows the
        // failure ends the load-more state instead of leaving it spinning.
        whileFailing("api/Commodity/List", () -> {
            Gestures.pullUp(labour.layout_refresh);
            await(() -> !spinning(labour.layout_refresh));
        });
        // Once failures stop, the same pull must load the page that failed, so the 11th row
        // appears and no page is skipped.
        Gestures.pullUp(labour.layout_refresh);
        await(() -> labour.goods.size() == 11);
        assertEquals("工装夹克", title(labour.gv_goods, 10));
    }

    @Test
    public void aClassPageKeepsItsClassWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept so the same activity can be recreated.
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        c.get().pushCategory(7);
        await(() -> goodsOf(c.get(), 7) != null && goodsOf(c.get(), 7).goods.size() == 10);
        // recreate builds a new activity instance, so the tab is clicked again on c.get() to show
        // the restored pages.
        c.recreate();
        c.get().findViewById(R.id.rb_category).performClick();
        await(() -> goodsOf(c.get(), 7) != null && goodsOf(c.get(), 7).goods.size() == 10);
        // Each product shown is looked up in the stub store, proving the restored page still
        // requests class 7.
        for (ProductModel p : goodsOf(c.get(), 7).goods)
            assertEquals(7, server.store.find("products", "ID", p.getID()).getIntValue("ClassID"));
    }

    @Test
    public void classesThatFailedToLoadAreAskedForWhenTheTabIsShownAgain() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The class list fails while the tab opens. The loading dialog must still close.
        whileFailing("api/Commodityclass/List", () -> {
            main.findViewById(R.id.rb_category).performClick();
            final Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
        });
        assertNull(pager.getAdapter());
        // Leaving the tab and returning must request the class list again, after which the pager
        // gets an adapter.
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_category).performClick();
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }

    @Test
    public void selfRunShowsOnlyTheSelfRunSuppliersProducts() throws Exception {
        // The start intent selects the ZY category type, which sets the screen title checked
        // below.
        Intent start = AutotrophyActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication())
                .type(AutotrophyActivity.CategoryType.CategoryTypeZY).get();
        final AutotrophyActivity_ a = Robolectric.buildActivity(AutotrophyActivity_.class, start).setup().get();
        assertEquals("蓝领自营", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        await(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        swipeTo(pager, "劳保用品");
        await(() -> goodsOf(a, 7) != null && goodsOf(a, 7).goods.size() > 0);
        GoodsFragment g = goodsOf(a, 7);
        assertEquals(5, g.goods.size()); // 工装夹克, 安全帽, 防尘口罩, 防护眼镜, 工具腰包: supplier 4
        assertEquals("工具腰包", g.goods.get(0).getName());
    }
}
