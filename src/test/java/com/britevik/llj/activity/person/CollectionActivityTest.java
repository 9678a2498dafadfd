/*
 * Tests the favourites screen, a ViewPager with a merchants fragment and a goods fragment. Each
 * fragment holds a list, a refresh layout and delete and select-all buttons. The first test fakes
 * a GPS fix so the merchant list loads, then opens detail screens and ticks and deletes rows,
 * checking the server store each time. The second leaves the location unset and checks the failure
 * toast, the closed dialog and a manual pull that still loads. The third seeds eleven favourites
 * of each kind to check that a failed load-more page is requested again on both tabs.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CollectionActivityTest extends MineTest {

    /**
     * Needs the fragment's view to exist, so callers first wait for getView() to be non-null.
     */
    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_goods);
    }

    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void merchantsAndGoodsOpenTheirDetailAndAreRemoved() throws Exception {
        loginAs("13510000008", "123456");
        // Granting the permission and setting a last known GPS location lets the merchant tab find
        // a position. Without them the screen shows the location failure toast instead, as the
        // second test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.13);
        here.setLongitude(117.2);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        final CollectionActivity_ a = Robolectric.buildActivity(CollectionActivity_.class).setup().get();
        // The pager creates the fragments, so the test waits for the field, its view and both
        // merchant rows, in that order.
        await(() -> a.collectMerchantsFragment != null && a.collectMerchantsFragment.getView() != null
                && list(a.collectMerchantsFragment).getAdapter().getCount() == 2);
        final ListView merchants = list(a.collectMerchantsFragment);
        assertEquals("便民超市", name(merchants, 0));
        merchants.getAdapter().getView(0, null, merchants).findViewById(R.id.rl).performClick();
        Intent detail = next(a);
        assertEquals(MerchantDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The merchant's ID is passed as the "ID" extra, and the first favourite merchant has ID
        // 2.
        assertEquals(2, detail.getIntExtra("ID", 0));
        // A choice made before a pull-up is dropped with the ticks; the deletes below reload page 1.
        merchants.getAdapter().getView(1, null, merchants).findViewById(R.id.iv_xuanze).performClick();
        // The pull-up drops the tick made on row 1, so the delete that follows has nothing
        // selected and only shows the toast.
        loadMore(a.collectMerchantsFragment.getView().findViewById(R.id.layout_refresh));
        a.collectMerchantsFragment.getView().findViewById(R.id.btn_delete).performClick();
        // The toast is checked right after the click with no await, so the empty-selection check
        // runs without the network.
        assertEquals("请至少选择一个商品", ShadowToast.getTextOfLatestToast());
        // Row 0 is ticked after the pull-up, so the delete removes merchant favourite 501 and
        // leaves the other merchant as the only row.
        merchants.getAdapter().getView(0, null, merchants).findViewById(R.id.iv_xuanze).performClick();
        a.collectMerchantsFragment.getView().findViewById(R.id.btn_delete).performClick();
        await(() -> merchants.getAdapter().getCount() == 1);
        assertNull(server.store.find("merchant_collections", "ID", 501));
        assertEquals("老王面馆", name(merchants, 0));

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Switching to page 1 makes the pager create the goods fragment, whose two rows are
        // awaited.
        await(() -> a.collectGoodsFragment != null && a.collectGoodsFragment.getView() != null
                && list(a.collectGoodsFragment).getAdapter().getCount() == 2);
        final ListView goods = list(a.collectGoodsFragment);
        assertEquals("纯牛奶 250ml×12", name(goods, 0));
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.rl).performClick();
        // Tapping a goods row starts the product detail screen.
        assertEquals(ProductDetailActivity_.class.getName(), nextName(a));
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.iv_xuanze).performClick();
        loadMore(a.collectGoodsFragment.getView().findViewById(R.id.layout_refresh));
        a.collectGoodsFragment.getView().findViewById(R.id.btn_delete).performClick();
        // Same empty-selection rule as the merchant tab, with the goods tab's own wording.
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());
        // btn_choose ticks every row, so the delete empties the list and removes every goods
        // favourite of member 5008 from the store.
        a.collectGoodsFragment.getView().findViewById(R.id.btn_choose).performClick();
        a.collectGoodsFragment.getView().findViewById(R.id.btn_delete).performClick();
        await(() -> goods.getAdapter().getCount() == 0);
        assertEquals(0, server.store.where("collections", "MemberID", 5008).size());
    }

    @Test
    public void withoutAFixTheDialogClosesAndAPullStillLoadsTheMerchants() throws Exception {
        loginAs("13510000008", "123456");
        final CollectionActivity_ a = Robolectric.buildActivity(CollectionActivity_.class).setup().get();
        // No location is faked here, so locating fails and the toast appears. The dialog must not
        // be left showing.
        await(() -> "定位失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((TwinklingRefreshLayout) a.collectMerchantsFragment.getView().findViewById(R.id.layout_refresh)).startRefresh();
        // A manual refresh still fetches merchants although locating failed.
        await(() -> list(a.collectMerchantsFragment).getAdapter().getCount() > 0);
    }

    /** Pages 10 rows, fails a load-more, then loads more again: the 11th favourite shows. */
    private static void failedPageIsAskedForAgain(Fragment f, String path) throws Exception {
        // Expects exactly ten rows before the first pull-up, one full page.
        final TwinklingRefreshLayout layout = f.getView().findViewById(R.id.layout_refresh);
        await(() -> list(f).getAdapter().getCount() == 10);
        // The given endpoint fails only during this pull-up, and the next pull-up must ask for
        // that page again.
        whileFailing(path, () -> loadMore(layout));
        loadMore(layout);
        assertEquals(11, list(f).getAdapter().getCount());
    }

    @Test
    public void aFailedPageOfFavouritesIsAskedForAgain() throws Exception {
        synchronized (server.store) {
            for (int i = 0; i < 11; i++) {
                // Member 5009 gets eleven goods favourites and eleven merchant favourites, one
                // more than a page of each, all pointing at commodity 1 or business 1.
                server.store.table("collections").add(new JSONObject().fluentPut("ID", server.store.nextId("collections"))
                        .fluentPut("MemberID", 5009).fluentPut("CommodityID", 1));
                server.store.table("merchant_collections").add(new JSONObject().fluentPut("ID", server.store.nextId("merchant_collections"))
                        .fluentPut("MemberID", 5009).fluentPut("BusinessID", 1));
            }
        }
        loginAs("13510000009", "123456");
        final CollectionActivity_ a = Robolectric.buildActivity(CollectionActivity_.class).setup().get();
        // Location is not faked here either, so the merchant tab loads only once the manual
        // refresh below is started.
        await(() -> "定位失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        ((TwinklingRefreshLayout) a.collectMerchantsFragment.getView().findViewById(R.id.layout_refresh)).startRefresh();
        failedPageIsAskedForAgain(a.collectMerchantsFragment, "api/Business/getBusinessCollectionList");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The goods fragment exists only after the pager moves to it, so the test waits for the
        // fragment and its view before paging.
        await(() -> a.collectGoodsFragment != null && a.collectGoodsFragment.getView() != null);
        failedPageIsAskedForAgain(a.collectGoodsFragment, "api/Commodity/getCommodityCollectionList");
    }
}
