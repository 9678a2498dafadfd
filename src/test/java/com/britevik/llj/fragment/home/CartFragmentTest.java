/*
 * Robolectric tests of the cart tab of the main screen, run against the stub server. The cart is
 * an expandable list grouped by supplier. Selecting lines updates the total and the item count,
 * and only one supplier can check out at a time. Quantity changes are saved on the server, and a
 * tap on a line opens its product. openCart logs in and waits for rows, row maps a group and child
 * to their on-screen view, text reads the screen's bars, and tap sends real touch events so the
 * list's own item-click handling runs. Further cases cover deleting in edit mode, quantity bounds,
 * and an expired session on return to the tab.
 */
package com.britevik.llj.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.ClearingActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.main.MainActivity_;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lays every row out, so row() finds each child among the visible views without
 * scrolling.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class CartFragmentTest extends AppTest {
    private ActivityController<MainActivity_> main;
    private ExpandableListView lv;
    private View cart;

    @After
    public void close() {
        // Destroys the main screen after each case that opened one, so its fragments do not carry
        // into the next.
        if (main != null) main.pause().stop().destroy();
    }

    /** Logs in, opens the cart tab of the main screen and waits for the list. */
    private void openCart(String phone, String pwd) throws Exception {
        loginAs(phone, pwd);
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        main.get().findViewById(R.id.rb_cart).performClick();
        // The cart fragment is looked up again on each poll, since it attaches after the tab
        // click; the wait ends once it has groups and laid-out rows.
        await(() -> {
            for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments())
                if (f instanceof CartFragment) cart = f.getView();
            lv = cart == null ? null : (ExpandableListView) cart.findViewById(R.id.lv_cart);
            return lv != null && lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() > 0
                    && lv.getChildCount() > 0;
        });
    }

    private View row(int group, int child) {
        // Group headers count in flat positions, so group 0 child 1 is flat 2; subtracting the
        // first visible position turns that into the child index among laid-out views.
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return lv.getChildAt(flat - lv.getFirstVisiblePosition());
    }

    /** A text of the cart screen's own bars (the rows have a tv_price too). */
    private String text(int id) {
        // Rows carry a tv_price as well, so the price is read inside the total bar.
        View bar = id == R.id.tv_price ? cart.findViewById(R.id.ll_total_price) : cart;
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    private int quantity(int cartLine) {
        // Reads the quantity the server has stored for that cart line ID.
        return server.store.find("cart", "ID", cartLine).getIntValue("Quantity");
    }

    /** A finger tap on the view's centre, as the list sees it. */
    private static void tap(View list, View v) {
        int[] at = new int[2], base = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(base);
        // The centre of v in coordinates relative to the list, since dispatchTouchEvent takes the
        // list's own coordinates.
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 200 ms between down and up makes a tap, and idling afterwards runs the click the
        // list posts.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void cartTabListsBySupplierSelectsChangesAndChecksOut() throws Exception {
        openCart("13580000001", "cart01");
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        assertEquals("劳保自营店", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_merchant)).getText().toString());
        assertEquals("防滑劳保鞋", ((TextView) row(0, 1).findViewById(R.id.tv_name)).getText().toString());
        // Nothing is selected yet, so checkout is disabled.
        assertFalse(cart.findViewById(R.id.btn_calculate).isEnabled());

        // One line, then its whole supplier group.
        row(0, 0).findViewById(R.id.iv_choose).performClick();
        // The first line costs 45.00; choosing the whole group gives 70.00, so the two shoes cost
        // 12.50 each, and the count is 1 + 2 = 3 pieces.
        assertEquals("￥45.00", text(R.id.tv_price));
        lv.getChildAt(0).findViewById(R.id.iv_merchant).performClick();
        assertEquals("￥70.00", text(R.id.tv_price));
        assertEquals("结算(3件)", text(R.id.btn_calculate));

        // Another supplier's line can't join the selection.
        row(1, 0).findViewById(R.id.iv_choose).performClick();
        // The other supplier's line is refused with a toast.
        assertEquals("暂不支持多个多个商家同时结算", ShadowToast.getTextOfLatestToast());

        // +1 on the shoes: the server keeps it, the total follows.
        row(0, 1).findViewById(R.id.iv_add).performClick();
        // Waits for the server's quantity of 3 and the new total, 45.00 + 3 × 12.50 = 82.50.
        await(() -> quantity(312) == 3 && "￥82.50".equals(text(R.id.tv_price)));
        assertEquals("3", ((EditText) row(0, 1).findViewById(R.id.et_num)).getText().toString());
        assertEquals("结算(4件)", text(R.id.btn_calculate));

        // Tapping a line opens its product (the commodity, not the cart line).
        tap(lv, row(0, 1));
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("ID", 0));

        cart.findViewById(R.id.btn_calculate).performClick();
        Intent clearing = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ClearingActivity_.class.getName(), clearing.getComponent().getClassName());
        CartModel chosen = (CartModel) clearing.getSerializableExtra("cartModel");
        // Only the chosen supplier, 31, is passed on, with both of its lines.
        assertEquals(31, chosen.getSupplierID());
        assertEquals(2, chosen.getSupplierCommodity().size());
        // The second line carries the raised quantity of 3.
        assertEquals(3, chosen.getSupplierCommodity().get(1).getQuantity());
    }

    @Test
    public void editModeDeletesTheChosenLinesAcrossSuppliers() throws Exception {
        openCart("13580000002", "cart02");
        // Edit mode turns the checkout button into delete, and there lines from different
        // suppliers can be chosen together.
        cart.findViewById(R.id.btn_right).performClick();
        assertEquals("删除", text(R.id.btn_calculate));
        row(0, 0).findViewById(R.id.iv_choose).performClick();
        row(1, 0).findViewById(R.id.iv_choose).performClick();
        cart.findViewById(R.id.btn_calculate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the server holds no lines for member 3002 and the list has no groups.
        await(() -> server.store.where("cart", "MemberID", 3002).isEmpty()
                && lv.getExpandableListAdapter().getGroupCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, edit mode ends and the empty layout is shown.
        assertEquals("编辑", text(R.id.btn_right));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.blankLayout).getVisibility());
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() throws Exception {
        openCart("13580000004", "cart04");
        EditText num = row(0, 0).findViewById(R.id.et_num);
        // Down from 1 sends nothing.
        int toasts = ShadowToast.shownToastCount();
        row(0, 0).findViewById(R.id.iv_reduce).performClick();
        // Idling 300 ms gives any request or toast time to appear before the count is compared.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("1", num.getText().toString());
        // The stock (5) refuses a sixth; field and store keep the old number.
        num.setText("5");
        row(0, 0).findViewById(R.id.iv_add).performClick();
        await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", num.getText().toString());
        // The server still holds 1: the typed 5 and the refused 6 were both left unsaved.
        assertEquals(1, quantity(317));
        assertTrue(cart.findViewById(R.id.ll_total_price).getVisibility() == View.VISIBLE);
    }

    @Test
    public void expiredSessionOnReturnAsksToLogInAgainAndKeepsTheList() throws Exception {
        openCart("13580000004", "cart04");
        // Dropping the session on the server makes the next request with the saved token fail.
        server.store.sessions.remove(PrefsUtil.getString(main.get(), "token"));
        main.get().findViewById(R.id.rb_home).performClick();
        // Switching away and back reloads the cart with the stale token.
        main.get().findViewById(R.id.rb_cart).performClick();
        // The app clears the saved token once the server refuses it.
        await(() -> PrefsUtil.getString(main.get(), "token") == null);
        assertEquals("请重新登录...", ShadowToast.getTextOfLatestToast());
        // The list loaded before the session expired stays on screen, and the empty layout stays
        // hidden.
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        assertEquals(View.GONE, cart.findViewById(R.id.blankLayout).getVisibility());
    }
}
