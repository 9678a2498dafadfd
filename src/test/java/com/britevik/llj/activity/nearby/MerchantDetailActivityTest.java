/*
 * Robolectric tests of the merchant detail screen and the screens it opens: the photo viewer, the
 * comment list with its two tabs, the other-stores list and the login screen. Each test builds an
 * activity from an intent, clicks its views and reads the intent it started through the shadow,
 * using await where the screen loads over the network. whileFailing makes one stub endpoint fail
 * for the length of a block. collection reads favourites from the stub server's store under its
 * lock, so tests can check both what the screen shows and what was stored.
 */
package com.britevik.llj.activity.nearby;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.adapter.CommentAdapter;
import com.britevik.llj.fragment.home.MerchantCommentListFragment;
import com.britevik.llj.model.CommentModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantDetailActivityTest extends AppTest {

    /** The detail as the home tab's merchant links open it: ID, type 1 and the device's coordinates. */
    static MerchantDetailActivity_ open(int id) throws Exception {
        Intent in = MerchantDetailActivity_.intent(RuntimeEnvironment.getApplication()).ID(id).type(1)
                .X(117.2).Y(39.13).leixing(1).get();
        final MerchantDetailActivity_ a = Robolectric.buildActivity(MerchantDetailActivity_.class, in).setup().get();
        // The detail arrives asynchronously; until detailModel is set, the merchant fields are
        // still empty.
        await(() -> a.detailModel != null);
        return a;
    }

    private static String started(MerchantDetailActivity_ a, View v) {
        v.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so successive calls each
        // see the next screen started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsMerchantAndOpensPhotosCommentsAndOtherStores() throws Exception {
        final MerchantDetailActivity_ a = open(401);
        // Comments load apart from the detail, so they get their own wait.
        await(() -> a.commentDatas.size() == 4);
        assertEquals("老津门包子铺", a.tv_merchant.getText().toString());
        assertEquals("4.2分", a.tv_score.getText().toString());
        assertTrue(a.tv_discount.getText().toString().startsWith("8.0折"));
        assertEquals(4, a.commentDatas.size());
        assertEquals(View.VISIBLE, a.tv_more.getVisibility());
        assertEquals(3, a.lv_nearby.getAdapter().getCount());

        a.merchantBanner.findViewById(R.id.iv_banner).performClick();
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity_.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("paths").size());
        assertEquals(MerchantCommentListActivity_.class.getName(), started(a, a.tv_more));
        a.btn_zuijin.performClick();
        Intent others = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherMerchantActivity_.class.getName(), others.getComponent().getClassName());
        assertEquals(401, others.getIntExtra("businessid", 0));

        // Built from the started intent itself, so the other-stores screen sees exactly the extras
        // the detail passed on.
        final OtherMerchantActivity_ o = Robolectric.buildActivity(OtherMerchantActivity_.class, others).setup().get();
        await(() -> o.merchants.size() == 2);
        o.lv_merchant.performItemClick(null, 0, 0);
        Intent store = shadowOf(o).getNextStartedActivity();
        // The device coordinates given to the detail travel through the other-stores screen into
        // the store it opens.
        assertEquals(117.2, store.getDoubleExtra("X", 0), 0.0001);
        assertEquals(39.13, store.getDoubleExtra("Y", 0), 0.0001);
        o.btn_left.performClick();
        assertTrue(o.isFinishing());
    }

    @Test
    public void discountSheetIsShownAgainAfterTheScreenIsRecreated() throws Exception {
        Intent in = MerchantDetailActivity_.intent(RuntimeEnvironment.getApplication()).ID(401).type(1)
                .X(117.2).Y(39.13).leixing(1).get();
        org.robolectric.android.controller.ActivityController<MerchantDetailActivity_> c =
                Robolectric.buildActivity(MerchantDetailActivity_.class, in).setup();
        await(() -> c.get().detailModel != null);
        c.get().findViewById(R.id.ll_discount).performClick();
        // Recreating destroys and rebuilds the activity; the sheet must come back from the
        // fragment manager by its tag, still showing its single discount row.
        c.recreate();
        // The sheet is a framework DialogFragment, so it is found through getFragmentManager, not
        // the support manager.
        android.app.DialogFragment sheet = (android.app.DialogFragment) c.get().getFragmentManager().findFragmentByTag("BottomFragment");
        android.widget.ListView rows = (android.widget.ListView) sheet.getDialog().findViewById(R.id.lv_discount);
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void favouriteNeedsLoginThenTurnsOffAndOn() throws Exception {
        final MerchantDetailActivity_ a = open(403);
        // Not logged in yet, so the favourite state starts at 0 even though the account used below
        // holds this merchant.
        assertEquals(0, a.collectstatus);
        // Favouriting without a login asks first, and the dialog's positive button leads to the
        // login screen.
        a.btn_right.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());

        loginAs("13590000003", "123456"); // 403 is already one of this member's favourites
        // Returning RESULT_OK from login leaves the detail showing the member's favourite state,
        // 1, with still one banner after the second load.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        await(() -> a.collectstatus == 1);
        assertEquals(1, a.bannerDatas.size());
        a.btn_right.performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Member 4003 is the account logged in; its stored favourite row for 403 is gone after
        // this toggle and back after the next.
        assertNull(collection(4003, 403));
        assertEquals(0, a.collectstatus);
        a.btn_right.performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(collection(4003, 403));
    }

    @Test
    public void beforeTheDetailLoadsItsButtonsWaitAndMoreCommentsStillOpen() throws Exception {
        loginAs("13590000003", "123456");
        final MerchantDetailActivity_[] a = new MerchantDetailActivity_[1];
        // With the detail request failing, the screen still shows the more-comments link once its
        // loading dialog closes.
        whileFailing("api/Business/getBusiness", () -> {
            Intent in = MerchantDetailActivity_.intent(RuntimeEnvironment.getApplication()).ID(401).type(1).X(117.2).Y(39.13).get();
            a[0] = Robolectric.buildActivity(MerchantDetailActivity_.class, in).setup().get();
            // getLatestDialog is non-null here because the screen shows a loading dialog while it
            // fetches.
            await(() -> a[0].tv_more.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        });
        // Without a loaded detail, neither of these taps may start anything; the null check below
        // proves it.
        a[0].btn_right.performClick();
        a[0].btn_zuijin.performClick();
        a[0].tv_more.performClick();
        Intent more = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(MerchantCommentListActivity_.class.getName(), more.getComponent().getClassName());
        // The comment list gets the ID from the intent, so it opens even though the detail never
        // arrived.
        assertEquals(401, more.getIntExtra("ID", 0));
        assertNull(shadowOf(a[0]).getNextStartedActivity());
    }

    @Test
    public void otherStoresHideTheirDialogWhenARefreshOverlapsTheFirstLoad() throws Exception {
        Intent in = OtherMerchantActivity_.intent(RuntimeEnvironment.getApplication()).businessid(401).X(117.2).Y(39.13).get();
        final OtherMerchantActivity_ o;
        // The first load and the refresh are both sent before the lock is released, so their
        // replies overlap.
        synchronized (server.store) { // the server answers neither request until both are out
            o = Robolectric.buildActivity(OtherMerchantActivity_.class, in).setup().get();
            o.refresh_layout.startRefresh();
        }
        // The list must end with the two stores, not twice that, and with the loading dialog
        // hidden.
        await(() -> o.merchants.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewPhotoOpensThePhotosOfItsOwnRow() throws Exception {
        final MerchantDetailActivity_ a = open(401);
        List<CommentModel.CommentDataModel> rows = new ArrayList<>();
        for (String img : new String[]{"a1.png,a2.png", "b1.png"}) {
            CommentModel.CommentDataModel m = new CommentModel.CommentDataModel();
            m.setIMG(img);
            rows.add(m);
        }
        CommentAdapter adapter = new CommentAdapter(a, rows, R.layout.item_listview_comment);
        // Row 1 is bound after row 0, so a tap on row 0's second photo must still open row 0's
        // comma-split paths, at position 1.
        View first = adapter.getView(0, null, a.lv_comment);
        adapter.getView(1, null, a.lv_comment);
        ((android.widget.GridView) first.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList("a1.png", "a2.png"), photos.getStringArrayListExtra("paths"));
        assertEquals(1, photos.getIntExtra("position", 0));
    }

    @Test
    public void commentTabsShowAllOrOnlyThoseWithPhotos() throws Exception {
        Intent in = MerchantCommentListActivity_.intent(RuntimeEnvironment.getApplication()).ID(401).get();
        final MerchantCommentListActivity_ a = Robolectric.buildActivity(MerchantCommentListActivity_.class, in).setup().get();
        final List<MerchantCommentListFragment> tabs = new ArrayList<>();
        // Each tab is a MerchantCommentListFragment; their order in the manager is not relied on.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) tabs.add((MerchantCommentListFragment) f);
        // Switches to the second tab before waiting, so that both tabs have loaded their rows.
        a.viewpager.setCurrentItem(1);
        await(() -> tabs.size() == 2 && rows(tabs.get(0)).getCount() + rows(tabs.get(1)).getCount() == 6);
        // The tab with a single row is the photos-only one; with, say, 5 rows under all and 1
        // under photos, the sum is the 6 waited for.
        android.widget.Adapter photos = rows(tabs.get(rows(tabs.get(0)).getCount() == 1 ? 0 : 1));
        assertEquals(1, photos.getCount());
        assertEquals("包子皮薄馅大", ((CommentModel.CommentDataModel) photos.getItem(0)).getContent());
    }

    @Test
    public void failedLoadMoreOfCommentsStopsItsSpinner() throws Exception {
        Intent in = MerchantCommentListActivity_.intent(RuntimeEnvironment.getApplication()).ID(401).get();
        final MerchantCommentListActivity_ a = Robolectric.buildActivity(MerchantCommentListActivity_.class, in).setup().get();
        MerchantCommentListFragment all = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (((MerchantCommentListFragment) f).getType() == 0) all = (MerchantCommentListFragment) f;
        final Fragment tab = all;
        await(() -> rows(tab).getCount() >= 5);
        final TwinklingRefreshLayout layout = (TwinklingRefreshLayout) tab.getView().findViewById(R.id.refresh_layout);
        // The refresh layout's second child is taken as the load-more spinner.
        final View spinner = layout.getChildAt(1);
        whileFailing("api/Business/BusinessEvaluation", () -> {
            Gestures.pullUp(layout);
            // The spinner shows during the failing load and must hide again once it fails.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            await(() -> spinner.getVisibility() != View.VISIBLE);
        });
    }

    private static android.widget.Adapter rows(Fragment f) {
        return ((android.widget.ListView) f.getView().findViewById(R.id.lv_comment)).getAdapter();
    }

    /**
     * Returns the member's stored favourite row for merchant id, or null when there is none;
     * reading under the store's lock keeps it apart from server threads.
     */
    static Object collection(int mid, int id) {
        synchronized (server.store) {
            for (com.alibaba.fastjson.JSONObject c : server.store.where("merchant_collections", "MemberID", mid))
                if (c.getIntValue("BusinessID") == id) return c;
        }
        return null;
    }
}
