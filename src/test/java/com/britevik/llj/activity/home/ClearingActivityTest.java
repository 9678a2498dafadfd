/*
 * Tests the checkout screen. clearing builds it straight from a hand-made CartModel holding one
 * line, passed as the cart's checkout would pass it. text reads its labels. Each test logs in a
 * different seeded member and waits until address, freight, points and welfare have loaded. It
 * then checks the on-screen sums against the order and user records in the stub server's store.
 * The cases cover picking an address with both deductions, submitting without an address, and
 * deductions that cover the whole sum so submit pays at once. CartActivityTest reuses text.
 */
package com.britevik.llj.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.person.AddressActivity_;
import com.britevik.llj.activity.person.MyOrderListActivity_;
import com.britevik.llj.activity.person.MyOrderListActivityTest;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.model.CartModel;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClearingActivityTest extends AppTest {

    /** The checkout screen for one cart line, as the cart's checkout button opens it. */
    static ClearingActivity_ clearing(int line, int commodity, int supplier, double price, int quantity) {
        // The cart holds one supplier with exactly one line. line is the cart record ID, and the
        // first test expects a successful submit to remove that record from the "cart" table.
        CartModel cart = new CartModel();
        cart.setSupplierID(supplier);
        // SupplierCommodityModel is an inner class, so it is created through the cart instance.
        CartModel.SupplierCommodityModel c = cart.new SupplierCommodityModel();
        c.setID(line);
        c.setCommodityID(commodity);
        c.setSalePrice(price);
        c.setQuantity(quantity);
        List<CartModel.SupplierCommodityModel> lines = new ArrayList<>();
        lines.add(c);
        cart.setSupplierCommodity(lines);
        // The cart goes into the intent as the cartModel extra. setup runs the screen's first
        // requests.
        return Robolectric.buildActivity(ClearingActivity_.class,
                ClearingActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).cartModel(cart).get())
                .setup().get();
    }

    /** A text on the screen; the payable tv_price of checkout is the one beside the submit button. */
    static String text(Activity a, int id) {
        // findViewById returns the first match in the tree. So for tv_price on a ClearingActivity,
        // the search starts at tv_submit's parent to reach the payable price. Any other screen or
        // id is searched from the activity.
        View v = id == R.id.tv_price && a instanceof ClearingActivity ? (View) a.findViewById(R.id.tv_submit).getParent() : null;
        return ((TextView) (v != null ? v.findViewById(id) : a.findViewById(id))).getText().toString();
    }

    @Test
    public void checkoutWithPickedAddressPointsAndWelfareSubmitsTheOrder() throws Exception {
        loginAs("13580000007", "cart07");
        final ClearingActivity_ a = clearing(321, 301, 31, 45.0, 3);
        // All three conditions are needed because the address, points and freight may land in
        // separate replies, in any order.
        await(() -> "郑七".equals(text(a, R.id.tv_name)) && text(a, R.id.tv_deduction).startsWith("可用")
                && text(a, R.id.tv_sendpay).contains("元"));
        assertEquals("配送费(0.00元)", text(a, R.id.tv_sendpay));
        assertEquals("可用1000积分抵扣10.0元", text(a, R.id.tv_deduction));
        assertEquals("福利余额(20元)", text(a, R.id.tv_welfare));
        // 45.00 × 3 = 135.00, with freight 0.00 for this order.
        assertEquals("￥135.00", text(a, R.id.tv_price));

        // Another address, picked from the address list.
        a.findViewById(R.id.rl_address).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("canChoose", false));
        final AddressActivity_ list = Robolectric.buildActivity(AddressActivity_.class, pick).setup().get();
        final ListView lv = list.findViewById(R.id.lv_addr);
        await(() -> lv.getAdapter().getCount() == 2);
        // Finds address 308 in either list position, since the test does not fix the list's order.
        int at = ((AddressModel) lv.getAdapter().getItem(0)).getID() == 308 ? 0 : 1;
        // A null view is passed to the item listener. Picking an item finishes the list and sets
        // its result intent.
        lv.performItemClick(null, at, at);
        assertTrue(list.isFinishing());
        // Robolectric does not deliver results between screens, so the list's result is fed back
        // to the checkout screen by hand.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("郑七公司", text(a, R.id.tv_name));

        a.findViewById(R.id.tv_deduction).performClick();
        a.findViewById(R.id.tv_welfare).performClick();
        // Taking 10.0 off for 1000 points and 20 for welfare brings 135.00 down to 105.00. The
        // order still records Amount 135 and Discount 30.
        assertEquals("￥105.00", text(a, R.id.tv_price));
        a.findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity_.class.getName(), pay.getComponent().getClassName());
        JSONObject order = server.store.find("orders", "ID", pay.getIntExtra("orderID", 0));
        // The orderNo extra passed to the pay screen must equal the stored order's NO.
        assertEquals(pay.getStringExtra("orderNo"), order.getString("NO"));
        assertEquals(135.0, order.getDoubleValue("Amount"), 0.001);
        assertEquals(30.0, order.getDoubleValue("Discount"), 0.001);
        assertEquals(308, order.getIntValue("AddressID"));
        assertEquals(0, order.getIntValue("Status"));
        JSONObject user = server.store.find("users", "ID", 3007);
        assertEquals(0.0, user.getDoubleValue("Integral"), 0.001);
        assertEquals(0.0, user.getDoubleValue("Welfare"), 0.001);
        assertNull(server.store.find("cart", "ID", 321));
    }

    @Test
    public void submittingWithoutAnAddressIsRefused() throws Exception {
        loginAs("13580000004", "cart04");
        final ClearingActivity_ a = clearing(317, 302, 31, 12.5, 1);
        // The member has no saved address. Loading therefore ends with a toast, and the address
        // field keeps its prompt.
        await(() -> text(a, R.id.tv_deduction).startsWith("可用") && ShadowToast.showedToast("请先添加收货地址"));
        assertEquals("请选择一个收货地址", text(a, R.id.tv_address));
        // Submitting is refused on the click itself. Nothing is started, and member 3004 has no
        // order on the server.
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择一个收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(server.store.where("orders", "MemberID", 3004).isEmpty());
    }

    @Test
    public void deductionsCoveringTheOrderPayItAtOnce() throws Exception {
        loginAs("13580000008", "cart08");
        final ClearingActivity_ a = clearing(322, 302, 31, 12.5, 1);
        // 12.50 plus 8.00 freight makes 20.50 before deductions.
        await(() -> "配送费(8.00元)".equals(text(a, R.id.tv_sendpay)) && text(a, R.id.tv_deduction).startsWith("可用"));
        a.findViewById(R.id.tv_deduction).performClick();
        a.findViewById(R.id.tv_welfare).performClick();
        // Points and welfare bring the sum to 0.00, so submit pays at once instead of opening the
        // pay screen.
        assertEquals("￥0.00", text(a, R.id.tv_price));
        a.findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Instead, the order list opens with num 2 and a success toast, and the stored order
        // already has Status 1.
        assertEquals(MyOrderListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("num", -1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = server.store.where("orders", "MemberID", 3008).get(0);
        assertEquals(1, order.getIntValue("Status"));
        // 12.50 + 8.00 freight: 10.00 from 1000 points, the remaining 10.50 from welfare.
        assertEquals(9.5, server.store.find("users", "ID", 3008).getDoubleValue("Welfare"), 0.001);
        // Opens the order list from that same intent and takes its list at index 1 through
        // MyOrderListActivityTest.list. The paid order must be its only row, labelled with the
        // store name, a colon and the order's NO.
        ListView paid = MyOrderListActivityTest.list(Robolectric.buildActivity(MyOrderListActivity_.class, next).setup().get(), 1);
        await(() -> paid.getAdapter().getCount() == 1);
        assertEquals("劳保自营店:" + order.getString("NO"), MyOrderListActivityTest.text(MyOrderListActivityTest.row(paid, 0), R.id.tv_item_allorder_orderid));
    }
}
