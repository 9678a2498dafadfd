/*
 * Checks the certification screen for logged-in members. open waits until the optional grid and
 * the top image have loaded. Tests then read item statuses from the grid adapters and tap items,
 * judging each tap by the toast it produces. Member 13612000006 is expected to be blocked from
 * edits, while member 13612000007's taps reach the item itself. The third test makes the
 * Cert/CertSetInfo request fail during a pull-to-refresh.
 */
package com.britevik.llj.activity.certification;

import android.view.View;
import android.widget.GridView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.model.CertificationModel;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class NecessaryActivityTest extends AppTest {

    /**
     * Shared by all three tests. It returns only once gv_kx holds 2 items and HOME_IMAGE2 is
     * saved, so later waits only need to cover the member's statuses.
     */
    private static NecessaryActivity_ open() throws Exception {
        final NecessaryActivity_ a = Robolectric.buildActivity(NecessaryActivity_.class).setup().get();
        final GridView kx = (GridView) a.findViewById(R.id.gv_kx);
        // The optional list is filled, the statuses applied and the top image fetched.
        await(() -> kx.getAdapter().getCount() == 2 && PrefsUtil.getString(a, "HOME_IMAGE2") != null);
        return a;
    }

    @Test
    public void showsItemsWithMemberStatusesAndBlocksEditsWhileALoanIsOpen() throws Exception {
        loginAs("13612000006", "loan1234");
        NecessaryActivity_ a = open();
        final GridView bb = (GridView) a.findViewById(R.id.gv_bb);
        // Item 0's IsTiJiao turning 2 marks the member's statuses as applied. The items alone, as
        // first listed, do not yet carry them.
        await(() -> ((CertificationModel) bb.getAdapter().getItem(0)).getIsTiJiao() == 2);
        assertEquals(3, bb.getAdapter().getCount());
        assertEquals("手机认证", ((CertificationModel) bb.getAdapter().getItem(2)).getName());
        assertEquals(1, ((CertificationModel) bb.getAdapter().getItem(2)).getIsTiJiao());
        assertEquals("http://127.0.0.1:18765/upload/cert_top.png", PrefsUtil.getString(a, "HOME_IMAGE2"));

        // The click sits inside await and is repeated on each poll. The blocking toast depends on
        // a reply that may not have landed at the first click.
        await(() -> {
            bb.performItemClick(bb.getAdapter().getView(1, null, bb), 1, 1);
            return "您有未处理完的订单，信息不能修改!".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void memberWithoutOpenLoanMayOpenAnItem() throws Exception {
        loginAs("13612000007", "loan1234");
        NecessaryActivity_ a = open();
        final GridView kx = (GridView) a.findViewById(R.id.gv_kx);
        // An IsTiJiao of 0 on the first optional item, with the screen still open, marks this
        // member's statuses as applied.
        await(() -> ((CertificationModel) kx.getAdapter().getItem(0)).getIsTiJiao() == 0 && !a.isFinishing());
        // The loan status answers 0,0: no block; the item itself is not supported here.
        await(() -> {
            kx.performItemClick(kx.getAdapter().getView(0, null, kx), 0, 0);
            return "暂不支持该认证".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aFailedReloadEndsThePullAndKeepsTheItemsOpenable() throws Exception {
        loginAs("13612000007", "loan1234");
        NecessaryActivity_ a = open();
        final GridView kx = (GridView) a.findViewById(R.id.gv_kx);
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) a.findViewById(R.id.refresh);
        // A reload that succeeds ends once its statuses have landed; its spinner is the first child.
        refresh.startRefresh();
        // The first reload must succeed and end before the failing one starts. Otherwise the
        // spinner check could be met by a pull that is still running.
        await(() -> refresh.getChildAt(0).getVisibility() != View.VISIBLE);
        // The path answers with result 0 only inside the block. whileFailing restores its handler
        // afterwards, even if the wait times out.
        whileFailing("Cert/CertSetInfo", () -> {
            refresh.startRefresh();
            await(() -> refresh.getChildAt(0).getVisibility() != View.VISIBLE);
        });
        // After the failed reload the grid still holds 2 items. A tap, with no await, still gives
        // the same toast as in the previous test.
        assertEquals(2, kx.getAdapter().getCount());
        kx.performItemClick(kx.getChildAt(0), 0, 0);
        assertEquals("暂不支持该认证", ShadowToast.getTextOfLatestToast());
    }
}
