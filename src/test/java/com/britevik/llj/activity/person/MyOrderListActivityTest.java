/*
 * Drives the order list screen against the stub server. Its tabs are MyOrderListFragment
 * instances, each showing one order status. A case opens the screen at a tab index through num(),
 * finds the fragment by status and reads rows through the adapter. In these cases the status is
 * the tab index minus one, e.g. tab 3 shows status 2 (shipped) and tab 0 shows -1 (all). Every
 * screen opened is kept in opened and destroyed after each case, and cases that change seeded
 * order statuses put them back.
 */
package com.britevik.llj.activity.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.home.OrderPayActivity_;
import com.britevik.llj.fragment.person.MyOrderListFragment;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderListActivityTest extends AppTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static MyOrderListActivity_ open(int tab) {
        Intent i = MyOrderListActivity_.intent(RuntimeEnvironment.getApplication()).num(tab).get();
        ActivityController<MyOrderListActivity_> c = Robolectric.buildActivity(MyOrderListActivity_.class, i).setup();
        opened.add(c);
        return c.get();
    }

    /** Destroys the opened lists, so their fragments leave the (static) EventBus before the next test. */
    @After
    public void closeLists() {
        // Runs pause, stop and destroy in lifecycle order so the fragments get their teardown
        // callbacks.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** The list of the tab showing that order status (-1: all). */
    public static ListView list(MyOrderListActivity_ a, int status) throws Exception {
        // The tab fragments and their views appear after setup, so the lookup is polled.
        await(() -> tab(a, status) != null);
        return (ListView) tab(a, status).getView().findViewById(R.id.rlv_allorder);
    }

    private static Fragment tab(MyOrderListActivity_ a, int status) {
        // Every fragment is cast to MyOrderListFragment. A fragment without a view is skipped,
        // since its list can't be read.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (((MyOrderListFragment) f).getOrderStatus() == status && f.getView() != null) return f;
        return null;
    }

    public static View row(ListView lv, int pos) {
        return lv.getAdapter().getView(pos, null, lv);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidTabPaysAndCancels() throws Exception {
        loginAs("13611000001", "123456");
        MyOrderListActivity_ a = open(1);
        ListView lv = list(a, 0);
        await(() -> lv.getAdapter().getCount() == 2);
        View row = row(lv, 0);
        assertEquals("自营:LJ202411601", text(row, R.id.tv_item_allorder_orderid));
        assertEquals("待付款", text(row, R.id.tv_item_allorder_state));
        // An unpaid order offers no confirm-receipt button.
        assertEquals(View.GONE, row.findViewById(R.id.btn_shouhuo).getVisibility());

        row.findViewById(R.id.btn_ok).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity_.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the row's order id, 601, as its orderID extra.
        assertEquals(601, pay.getIntExtra("orderID", 0));

        row.findViewById(R.id.btn_cancl).performClick();
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling drops the row from the unpaid tab and sets the server status to -1.
        assertEquals(-1, server.store.find("orders", "ID", 601).getIntValue("Status"));
    }

    @Test
    public void shippedTabConfirmsReceiptAndOpensLogisticsAndDetails() throws Exception {
        loginAs("13611000001", "123456");
        MyOrderListActivity_ a = open(3);
        ListView lv = list(a, 2);
        await(() -> lv.getAdapter().getCount() == 1);
        View row = row(lv, 0);

        row.findViewById(R.id.btn_wuliu).performClick();
        Intent wuliu = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsInformationActivity_.class.getName(), wuliu.getComponent().getClassName());
        assertEquals(602, wuliu.getIntExtra("OrderID", 0));

        ListView lines = (ListView) row.findViewById(R.id.lv_order);
        row(lines, 0).findViewById(R.id.rl).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(602, details.getIntExtra("orderId", 0));

        row.findViewById(R.id.btn_shouhuo).performClick();
        await(() -> lv.getAdapter().getCount() == 0);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves order 602 to status 3, so it leaves the shipped tab.
        assertEquals(3, server.store.find("orders", "ID", 602).getIntValue("Status"));
    }

    @Test
    public void allTabPagesByTenAndLoadsMoreOnPullUp() throws Exception {
        loginAs("13611000002", "123456");
        MyOrderListActivity_ a = open(0);
        ListView lv = list(a, -1);
        // The first page holds ten orders, newest first.
        await(() -> lv.getAdapter().getCount() == 10);
        assertEquals("LJ202412621", text(row(lv, 0), R.id.tv_item_allorder_orderid).split(":")[1]);

        // The list is scrolled so its last row is shown; the drag must start at the end for the
        // layout to take it as a pull-up.
        lv.setSelection(9); // at the end of the list, then a pull up
        shadowOf(Looper.getMainLooper()).idle();
        View layout = tab(a, -1).getView().findViewById(R.id.layout_refresh);
        long t = SystemClock.uptimeMillis();
        float[] ys = {1000, 900, 300};
        // Moves from 1000 to 900 to 300 px: a 700 px upward drag, released at 300, which fires the
        // load-more.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, ys[2], 0));
        // Twelve rows: the first page's ten plus the two the second page brings, ending with the
        // oldest order.
        await(() -> lv.getAdapter().getCount() == 12);
        assertEquals("LJ202401610", text(row(lv, 11), R.id.tv_item_allorder_orderid).split(":")[1]);
    }

    @Test
    public void refusedCancelShowsServerMessageAndKeepsOrder() throws Exception {
        loginAs("13611000003", "123456");
        MyOrderListActivity_ a = open(1);
        ListView lv = list(a, 0);
        await(() -> lv.getAdapter().getCount() == 1);
        View row = row(lv, 0);
        server.store.find("orders", "ID", 631).put("Status", 1); // paid meanwhile (on another device)
        row.findViewById(R.id.btn_cancl).performClick();
        await(() -> "只能取消待付款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.find("orders", "ID", 631).getIntValue("Status"));
        // Puts order 631 back to unpaid, its seeded state.
        server.store.find("orders", "ID", 631).put("Status", 0);
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        loginAs("13611000009", "123456");
        // Only this member's session is removed, found by the token the login saved.
        server.store.sessions.remove(PrefsUtil.getString(RuntimeEnvironment.getApplication(), "token"));
        MyOrderListActivity_ a = open(0);
        // Waiting for the tab makes sure its request has gone out.
        list(a, -1);
        await(() -> "请重新登录...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefsUtil.getString(a, "token"));
        // After dropping the token, the screen is expected to start the login screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void actionsAfterALoadMoreReloadTheFirstPage() throws Exception {
        loginAs("13611000002", "123456");
        int[] ids = {621, 620, 619}, set = {2, 0, 0}; // the newest three: shipped, unpaid, unpaid
        // Rewrites the three newest orders so row 0 can confirm receipt and rows 1 and 2 can be
        // cancelled.
        for (int k = 0; k < 3; k++) server.store.find("orders", "ID", ids[k]).put("Status", set[k]);
        try {
            MyOrderListActivity_ a = open(0);
            ListView lv = list(a, -1);
            await(() -> lv.getAdapter().getCount() == 10);
            TwinklingRefreshLayout layout = tab(a, -1).getView().findViewById(R.id.layout_refresh);

            Gestures.pullUp(layout);
            await(() -> lv.getAdapter().getCount() == 12);
            row(lv, 0).findViewById(R.id.btn_shouhuo).performClick();
            // Waiting for any change and then asserting exactly 10 shows a reload of the first
            // page. Removing the row would give 11.
            await(() -> lv.getAdapter().getCount() != 12);
            assertEquals(10, lv.getAdapter().getCount());
            // Row 0 is order 621, now shown in its after-receipt state.
            assertEquals("待评价", text(row(lv, 0), R.id.tv_item_allorder_state));

            Gestures.pullUp(layout);
            await(() -> lv.getAdapter().getCount() == 12);
            // Row 1 is order 620, unpaid.
            row(lv, 1).findViewById(R.id.btn_cancl).performClick();
            await(() -> lv.getAdapter().getCount() != 12);
            assertEquals(10, lv.getAdapter().getCount());
            assertEquals("已取消", text(row(lv, 1), R.id.tv_item_allorder_state));

            // cancelled on its details screen, which tells the list through an OrderEvent
            Gestures.pullUp(layout);
            await(() -> lv.getAdapter().getCount() == 12);
            // A separate details screen for order 619, while the list screen stays open and
            // registered.
            Intent i = OrderDetailsActivity_.intent(RuntimeEnvironment.getApplication()).orderId(619).get();
            OrderDetailsActivity_ d = Robolectric.buildActivity(OrderDetailsActivity_.class, i).setup().get();
            await(() -> d.findViewById(R.id.btn_cancl).getVisibility() == View.VISIBLE);
            d.findViewById(R.id.btn_cancl).performClick();
            // Cancelling on the details screen asks for confirmation first; its positive button
            // sends the cancel.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(d::isFinishing);
            // The list reloads its first page from the event alone, since nothing in the list
            // screen was touched.
            await(() -> lv.getAdapter().getCount() != 12);
            assertEquals(10, lv.getAdapter().getCount());
            // Row 2 is order 619.
            assertEquals("已取消", text(row(lv, 2), R.id.tv_item_allorder_state));
        } finally {
            // The finally puts all three orders back to status 1, even when an assert above fails.
            for (int id : ids) server.store.find("orders", "ID", id).put("Status", 1);
        }
    }
}
