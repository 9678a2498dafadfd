/*
 * Tests the repayment screen for a loan id. Renewal and repayment are priced from the loan data
 * and passed to the recharge screen, which either hands off to a web pay page or submits a
 * transfer for checking. Results are read from the loanpays rows in the server store, inside a
 * block synchronized on the store. wheel and wheelOrEdit find the picker and the remark field in
 * dialog view trees. ok taps a dialog's positive button and then drains the main looper.
 */
package com.britevik.llj.activity.loan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepaymentActivityTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RepaymentActivity_ open(int loanid) {
        // The intent is built by hand with the loanid extra.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RepaymentActivity_.class).putExtra("loanid", loanid);
        return Robolectric.buildActivity(RepaymentActivity_.class, i).setup().get();
    }

    private static JSONObject payment(int id) {
        synchronized (server.store) {
            return server.store.find("loanpays", "ID", id);
        }
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null if there is
     * none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    @Test
    public void renewalIsPricedAppliedForAndPaidOnline() throws Exception {
        loginAs("13612000004", "loan1234");
        final RepaymentActivity_ a = open(7401);
        // Once the renewal term reads 7 days, the amount owed, the due date and the renewal figure
        // have all loaded.
        await(() -> "7天".equals(text(a, R.id.tv_xu)));
        assertEquals("1057.00", text(a, R.id.tv_money));
        assertEquals("2030-06-30", text(a, R.id.tv_date));
        assertEquals("1025.20", text(a, R.id.tv_money_xu));

        a.findViewById(R.id.btnXu).performClick();
        // Choosing renewal prices it at 67.00.
        await(() -> "67.00".equals(text(a, R.id.tv_total)));
        a.findViewById(R.id.btn_goxu).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        final RepaymentRechargeActivity_ pay = Robolectric.buildActivity(RepaymentRechargeActivity_.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("67.00", text(pay, R.id.tv_money));
        // The recharge screen's renewid points to a loanpays row already created as a renewal,
        // with ObjectType 0 and 7 days.
        JSONObject p = payment(pay.repayModel.getRenewid());
        assertEquals(0, p.getIntValue("ObjectType"));
        assertEquals(7, p.getIntValue("Days"));

        // Submitting opens the web pay page for that row, and the test fetches the URL itself to
        // check that the page shows loan JK7401, ¥67.00 and the unpaid state. The row stays at
        // status 0 because nothing was paid.
        pay.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("Loan/PayPage?renewid=" + p.getIntValue("ID")));
        String page = new java.util.Scanner(new java.net.URL(web.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("JK7401") && page.contains("¥67.00") && page.contains("未支付"));
        assertEquals(0, payment(p.getIntValue("ID")).getIntValue("Status"));
    }

    @Test
    public void repaymentByTransferNeedsARemarkAndWaitsForCheck() throws Exception {
        loginAs("13612000004", "loan1234");
        final RepaymentActivity_ a = open(7401);
        await(() -> "1057.00".equals(text(a, R.id.tv_money)));
        a.findViewById(R.id.btn_repayment).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        final RepaymentRechargeActivity_ pay = Robolectric.buildActivity(RepaymentRechargeActivity_.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("1057.00", text(pay, R.id.tv_money));

        pay.findViewById(R.id.ll_select_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 on the picker switches the pay style shown.
        wheel(picker.getWindow().getDecorView()).setValue(1);
        ok(picker);
        assertEquals("支付宝支付", text(pay, R.id.tv_payStyle));

        // A transfer needs a remark first, and confirming an empty one is refused with a toast.
        pay.findViewById(R.id.btn_submit).performClick();
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ok(remark);
        assertEquals("请输入转账备注", ShadowToast.getTextOfLatestToast());

        // With a remark entered, both screens finish, and the row records pay type 1, status 1
        // (awaiting check) and the full 1057.00.
        pay.findViewById(R.id.btn_submit).performClick();
        remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) wheelOrEdit(remark.getWindow().getDecorView())).setText("13612000004李四");
        ok(remark);
        await(pay::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JSONObject p = payment(pay.repayModel.getRenewid());
        assertEquals(1, p.getIntValue("PayType"));
        assertEquals(1, p.getIntValue("Status"));
        assertEquals(1057.0, p.getDoubleValue("PayMoney"), 0.001);
    }

    /** Taps the dialog's positive button (the dialog hands the tap on through the main looper). */
    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View wheelOrEdit(View v) {
        // Returns the first EditText found depth-first, or null; pickers are not matched.
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View p = wheelOrEdit(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    @Test
    public void overdueLoanCannotBeRenewedAndRenewalsStopAtTheLimit() throws Exception {
        loginAs("13612000005", "loan1234");
        final RepaymentActivity_ a = open(7501);
        // Loan 7501 is overdue, so the amount owed exceeds the on-time 1057, and renewing is
        // refused with a toast while nothing starts.
        await(() -> text(a, R.id.tv_date_diff).startsWith("您已逾期"));
        assertTrue(Double.parseDouble(text(a, R.id.tv_money)) > 1057);
        a.findViewById(R.id.btn_goxu).performClick();
        assertEquals("您已逾期，请进行还款操作!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        loginAs("13612000008", "loan1234");
        // Loan 7801 has used all its renewals, so the limit toast appears when the screen loads.
        final RepaymentActivity_ b = open(7801);
        await(() -> "已到达最大续借次数".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count is saved so the renew tap's toast is awaited as a new one, not matched
        // against the one from loading.
        final int shown = ShadowToast.shownToastCount();
        b.findViewById(R.id.btn_goxu).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("已到达最大续借次数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
        // No loanpays row is created for the loan that reached its renewal limit.
        synchronized (server.store) {
            assertTrue(server.store.where("loanpays", "LoanID", 7801).isEmpty());
        }
    }

    @Test
    public void withoutTheLoanInfoButtonsDoNothingAndTheRenewTabListsEachTermOnce() throws Exception {
        loginAs("13612000004", "loan1234");
        // While the loan info call fails, every button is tapped with no loan data. The fee
        // details stay hidden and nothing starts, yet the term picker still offers exactly 2
        // entries.
        whileFailing("Loan/MyApplyLoan", () -> {
            final RepaymentActivity_ a = open(7401);
            settle();
            for (int id : new int[]{R.id.btn_wen_daoqi, R.id.btn_repayment, R.id.btnXu, R.id.btn_lixi, R.id.btn_wen_daoqi_xu, R.id.btn_goxu})
                a.findViewById(id).performClick();
            settle();
            assertEquals(View.GONE, a.findViewById(R.id.rlt_fyxq).getVisibility());
            assertNull(shadowOf(a).getNextStartedActivity());
            a.findViewById(R.id.ll_select_date).performClick();
            assertEquals(2, wheel(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).getDisplayedValues().length);
        });
    }
}
