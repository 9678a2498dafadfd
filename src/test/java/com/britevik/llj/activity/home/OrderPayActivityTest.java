/*
 * Tests the order payment screen in two ways: a cart checkout carried through the clearing screen
 * into payment, and orders opened directly by id and number. Each test logs in, builds the
 * activities it needs and clicks through them. It then checks the toast, the order and user rows
 * in the server store, and which order-list tabs were started. main holds the main screen so close
 * can tear it down after each test. orderLists empties the application's queue of started
 * activities, so startMain calls it first to discard the launches made while the main screen was
 * set up.
 */
package com.britevik.llj.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.main.MainActivity_;
import com.britevik.llj.activity.person.MyOrderListActivity_;
import com.britevik.llj.fragment.home.CartFragment;
import com.britevik.llj.payment.AlipayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.payment.PayClient;

import static com.britevik.llj.activity.home.ClearingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayActivityTest extends AppTest {
    /**
     * Stays null in tests that never call startMain; close checks for that before driving the
     * controller through pause, stop and destroy.
     */
    private ActivityController<MainActivity_> main;

    @After
    public void close() {
        if (main != null) main.pause().stop().destroy();
        // Sets the paid answer back to false so a test that set it to true does not carry that
        // into the next test.
        PayClient.setAnswerPaid(false);
    }

    /** The main screen (its cart tab hears the payment result), and the order lists started since. */
    private void startMain() {
        // setup takes the main screen through create, start and resume; the call that follows
        // consumes whatever it launched, so later calls see only new launches.
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        orderLists();
    }

    /** The tabs of the order lists started since the last call. */
    static List<Integer> orderLists() {
        List<Integer> tabs = new ArrayList<>();
        Intent i;
        // Pops each started intent from the application's shadow until the queue is empty. It
        // keeps only the num extra of intents aimed at MyOrderListActivity_, so any other launch
        // is consumed and dropped, and a missing num reads as -1.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (i.getComponent().getClassName().equals(MyOrderListActivity_.class.getName())) tabs.add(i.getIntExtra("num", -1));
        return tabs;
    }

    /**
     * Builds the payment screen the way the submit flow would, then returns once the credit line
     * contains 可用, which shows the credit data has loaded.
     */
    private static OrderPayActivity_ pay(int orderId, String no) throws Exception {
        Intent in = OrderPayActivity_.intent(RuntimeEnvironment.getApplication()).orderID(orderId).orderNo(no)
                .type(OrderPayActivity.OrderFromType.OrderFromTypeSubmit).get();
        final OrderPayActivity_ a = Robolectric.buildActivity(OrderPayActivity_.class, in).setup().get();
        await(() -> text(a, R.id.tv_sx).contains("可用"));
        return a;
    }

    @Test
    public void cartTabCheckoutPaidFromCreditOpensPaidOrdersOnce() throws Exception {
        loginAs("13580000005", "cart05");
        startMain();
        main.get().findViewById(R.id.rb_cart).performClick();
        // A one-slot array lets the lambda, which can only capture effectively final locals, hand
        // the cart fragment's view back out.
        final View[] cart = new View[1];
        await(() -> {
            // The fragments are scanned again on every check because the cart fragment may not be
            // attached yet; the list counts as loaded once it has more than one child view.
            for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments())
                if (f instanceof CartFragment) cart[0] = f.getView();
            ExpandableListView lv = cart[0] == null ? null : (ExpandableListView) cart[0].findViewById(R.id.lv_cart);
            return lv != null && lv.getChildCount() > 1;
        });
        ExpandableListView lv = cart[0].findViewById(R.id.lv_cart);
        // Taps the first row's merchant image and then calculate; the clearing intent is read from
        // the main activity's shadow, since the cart fragment starts it through that activity.
        lv.getChildAt(0).findViewById(R.id.iv_merchant).performClick();
        cart[0].findViewById(R.id.btn_calculate).performClick();
        Intent toClearing = shadowOf(main.get()).getNextStartedActivity();

        final ClearingActivity_ clearing = Robolectric.buildActivity(ClearingActivity_.class, toClearing).setup().get();
        // The 68.00 total is checked only after the 8.00 delivery fee and the deduction line have
        // both arrived.
        await(() -> "配送费(8.00元)".equals(text(clearing, R.id.tv_sendpay)) && text(clearing, R.id.tv_deduction).startsWith("可用"));
        assertEquals("￥68.00", text(clearing, R.id.tv_price));
        clearing.findViewById(R.id.tv_submit).performClick();
        // Submitting starts the payment screen after a server reply, so the test peeks until an
        // intent appears and only then pops it.
        await(() -> shadowOf(clearing).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(clearing).getNextStartedActivity();

        final OrderPayActivity_ a = Robolectric.buildActivity(OrderPayActivity_.class, toPay).setup().get();
        await(() -> "￥68.00".equals(text(a, R.id.tv_price)));
        // Before paying, the credit line offers 300.00, enough for the 68.00 order.
        assertEquals("授信支付(可用300.00)", text(a, R.id.tv_sx));
        a.findViewById(R.id.payButton).performClick();
        await(a::isFinishing);
        assertEquals(a.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // Status 1 marks the order paid, and user 3005's credit falls from 300 to 232, which is
        // 300 − 68.
        assertEquals(1, server.store.find("orders", "ID", toPay.getIntExtra("orderID", 0)).getIntValue("Status"));
        assertEquals(232.0, server.store.find("users", "ID", 3005).getDoubleValue("Credit"), 0.001);
        // A successful payment also finishes the clearing screen behind it.
        assertTrue(clearing.isFinishing());
        List<Integer> tabs = orderLists();
        // Exactly one order list opens, on tab 2; a second launch from another listener would make
        // the size 2.
        assertEquals(1, tabs.size());
        assertEquals(2, (int) tabs.get(0));
    }

    @Test
    public void creditShortOfTheAmountFailsAndOpensUnpaidOrders() throws Exception {
        loginAs("13580000003", "cart03");
        startMain();
        // The main screen is started first, as in the checkout flow, so its reaction to the result
        // is counted too.
        final OrderPayActivity_ a = pay(392, "LLJ20240301100000392");
        assertEquals("￥53.00", text(a, R.id.tv_price));
        a.findViewById(R.id.payButton).performClick();
        await(a::isFinishing);
        // The generic failure toast was shown, and the server's reason came after it as the latest
        // toast.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.pay_fail)));
        assertEquals("授信额度不足", ShadowToast.getTextOfLatestToast());
        // The order stays at status 0, and the user's credit stays at 10.00, which is less than
        // the 53.00 asked.
        assertEquals(0, server.store.find("orders", "ID", 392).getIntValue("Status"));
        assertEquals(10.0, server.store.find("users", "ID", 3003).getDoubleValue("Credit"), 0.001);
        List<Integer> tabs = orderLists();
        // One order list opens, on tab 1 for the unpaid order.
        assertEquals(1, tabs.size());
        assertEquals(1, (int) tabs.get(0));
    }

    @Test
    public void walletsGoThroughThePaymentStandIn() throws Exception {
        loginAs("13580000009", "cart09");
        OrderPayActivity_ a = pay(391, "LLJ20240301100000391");
        // Neither wallet installed.
        a.findViewById(R.id.ll_pay_alipay).performClick();
        // With no package registered for either wallet, pay stops at a toast naming the missing
        // app.
        a.findViewById(R.id.payButton).performClick();
        assertEquals("您还没安装支付宝噢，请使用其他支付方式！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_pay_wechat).performClick();
        a.findViewById(R.id.payButton).performClick();
        assertEquals("您还没安装微信噢，请使用其他支付方式！", ShadowToast.getTextOfLatestToast());

        // WeChat installed: the hand-off answers unpaid, and the app says the payment failed.
        PackageInfo wechat = new PackageInfo();
        // Registering a package under this name in the shadow package manager makes the screen
        // treat that wallet as installed.
        wechat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.payButton).performClick();
        Intent handOff = shadowOf(a).getNextStartedActivity();
        // The hand-off goes to AlipayActivity for either wallet. payType tells them apart, "1"
        // here and "0" for the other wallet below, and total_fee carries order 391's amount as
        // two-decimal text.
        assertEquals(AlipayActivity.class.getName(), handOff.getComponent().getClassName());
        assertEquals("1", handOff.getStringExtra("payType"));
        assertEquals("30.00", handOff.getStringExtra("total_fee"));
        Activity wallet = Robolectric.buildActivity(AlipayActivity.class, handOff).setup().get();
        // AlipayActivity is really run, and its result code and intent are fed back to the payment
        // screen as the system would deliver them on return.
        shadowOf(a).receiveResult(handOff, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals(a.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // Alipay installed and the stand-in told to answer paid.
        a = pay(391, "LLJ20240301100000391");
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.Launcher";
        // This wallet counts as installed when a view intent for its URI scheme resolves, so a
        // ResolveInfo is registered for that exact intent instead of installing a package.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        // PayClient is told to answer paid; close sets it back.
        PayClient.setAnswerPaid(true);
        a.findViewById(R.id.ll_pay_alipay).performClick();
        a.findViewById(R.id.payButton).performClick();
        handOff = shadowOf(a).getNextStartedActivity();
        assertEquals("0", handOff.getStringExtra("payType"));
        wallet = Robolectric.buildActivity(AlipayActivity.class, handOff).setup().get();
        shadowOf(a).receiveResult(handOff, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals(a.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }
}
