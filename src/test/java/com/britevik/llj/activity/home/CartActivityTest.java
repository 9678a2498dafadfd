/*
 * Walks one shopping path for member 13580000006. Product 301's detail screen opens the cart, the
 * cart checks out one line into ClearingActivity_, and the submitted order goes to
 * OrderPayActivity_. Paying is then checked against the stub server's store and orderLists. Each
 * next screen is built from the intent the previous one started. Robolectric records that intent
 * but does not launch the screen.
 */
package com.britevik.llj.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.main.MainActivity_;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.britevik.llj.activity.home.ClearingActivityTest.text;
import static com.britevik.llj.activity.home.OrderPayActivityTest.orderLists;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartActivityTest extends AppTest {
    /**
     * Holds the MainActivity_ kept open for the test, so close can end it afterwards.
     */
    private ActivityController<MainActivity_> main;

    @After
    public void close() {
        // main stays null if the test fails before building it.
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void productDetailsCartChecksOutAndPaidOrdersOpenOnce() throws Exception {
        loginAs("13580000006", "cart06");
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        ProductDetailActivity_ detail = Robolectric.buildActivity(ProductDetailActivity_.class,
                ProductDetailActivity_.intent(RuntimeEnvironment.getApplication()).ID(301).get()).setup().get();
        detail.findViewById(R.id.btn_right).performClick();
        Intent toCart = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartActivity_.class.getName(), toCart.getComponent().getClassName());

        final CartActivity_ a = Robolectric.buildActivity(CartActivity_.class, toCart).setup().get();
        final ExpandableListView lv = a.findViewById(R.id.lv_cart);
        // 2 groups and 4 list children mean a header row and a line row for each supplier, in the
        // order the next comment gives.
        await(() -> lv.getExpandableListAdapter().getGroupCount() == 2 && lv.getChildCount() == 4);
        // Rows: supplier 31, its line (301), supplier 32, its line (303).
        View line = lv.getChildAt(3);
        assertEquals("矿泉水 550ml×24", ((TextView) line.findViewById(R.id.tv_name)).getText().toString());
        // Clicking the fourth row, position 3, must start a detail screen for product 303, passed
        // as the ID extra.
        lv.performItemClick(line, 3, lv.getItemIdAtPosition(3));
        assertEquals(303, shadowOf(a).getNextStartedActivity().getIntExtra("ID", 0));

        line.findViewById(R.id.iv_choose).performClick();
        line.findViewById(R.id.iv_add).performClick();
        final TextView total = a.findViewById(R.id.ll_total_price).findViewById(R.id.tv_price);
        await(() -> "￥60.00".equals(total.getText().toString()));
        assertEquals(2, server.store.find("cart", "ID", 320).getIntValue("Quantity"));
        a.findViewById(R.id.btn_calculate).performClick();
        Intent toClearing = shadowOf(a).getNextStartedActivity();

        final ClearingActivity_ clearing = Robolectric.buildActivity(ClearingActivity_.class, toClearing).setup().get();
        // A freight of 8.00 marks the checkout screen as loaded. 60.00 plus 8.00 gives the 68.00
        // awaited on the pay screen.
        await(() -> "配送费(8.00元)".equals(text(clearing, R.id.tv_sendpay)));
        clearing.findViewById(R.id.tv_submit).performClick();
        // peek leaves the intent in place for the getNextStartedActivity that follows.
        await(() -> shadowOf(clearing).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(clearing).getNextStartedActivity();
        // The created order belongs to supplier 32, whose line was the one chosen.
        assertEquals(32, server.store.find("orders", "ID", toPay.getIntExtra("orderID", 0)).getIntValue("SupplierID"));

        final OrderPayActivity_ pay = Robolectric.buildActivity(OrderPayActivity_.class, toPay).setup().get();
        await(() -> "￥68.00".equals(text(pay, R.id.tv_price)));
        orderLists();
        pay.findViewById(R.id.payButton).performClick();
        await(pay::isFinishing);
        // Paying sets the order's Status to 1 and finishes the pay screen. By then the cart screen
        // is finishing too.
        assertEquals(1, server.store.find("orders", "ID", toPay.getIntExtra("orderID", 0)).getIntValue("Status"));
        assertTrue(a.isFinishing());
        // After paying, orderLists gives a single value, 2. A fully deducted checkout in
        // ClearingActivityTest also passes num 2 to MyOrderListActivity_.
        List<Integer> tabs = orderLists();
        assertEquals(1, tabs.size());
        assertEquals(2, (int) tabs.get(0));
    }
}
