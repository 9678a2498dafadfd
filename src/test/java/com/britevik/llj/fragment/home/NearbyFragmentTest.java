/*
 * Tests NearbyFragment hosted alone in a bare FragmentActivity. The tests cover listing merchants
 * by distance from a faked GPS fix, narrowing by category and area from its popup, opening
 * merchant details, reacting to a missing fix, and relocating after a load-more. deviceAt sets or
 * clears the last known fix; openTab adds the fragment and then marks it visible, which the tests
 * rely on to start loading. choose picks a filter item by name and waits for the list to reach an
 * expected size.
 */
package com.britevik.llj.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.model.NearbyModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NearbyFragmentTest extends AppTest {

    /** The device's last known fix (Tianjin, beside the seeded merchants), or none. */
    static void deviceAt(Double lng, Double lat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        if (lng != null) {
            loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLongitude(lng);
            loc.setLatitude(lat);
            loc.setTime(System.currentTimeMillis());
        }
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    /** The tab as MainActivity's pager shows it: added to its activity, then made visible. */
    private NearbyFragment openTab() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearbyFragment f = NearbyFragment_.builder().build();
        // commitNow creates the view synchronously, before the visibility hint below.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return f;
    }

    private static String name(NearbyFragment f, int row) {
        return ((NearbyModel) f.lv_merchant.getAdapter().getItem(row)).getName();
    }

    private static void choose(final NearbyFragment f, View filter, String item, final int rows) throws Exception {
        filter.performClick();
        ListView pop = (ListView) f.popupWindow.getContentView().findViewById(R.id.lv_pop);
        int at = -1;
        // Keeps the last index whose name matches; at stays -1 when none does.
        for (int i = 0; i < f.mDatas.size(); i++) if (f.mDatas.get(i).getName().equals(item)) at = i;
        // Clearing first makes the wait below see the filtered reload, not the list that was
        // already there.
        f.merchants.clear();
        pop.performItemClick(null, at, at);
        await(() -> f.merchants.size() == rows);
    }

    @Test
    public void listsNearestFirstFiltersAndOpensDetail() throws Exception {
        deviceAt(117.200, 39.130);
        final NearbyFragment f = openTab();
        // taskcount reaching 0 means the fragment's pending loads have finished, along with the
        // list and both filter sources.
        await(() -> f.taskcount == 0 && f.merchants.size() > 0 && f.areaDatas.size() > 0 && f.classDatas.size() > 0);
        assertEquals("老津门包子铺", name(f, 0));
        assertEquals("津味超市", name(f, 1));
        // The nearest merchant's distance from the fix is shown in whole metres.
        assertEquals("141m", ((TextView) f.lv_merchant.getAdapter().getView(0, null, f.lv_merchant).findViewById(R.id.tv_discount)).getText().toString());

        // Filters apply on top of each other: category leaves 2 merchants, then the area leaves 1.
        choose(f, f.getView().findViewById(R.id.ll_merchant), "美食", 2);
        assertEquals("美食", f.tv_merchant.getText().toString());
        choose(f, f.getView().findViewById(R.id.ll_area), "南开区", 1);
        assertEquals("老津门包子铺(南开店)", name(f, 0));

        f.lv_merchant.performItemClick(null, 0, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(MerchantDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the merchant's ID and the device position, X as longitude and
        // Y as latitude.
        assertEquals(402, next.getIntExtra("ID", 0));
        assertEquals(117.2, next.getDoubleExtra("X", 0), 0.0001);
        assertEquals(39.13, next.getDoubleExtra("Y", 0), 0.0001);
    }

    @Test
    public void withoutFixSaysSoAndLocatesAgainOnTap() throws Exception {
        deviceAt(null, null);
        final NearbyFragment f = openTab();
        await(() -> "当前GPS信号弱,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With no fix the loading dialog is closed and no merchants are listed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, f.merchants.size());

        // After a fix appears, the location icon must locate again and load the list.
        deviceAt(117.200, 39.130);
        f.iv_location.performClick();
        await(() -> f.merchants.size() > 0);
        assertEquals("老津门包子铺", name(f, 0));
    }

    @Test
    public void newFixAfterLoadMoreListsFromTheNewPlace() throws Exception {
        deviceAt(117.200, 39.130);
        final NearbyFragment f = openTab();
        await(() -> f.taskcount == 0 && f.merchants.size() > 0);
        Gestures.pullUp(f.refresh_layout);
        // Child 1 of the refresh layout is the load-more footer; it is visible during the load and
        // hidden when the load ends.
        final View spinner = f.refresh_layout.getChildAt(1);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> spinner.getVisibility() != View.VISIBLE);

        // The list must be rebuilt from the new position rather than appended to the loaded pages,
        // so the first row changes.
        deviceAt(117.150, 39.120); // beside the Nankai store
        f.iv_location.performClick();
        await(() -> "老津门包子铺(南开店)".equals(name(f, 0)));
    }
}
