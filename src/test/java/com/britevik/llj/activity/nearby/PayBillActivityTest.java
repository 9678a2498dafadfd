/*
 * Robolectric tests of the pay-bill screen, reached as a logged-in member through the merchant
 * detail's pay button, and of its handoff to the order payment screen. A test types amounts into
 * the discounted category rows and the undiscounted field, ticks the points and fuli deductions,
 * and waits for the totals after settle. submit then follows the pay button into OrderPayActivity.
 * Afterwards the stub server's paybills and users are read under the store lock to check status,
 * consumed amount and balances. Tests that replace a server handler or edit stored data put the
 * old one back in finally.
 */
package com.britevik.llj.activity.nearby;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.OrderPayActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayBillActivityTest extends AppTest {

    /** The pay page as the merchant detail's "pay" opens it, once logged in. */
    private static PayBillActivity_ payPage(String phone, int merchant) throws Exception {
        loginAs(phone, "123456");
        MerchantDetailActivity_ d = MerchantDetailActivityTest.open(merchant);
        d.tv_pay.performClick();
        final PayBillActivity_ a = Robolectric.buildActivity(PayBillActivity_.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        // One category row means the merchant's categories have loaded.
        await(() -> a.lv.getChildCount() == 1);
        return a;
    }

    private static OrderPayActivity_ submit(final PayBillActivity_ a, String price) throws Exception {
        a.btn_pay.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        final OrderPayActivity_ pay = Robolectric.buildActivity(OrderPayActivity_.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The payment screen prints the price after the full-width ￥ sign, unlike the totals on
        // this screen.
        await(() -> ("￥" + price).equals(((android.widget.TextView) pay.findViewById(R.id.tv_price)).getText().toString()));
        return pay;
    }

    /** Settles, then waits until the view shows the text (fails if it never does). */
    private static void assertShows(String text, android.widget.TextView v) throws Exception {
        settle();
        await(() -> text.equals(v.getText().toString()));
    }

    private static JSONObject user(int id) {
        synchronized (server.store) {
            return server.store.find("users", "ID", id);
        }
    }

    private static JSONObject lastBill(int mid) {
        synchronized (server.store) {
            java.util.List<JSONObject> b = server.store.where("paybills", "MemberID", mid);
            // The member's newest bill is the last row stored; this expects at least one.
            return b.get(b.size() - 1);
        }
    }

    @Test
    public void billWithDiscountAndPointsIsPaidFromCredit() throws Exception {
        final PayBillActivity_ a = payPage("13590000001", 401);
        assertEquals("老津门包子铺", a.tv_title.getText().toString());
        ((EditText) a.lv.getChildAt(0).findViewById(R.id.et_price)).setText("100"); // 餐饮, 8折
        settle();
        a.lv.getChildAt(0).findViewById(R.id.btn_jia).performClick();
        settle();
        ((EditText) a.lv.getChildAt(1).findViewById(R.id.et_price)).setText("10");
        // Row 1 is also at 8折: 100 × 0.8 + 10 × 0.8 = 88.
        assertShows("¥88.00", a.tv_totalprice);
        a.lv.getChildAt(1).findViewById(R.id.btn_jian).performClick();
        assertShows("¥80.00", a.tv_totalprice);
        assertEquals("80.00元  确认买单", a.btn_pay.getText().toString());
        a.et_price_no.setText("20");
        assertShows("可用1000积分抵扣10.0元", a.tv_integral);
        a.tv_integral.performClick();
        // With the points ticked: 80 + 20 − 10 = 90; clearing the undiscounted field then gives 80
        // − 10 = 70.
        assertShows("¥90.00", a.tv_totalprice);
        a.et_price_no.setText("");
        assertShows("70.00元  确认买单", a.btn_pay);
        assertEquals("¥70.00", a.tv_totalprice.getText().toString());
        a.et_price_no.setText("20");
        assertShows("¥90.00", a.tv_totalprice);

        final OrderPayActivity_ pay = submit(a, "90.00");
        pay.findViewById(R.id.payButton).performClick();
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        JSONObject bill = lastBill(4001);
        assertEquals(1, bill.getIntValue("Status"));
        // The consumed amount is the pre-discount sum 100 + 20 = 120, while 90 was charged.
        assertEquals(120.0, bill.getDoubleValue("ConsumeAmount"), 0.001);
        assertEquals(410.0, user(4001).getDoubleValue("Credit"), 0.001);
        assertEquals(0.0, user(4001).getDoubleValue("Integral"), 0.001);

        // Passing the payment result back sends the pay screen on to the bill records.
        shadowOf(a).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        assertEquals(PayBillRecordActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deductionFollowsTheAmountNowEnteredAndMaySettleTheBill() throws Exception {
        final PayBillActivity_ a = payPage("13590000004", 404);
        a.et_price_no.setText("5");
        assertShows("可用500积分抵扣5.0元", a.tv_integral);
        a.tv_integral.performClick();
        // Five entered, with 500 points worth 5 ticked, leaves nothing to pay.
        assertShows("¥0.00", a.tv_totalprice);
        a.tv_integral.performClick();
        assertShows("¥5.00", a.tv_totalprice);
        // Ticked again and left ticked; raising the amount to 100 raises the offer to 1000 points
        // for 10, so 100 − 10 = 90.
        a.tv_integral.performClick();
        settle();
        a.et_price_no.setText("100");
        assertShows("可用1000积分抵扣10.0元", a.tv_integral);
        assertEquals("¥90.00", a.tv_totalprice.getText().toString());

        a.et_price_no.setText("5");
        assertShows("¥0.00", a.tv_totalprice);
        // At ¥0.00 the bill settles without the payment screen, finishing this one with the
        // settled toast.
        a.btn_pay.performClick();
        await(a::isFinishing);
        assertEquals("结算成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastBill(4004).getIntValue("Status"));
        assertEquals(5.0, lastBill(4004).getDoubleValue("ConsumeAmount"), 0.001);
    }

    @Test
    public void shortCreditIsRefusedAndTheBillStaysUnpaid() throws Exception {
        final PayBillActivity_ a = payPage("13590000002", 404);
        a.et_price_no.setText("10");
        await(() -> a.tv_totalprice.getText().toString().equals("¥10.00"));
        final OrderPayActivity_ pay = submit(a, "10.00");
        pay.findViewById(R.id.payButton).performClick();
        await(pay::isFinishing);
        assertEquals("授信余额不足", ShadowToast.getTextOfLatestToast());
        // The refused bill stays at status 0, and the member's credit is untouched at 5.
        assertEquals(0, lastBill(4002).getIntValue("Status"));
        assertEquals(5.0, user(4002).getDoubleValue("Credit"), 0.001);
    }

    @Test
    public void deductionsCanBeTickedWhileTheirValueIsUnknown() throws Exception {
        final PayBillActivity_ a = payPage("13590000002", 404);
        whileFailing("api/Order/IntegraltoRMB", () -> {
            a.et_price_no.setText("5");
            a.tv_integral.performClick();
            a.tv_fuli.performClick();
            // With the conversion failing, the ticked deductions count as zero and the total stays
            // at the entered 5.
            assertShows("¥5.00", a.tv_totalprice);
        });
    }

    @Test
    public void aLateReplyForAnEarlierAmountIsIgnored() throws Exception {
        final PayBillActivity_ a = payPage("13590000002", 404);
        settle();
        final boolean[] late = {true};
        final AtomicInteger calls = new AtomicInteger();
        final StubServer.Handler[] served = new StubServer.Handler[1];
        // server.on returns the handler it replaced; it is kept in served[0] so the wrapper can
        // delegate to it and finally can reinstate it.
        served[0] = server.on("api/Order/IntegraltoRMB", r -> {
            // the reply for "1" lands last; waiting frees the store for the next request
            if (calls.getAndIncrement() == 0) while (late[0]) server.store.wait();
            return served[0].handle(r);
        });
        try {
            a.et_price_no.setText("1");
            // The first request, for 1, is now parked inside the handler.
            await(() -> calls.get() == 1);
            final Object before = a.integralModel;
            a.et_price_no.setText("10");
            // The reply for 10 has been applied; only then is the reply for 1 let through.
            await(() -> a.integralModel != before);
        } finally {
            synchronized (server.store) {
                late[0] = false;
                // notifyAll must run while holding the store's monitor, the one the parked handler
                // waits on.
                server.store.notifyAll();
            }
            server.on("api/Order/IntegraltoRMB", served[0]);
        }
        // The stale reply for 1 must not change the total for the 10 now entered.
        assertShows("¥10.00", a.tv_totalprice);
    }

    @Test
    public void aLonePointIsNoAmountYet() throws Exception {
        final PayBillActivity_ a = payPage("13590000002", 404);
        EditText row = (EditText) a.lv.getChildAt(0).findViewById(R.id.et_price);
        // A lone point in either field must count as no amount rather than break the totals.
        row.setText(".");
        a.et_price_no.setText(".");
        row.setText("10");
        assertShows("¥10.00", a.tv_totalprice);
        submit(a, "10.00");
    }

    @Test
    public void merchantWithNoCategoriesIsPaidByTheUndiscountedAmount() throws Exception {
        JSONObject m;
        JSONArray cats;
        synchronized (server.store) {
            m = server.store.find("merchants", "ID", 403);
            cats = m.getJSONArray("PayCategory");
            // The merchant's categories are emptied only for this test; the original array is put
            // back in finally.
            m.put("PayCategory", new JSONArray());
        }
        try {
            final PayBillActivity_ a = payPage("13590000002", 403);
            assertEquals("无折扣", ((TextView) a.lv.getChildAt(0).findViewById(R.id.tv_discount)).getText().toString());
            a.et_price_no.setText("12");
            assertShows("¥12.00", a.tv_totalprice);
            submit(a, "12.00");
        } finally {
            synchronized (server.store) {
                m.put("PayCategory", cats);
            }
        }
    }

    @Test
    public void orderReplyWithoutItsDataLetsTheUserPayAgain() throws Exception {
        final PayBillActivity_ a = payPage("13590000002", 404);
        a.et_price_no.setText("10");
        settle();
        // This reply claims success but carries no order data.
        StubServer.Handler served = server.on("api/Business/BusinessPay", r -> StubServer.reply(1, "下单成功"));
        try {
            a.btn_pay.performClick();
            // The pay button is enabled again instead of leaving the user stuck.
            await(a.btn_pay::isEnabled);
        } finally {
            server.on("api/Business/BusinessPay", served);
        }
        // With the real handler back, a second tap reaches the payment screen.
        submit(a, "10.00");
    }
}
