/*
 * Checks the returns screen and the return details screen it opens. Its tabs are MyReturnFragment
 * instances found by status, like the order list's. The case waits until both the all tab (-1) and
 * the reviewing tab (0) have loaded. It checks the second return's number, status and amount, then
 * clicks that return's first line. From the intent started it builds SalesReturnDetailsActivity_
 * and checks the refund steps, the photos, and that tapping a photo opens ShowImageActivity_.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.fragment.person.MyReturnFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderReturnActivityTest extends AppTest {

    private static ListView list(MyOrderReturnActivity_ a, int status) throws Exception {
        // The tab fragments and their views appear after setup, so the lookup is polled.
        await(() -> tab(a, status) != null);
        return (ListView) tab(a, status).getView().findViewById(R.id.lv_coupons);
    }

    private static Fragment tab(MyOrderReturnActivity_ a, int status) {
        // Every fragment is cast to MyReturnFragment. Fragments without a view are skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (((MyReturnFragment) f).getOrderStatus() == status && f.getView() != null) return f;
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsReturnsByStatusAndOpensTheirDetails() throws Exception {
        loginAs("13611000008", "123456");
        MyOrderReturnActivity_ a = Robolectric.buildActivity(MyOrderReturnActivity_.class).setup().get();
        ListView all = list(a, -1), reviewing = list(a, 0);
        // The two tabs load on their own, so one await covers both counts.
        await(() -> all.getAdapter().getCount() == 2 && reviewing.getAdapter().getCount() == 1);
        assertEquals("审核中", text(reviewing.getAdapter().getView(0, null, reviewing), R.id.tv_order_status));
        // Row 1 of the all tab is the completed return.
        View done = all.getAdapter().getView(1, null, all);
        assertEquals("订单编号:LJ202402640", text(done, R.id.tv_order_no));
        assertEquals("已完成", text(done, R.id.tv_order_status));
        assertEquals("98.0", text(done, R.id.tv_order_money));

        ListView items = done.findViewById(R.id.lv_order);
        items.getAdapter().getView(0, null, items).findViewById(R.id.rl).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The started intent carries 600 as orderId, and the details screen is built from that
        // same intent.
        assertEquals(600, i.getIntExtra("orderId", 0));

        SalesReturnDetailsActivity_ d = Robolectric.buildActivity(SalesReturnDetailsActivity_.class, i).setup().get();
        ListView steps = d.findViewById(R.id.lv_tuikuan);
        // The adapter appears once the details have loaded, so the fields below are read only
        // after that.
        await(() -> steps.getAdapter() != null);
        assertEquals("98.0元", ((TextView) d.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("杯盖漏水", ((TextView) d.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("退款完成", text(steps.getAdapter().getView(0, null, steps), R.id.tv_shenhe));
        GridView photos = d.findViewById(R.id.gridview);
        assertEquals(2, photos.getAdapter().getCount());
        // A null view is enough for performItemClick to reach the grid's item click listener for
        // position 0.
        photos.performItemClick(null, 0, 0);
        assertEquals(ShowImageActivity_.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
