/*
 * Tests the points screens built on balance-change logs. The points list pages ten changes at a
 * time, newest first, and shows the balance in its header. Signing in from that screen adds a
 * change and reloads the list. The credit and welfare screens list only their own kind of change,
 * and a welfare page that fails to load is asked for again.
 */
package com.britevik.llj.activity.person;

import android.widget.ListView;

import com.britevik.llj.R;
import com.britevik.llj.model.CreditpointModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class IntegralActivityTest extends MineTest {

    @Test
    public void pointsArePagedFromTheBalanceChanges() throws Exception {
        loginAs("13510000005", "123456");
        final IntegralActivity_ a = Robolectric.buildActivity(IntegralActivity_.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_jifen);
        // Member 5005 has twelve points changes, so the first page holds ten.
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("500.0", text(a, R.id.tv_jifen));
        CreditpointModel newest = (CreditpointModel) list.getAdapter().getItem(0);
        assertEquals("签到", newest.getChangeType());
        assertEquals(1, newest.getIsPlus());
        loadMore((TwinklingRefreshLayout) a.findViewById(R.id.layout_refresh));
        // The second page adds the last two, and the oldest is a 20-point deduction with IsPlus 0.
        await(() -> list.getAdapter().getCount() == 12);
        CreditpointModel oldest = (CreditpointModel) list.getAdapter().getItem(11);
        assertEquals("积分抵扣", oldest.getChangeType());
        assertEquals(0, oldest.getIsPlus());
        assertEquals(20.0, oldest.getChange(), 0.001);

        // Signing in reloads page 1 afresh: today's 签到 on top, nothing repeated.
        a.findViewById(R.id.btn_qiandao).performClick();
        // The sign-in screen is built from the intent the points screen started, and its button
        // becomes enabled once the sign-in state has loaded.
        SignInActivity_ sign = Robolectric.buildActivity(SignInActivity_.class, next(a)).setup().get();
        await(() -> sign.findViewById(R.id.btn_qiandao).isEnabled());
        sign.findViewById(R.id.btn_qiandao).performClick();
        // Signing in adds 5 points, so the balance goes from 500 to 505.
        await(() -> "505.0".equals(text(a, R.id.tv_jifen)));
        // The count is back to 10 because the reload replaces both pages with page 1, which starts
        // with the new 5-point change.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(5.0, ((CreditpointModel) list.getAdapter().getItem(0)).getChange(), 0.001);
    }

    @Test
    public void creditAndWelfareListTheirOwnChanges() throws Exception {
        loginAs("13510000005", "123456");
        final CreditpointsActivity_ c = Robolectric.buildActivity(CreditpointsActivity_.class).setup().get();
        final ListView credit = c.findViewById(R.id.lv_jifen);
        // The same member's credit list has a single change and a balance of 3005.
        await(() -> credit.getAdapter().getCount() == 1);
        assertEquals("3005.0", text(c, R.id.tv_jifen));
        assertEquals("授信额度", ((CreditpointModel) credit.getAdapter().getItem(0)).getChangeType());
        final CompanyBenefitActivity_ w = Robolectric.buildActivity(CompanyBenefitActivity_.class).setup().get();
        final ListView welfare = w.findViewById(R.id.lv_jifen);
        await(() -> welfare.getAdapter().getCount() == 1);
        assertEquals("50.0", text(w, R.id.tv_jifen));
        assertEquals("公司福利发放", ((CreditpointModel) welfare.getAdapter().getItem(0)).getChangeType());
    }

    @Test
    public void aFailedWelfarePageIsAskedForAgain() throws Exception {
        synchronized (server.store) {
            // Eleven welfare changes of 10 are logged for member 5009, so its welfare list needs
            // two pages.
            for (int i = 0; i < 11; i++) server.store.change(5009, "Welfare", 10, "公司福利发放");
        }
        loginAs("13510000009", "123456");
        final CompanyBenefitActivity_ w = Robolectric.buildActivity(CompanyBenefitActivity_.class).setup().get();
        final ListView welfare = w.findViewById(R.id.lv_jifen);
        final TwinklingRefreshLayout layout = w.findViewById(R.id.layout_refresh);
        await(() -> welfare.getAdapter().getCount() == 10);
        // The welfare endpoint fails during the first pull-up, and the second must fetch that page
        // again to show the 11th row.
        whileFailing("api/LogWelfare/List", () -> loadMore(layout));
        loadMore(layout);
        assertEquals(11, welfare.getAdapter().getCount());
    }
}
