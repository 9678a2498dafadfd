/*
 * Checks the home tab of the main screen against the stub server. The tests cover the notice text,
 * product banner, marquee, newest-product grid and merchant banner, and that each section starts
 * its screen. They also check that pulling refreshes or appends product pages, and that the scan
 * and guess buttons need a login. openHome must run first in every test: it fakes a GPS fix,
 * builds the activity, stores the activity and the HomeFragment's root view in main and home for
 * the helpers, and waits until every section and the fragment's latitude are filled.
 */
package com.britevik.llj.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.activity.home.GuessYouLoveActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.main.MainActivity_;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.zxing.activity.CaptureActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    private MainActivity_ main;
    private View home;

    /** Opens the app on its home tab (with a location fix) and waits for the four loads. */
    private void openHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Permission and last known fix are set before the activity is built, so the fragment can
        // read a position when it starts; the wait below needs its latitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.13);
        fix.setLongitude(117.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Keeps the view of the last HomeFragment found; all lookups below search inside it.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) home = f.getView();
        // Ten grid rows means the first product page has arrived.
        await(() -> goods().getCount() == 10 && marquee().getChildCount() > 0 && pager(R.id.bannerViewPager).getChildCount() > 0
                && pager(R.id.convenient).getChildCount() > 0 && ((HomeFragment) fragment()).latitude != null);
    }

    private Fragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return f;
        return null;
    }

    private GridView goods() {
        return (GridView) home.findViewById(R.id.gv_goods);
    }

    private ViewGroup marquee() {
        return (ViewGroup) home.findViewById(R.id.marqueeview);
    }

    /** The ViewPager inside a ConvenientBanner. */
    private ViewGroup pager(int bannerId) {
        return (ViewGroup) ((ViewGroup) home.findViewById(bannerId)).getChildAt(0);
    }

    /**
     * Robolectric records started intents and each call consumes one, so each click below is
     * paired with exactly one call.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeLoadsAndEachSectionOpensItsScreen() throws Exception {
        openHome();
        assertEquals("蓝领津商城新人专享，首单立减10元", ((TextView) home.findViewById(R.id.tv_news)).getText().toString());
        // The expected first cell comes from the stub store's own sorted products, so the check
        // holds for whatever products are seeded.
        String newest = Store.sorted(server.store.table("products"), "AddTime", true).get(0).getString("Name");
        assertEquals(newest, ((TextView) goods().getAdapter().getView(0, null, goods()).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("五一假期发货安排", ((TextView) marquee().getChildAt(0).findViewById(R.id.tv1)).getText().toString());

        pager(R.id.bannerViewPager).getChildAt(0).performClick(); // llj://banner?type=4&val=1
        Intent i = next();
        assertEquals(ProductDetailActivity_.class.getName(), i.getComponent().getClassName());
        // The banner link's val becomes the product ID extra.
        assertEquals(1, i.getIntExtra("ID", 0));

        marquee().getChildAt(0).findViewById(R.id.rl).performClick();
        i = next();
        assertEquals(WebActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(11, i.getIntExtra("type", 0));

        goods().performItemClick(null, 1, 0);
        assertEquals(ProductDetailActivity_.class.getName(), next().getComponent().getClassName());

        pager(R.id.convenient).getChildAt(0).findViewById(R.id.ll1).performClick();
        i = next();
        assertEquals(MerchantDetailActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("ID", 0));
        // X carries the longitude of the fix faked in openHome.
        assertEquals(117.2, i.getDoubleExtra("X", 0), 1e-6);
        // Starting the detail screen from that intent checks that its extras are enough to load
        // the merchant.
        final MerchantDetailActivity_ m = Robolectric.buildActivity(MerchantDetailActivity_.class, i).setup().get();
        await(() -> "老王面馆".equals(((TextView) m.findViewById(R.id.tv_merchant)).getText().toString()));
    }

    @Test
    public void pullReloadsFirstPageAndPushUpAppendsNext() throws Exception {
        openHome();
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) home.findViewById(R.id.layout_refresh);
        // Pull-up appends page two. The min keeps the expectation right when the store holds fewer
        // than 20 products.
        Gestures.pullUp(refresh);
        final int all = server.store.table("products").size();
        await(() -> goods().getCount() == Math.min(all, 20));
        // A full refresh hides layout_tool while it runs, shows it again afterwards, and leaves
        // only the first 10 rows.
        refresh.startRefresh();
        assertEquals(View.GONE, home.findViewById(R.id.layout_tool).getVisibility());
        await(() -> home.findViewById(R.id.layout_tool).getVisibility() == View.VISIBLE);
        assertEquals(10, goods().getCount());
    }

    @Test
    public void loggedOutScanAndGuessAskForLogin() throws Exception {
        openHome();
        home.findViewById(R.id.btn_sao).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the main looper's pending work so the login screen start is recorded before it
            // is read.
            ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity_.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.iv_half2).performClick();
        // The guess button must show its own new dialog, not leave the scan dialog as the latest.
        assertTrue(ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scannedLinkOpensItsScreenAndOtherTextIsRefused() throws Exception {
        // Logging in before openHome makes the tab start logged in, so both buttons open their
        // screens directly.
        loginAs("13700000001", "home2001");
        openHome();
        home.findViewById(R.id.iv_half2).performClick();
        assertEquals(GuessYouLoveActivity_.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.btn_sao).performClick();
        Intent scan = next();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Feeds the result back to main as if the capture screen returned. An llj goods link with
        // val 101 opens product 101.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "llj://goods?type=4&val=101"));
        Intent i = next();
        assertEquals(ProductDetailActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(101, i.getIntExtra("ID", 0));

        home.findViewById(R.id.btn_sao).performClick();
        // Text that is not an app link starts no screen and only shows a toast.
        shadowOf(main).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("result", "http://example.com/x"));
        assertEquals("蓝领津无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }
}
