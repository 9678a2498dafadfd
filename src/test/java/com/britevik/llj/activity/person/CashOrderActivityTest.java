/*
 * Tests the loan-order screen, whose tabs are CashOrderFragment instances told apart by order
 * status: -1 is the all tab and 1 is the audit tab. Each test logs in as a borrower, finds the
 * tab's list and waits for its rows. It then works on adapter-built views: cancelling through the
 * confirm dialog, opening the contract in the web screen or the detail screen. Afterwards it reads
 * the loan's LoanStatus from the server store.
 */
package com.britevik.llj.activity.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.fragment.person.CashOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashOrderActivityTest extends AppTest {

    /**
     * Walks the fragments currently attached to the activity's support manager. It returns null
     * when no tab with that status has been added, so it must be called after setup.
     */
    private static CashOrderFragment tab(CashOrderActivity_ a, int status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof CashOrderFragment && ((CashOrderFragment) f).getOrderStatus() == status)
                return (CashOrderFragment) f;
        return null;
    }

    /**
     * Builds a new row view on every call, so a row read after a change reflects the adapter's
     * current data and not an older view.
     */
    private static View row(CashOrderFragment f, int position) {
        ListView list = (ListView) f.getView().findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsLoansCancelsOneAndOpensContractAndDetail() throws Exception {
        loginAs("13612000003", "loan1234");
        CashOrderActivity_ a = Robolectric.buildActivity(CashOrderActivity_.class).setup().get();
        final CashOrderFragment all = tab(a, -1);
        final ListView list = (ListView) all.getView().findViewById(R.id.listView);
        // This borrower has four loans. Row 0 is JK7301, still under review, so its action button
        // offers cancellation.
        await(() -> list.getAdapter().getCount() == 4);
        View first = row(all, 0);
        assertEquals("JK7301", text(first, R.id.num));
        assertEquals("审核中", text(first, R.id.statusTV));
        assertEquals("取消借款", text(first, R.id.cancelBN));

        first.findViewById(R.id.cancelBN).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // row(all, 0) is rebuilt inside the lambda, so each poll sees the refreshed status text.
        await(() -> "已取消".equals(text(row(all, 0), R.id.statusTV)));
        synchronized (server.store) {
            // 5 is the status the store records for a cancelled loan.
            assertEquals(5, server.store.find("loans", "ID", 7301).getIntValue("LoanStatus"));
        }

        View second = row(all, 1);
        // For the second loan the same button shows the repayment label, so that loan offers no
        // cancel.
        assertEquals("还款", text(second, R.id.cancelBN));
        second.findViewById(R.id.ht).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        WebActivity_ w = Robolectric.buildActivity(WebActivity_.class, web).setup().get();
        final WebView page = (WebView) w.findViewById(R.id.webView);
        // The contract is loaded as HTML data rather than from a URL. The test waits for that
        // load, then checks that the loan number and the borrower name were filled into the page.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("JK7302") && html.contains("孙三"));
        assertEquals("借款合同", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());

        second.findViewById(R.id.lookBN).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        CashOrderDetailActivity_ da = Robolectric.buildActivity(CashOrderDetailActivity_.class, detail).setup().get();
        ListView rows = (ListView) da.findViewById(R.id.listView);
        // The detail screen lists 14 label and value rows, and the last one, index 13, holds the
        // status text for a loan awaiting repayment.
        assertEquals(14, rows.getAdapter().getCount());
        View status = rows.getAdapter().getView(13, null, rows);
        assertEquals("待还款", ((TextView) status.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void statusTabFiltersAndCancelRefusedOncePaidOut() throws Exception {
        loginAs("13612000009", "loan1234");
        CashOrderActivity_ a = Robolectric.buildActivity(CashOrderActivity_.class).setup().get();
        // Status 1 selects the under-review tab, which for this borrower lists only loan JK7901.
        final CashOrderFragment audit = tab(a, 1);
        final ListView list = (ListView) audit.getView().findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 1);
        View r = row(audit, 0);
        assertEquals("JK7901", text(r, R.id.num));

        // Staff start the payout while the list is open: the cancel is refused and the loan stays.
        synchronized (server.store) {
            // Only the store changes here. The row built earlier still shows the cancel button
            // from the old status, so the refusal has to come from the server.
            server.store.find("loans", "ID", 7901).put("LoanStatus", 2);
        }
        r.findViewById(R.id.cancelBN).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal comes back as a toast after the request returns, hence the await. The store
        // check then shows status 2 left untouched.
        await(() -> "该借款不能取消".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store) {
            assertEquals(2, server.store.find("loans", "ID", 7901).getIntValue("LoanStatus"));
        }
    }
}
