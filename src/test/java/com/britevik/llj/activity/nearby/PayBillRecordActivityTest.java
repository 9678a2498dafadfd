/*
 * Robolectric tests of the member's pay-bill records: a refund request, a review with photos
 * started from a record row, and paging when load-more fails. records logs in and waits for the
 * first bills. tap binds the row for one bill ID through the adapter and clicks the visible button
 * with the given label. refund fills the open dialog's amount and presses its done button. Stored
 * bills and comments are read from the stub server's store under its lock, and rows a test adds
 * are removed again in finally.
 */
package com.britevik.llj.activity.nearby;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.Gestures;
import com.britevik.llj.R;
import com.britevik.llj.model.PayBillRecordModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayBillRecordActivityTest extends AppTest {

    private static PayBillRecordActivity_ records() throws Exception {
        loginAs("13590000003", "123456");
        final PayBillRecordActivity_ a = Robolectric.buildActivity(PayBillRecordActivity_.class).setup().get();
        await(() -> a.mDatas.size() >= 3);
        return a;
    }

    /** Taps the row's button labelled text on the bill with this ID. */
    private static void tap(PayBillRecordActivity_ a, int billId, String text) {
        for (int i = 0; i < a.mDatas.size(); i++) {
            if (a.mDatas.get(i).getID() != billId) continue;
            // Binding a fresh view through the adapter reaches rows the list may not have laid
            // out.
            View row = a.lv_paybill.getAdapter().getView(i, null, a.lv_paybill);
            // The label may sit on either row button, so both are checked, and only visible ones
            // count.
            for (int id : new int[]{R.id.btn_1, R.id.btn_2}) {
                Button b = (Button) row.findViewById(id);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(text)) {
                    b.performClick();
                    return;
                }
            }
        }
        // Reached when no row for the bill shows that label.
        throw new AssertionError("no " + text + " on bill " + billId);
    }

    private static JSONObject bill(int id) {
        synchronized (server.store) {
            return server.store.find("paybills", "ID", id);
        }
    }

    private static void refund(String amount) {
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etName)).setText(amount);
        ArrayList<View> done = new ArrayList<>();
        // The done button is found by its text among the dialog's views.
        form.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
    }

    @Test
    public void refundIsCappedAtThePaidAmount() throws Exception {
        final PayBillRecordActivity_ a = records();
        PayBillRecordModel paid = null;
        for (PayBillRecordModel m : a.mDatas) if (m.getID() == 401) paid = m;
        assertEquals("已支付", paid.getStatusName());
        tap(a, 401, "申请退款");
        refund("96"); // consumed 100, paid 95
        // 96 exceeds the 95 paid, so the form refuses it and the bill keeps status 1.
        assertEquals("申请金额不能大于最大退款金额!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bill(401).getIntValue("Status"));
        refund("95");
        await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, bill(401).getIntValue("Status"));
        assertEquals(95.0, bill(401).getDoubleValue("RefundAmount"), 0.001);
        // The list then reloads the bill under the in-progress status name.
        await(() -> {
            for (PayBillRecordModel m : a.mDatas) if (m.getID() == 401) return "退款申请中".equals(m.getStatusName());
            return false;
        });
    }

    @Test
    public void paidBillIsReviewedWithEachPhotoOnce() throws Exception {
        PayBillRecordActivity_ r = records();
        tap(r, 403, "评价订单");
        final MerchantCommentActivity_ a = Robolectric.buildActivity(MerchantCommentActivity_.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        await(() -> "老津门包子铺(南开店)".equals(a.tv_name.getText().toString()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        for (final int n : new int[]{1, 2}) { // picked one at a time
            // Calls the grid's add callback directly, with no photos yet, to start the picker.
            a.onClickAddNinePhotoItem(a.snpl_moment_add_photos, null, 0, new ArrayList<String>());
            Intent picker = shadowOf(a).getNextStartedActivity();
            File photo = new File(a.getCacheDir(), "dish" + n + ".png");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(photo.getPath());
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", chosen));
            await(() -> a.return_img.size() == n);
        }

        a.findViewById(R.id.btn_evanlate).performClick();
        // A review without text is refused first.
        await(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        a.ed_content.setText("包子好吃");
        a.findViewById(R.id.btn_evanlate).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bill(403).getIntValue("Reviewed"));
        synchronized (server.store) {
            List<JSONObject> cs = server.store.where("merchant_comments", "OrderID", 403);
            assertEquals(1, cs.size());
            // The test never sets a rating, so the stored score of 5 is what the screen sends by
            // default.
            assertEquals(5.0, cs.get(0).getDoubleValue("Score"), 0.001);
            assertEquals(2, a.return_img.size());
            // The stored IMG is the uploaded URLs joined with commas, in return_img_copy's order.
            assertEquals(String.join(",", a.return_img_copy), cs.get(0).getString("IMG"));
        }
    }

    @Test
    public void failedLoadMoreStopsAndAsksForThatPageAgain() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        synchronized (server.store) { // 11 bills: a second page of one
            for (int i = 0; i < 8; i++) {
                // Copies bill 402's fields into a new map, so setting the ID below leaves that row
                // unchanged.
                JSONObject b = new JSONObject(new LinkedHashMap<String, Object>(bill(402)));
                b.put("ID", server.store.nextId("paybills"));
                server.store.table("paybills").add(b);
                added.add(b);
            }
        }
        try {
            final PayBillRecordActivity_ a = records();
            // The first page stops at 10, leaving the eleventh bill for the second page.
            await(() -> a.mDatas.size() == 10);
            whileFailing("api/Business/BusinessPayList", () -> {
                Gestures.pullUp(a.refresh_layout);
                // Back at translation 0, the list has stopped its failed load-more.
                await(() -> a.lv_paybill.getTranslationY() == 0);
            });
            Gestures.pullUp(a.refresh_layout);
            // The next pull asks for the same second page and brings in the eleventh bill.
            await(() -> a.mDatas.size() == 11);
        } finally {
            synchronized (server.store) {
                // Takes the copies out again so the table is as it was before.
                server.store.table("paybills").removeAll(added);
            }
        }
    }
}
