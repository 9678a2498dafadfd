/*
 * Robolectric tests of the return screen, opened through the order list's return button. The
 * screen shows the refundable amount, takes photos through a nine-cell picker and uploads each
 * one, requires a reason, and on confirmation saves a return record on the stub server.
 * openFromList drives the order list test's helpers, pick feeds picker results back to the screen,
 * and confirm answers the confirmation dialog. The @After hooks close the lists and undo returns
 * made of order 636, so every case finds that order as seeded. The cases cover amounts reduced by
 * earlier returns, a return button hidden when nothing is left, failed uploads left out, and a
 * resubmit that does not send a photo twice.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalesReturnActivityTest extends AppTest {

    @After
    public void closeLists() {
        // Reuses the order list tests' cleanup, since openFromList opens order list screens
        // through their helpers.
        new MyOrderListActivityTest().closeLists();
    }

    /** Takes back the returns a case made of order 636, so that each case finds it as seeded. */
    @After
    public void restoreOrder636() {
        // The stub server's handler thread also touches the store, so the rows are removed and
        // each line's ReturnsNumber reset to 0 under its lock.
        synchronized (server.store) {
            server.store.table("returns").removeIf(r -> r.getIntValue("OrderID") == 636);
            for (JSONObject line : server.store.where("orderlines", "OrderID", 636)) line.put("ReturnsNumber", 0);
        }
    }

    /** The return screen as the order list's return button opens it for row pos of tab. */
    /** Logs in as the buyer of order 636, lets the app take photos and opens its return from the received tab. */
    private static SalesReturnActivity_ openWithPhotos() throws Exception {
        loginAs("13611000007", "123456");
        // Both permissions are granted before the screen opens, so its photo picking is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Tab 4 with status 3 is the received list, and its first row is order 636.
        return openFromList(4, 3, 0);
    }

    private static SalesReturnActivity_ openFromList(int tab, int status, int pos) throws Exception {
        MyOrderListActivity_ list = MyOrderListActivityTest.open(tab);
        ListView lv = MyOrderListActivityTest.list(list, status);
        // Waits until the list holds at least pos + 1 rows; for example, pos 2 needs three rows.
        await(() -> lv.getAdapter().getCount() > pos);
        MyOrderListActivityTest.row(lv, pos).findViewById(R.id.btn_return).performClick();
        // The return button starts the screen by intent, and that same intent builds the activity,
        // so the screen gets the order's extras.
        Intent i = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(SalesReturnActivity_.class, i).setup().get();
    }

    /** Picks photos through the layout's "+" cell, as the picker hands them back. */
    private static void pick(SalesReturnActivity_ a, ArrayList<String> photos) {
        BGASortableNinePhotoLayout grid = a.findViewById(R.id.snpl_moment_add_photos);
        // The grid's last child is the "+" cell, which starts the picker for a result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Delivers the picker's result to the activity, with the chosen paths under
        // EXTRA_SELECTED_IMAGES.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", photos));
    }

    private static void confirm(SalesReturnActivity_ a) {
        // Submitting asks for confirmation first; the positive button sends, and idling the main
        // looper runs what the click posted, such as a validation toast.
        a.findViewById(R.id.btn_tuikuan).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnsReceivedOrderWithReasonAndPhoto() throws Exception {
        SalesReturnActivity_ a = openWithPhotos();
        // Nothing of order 636 has been returned yet, so the whole 116.50 is refundable.
        assertEquals("116.50", ((TextView) a.findViewById(R.id.tv_jine)).getText().toString());

        // Two photos picked in two goes: A (10 px wide), then B (20 px wide).
        pick(a, MyOrderEvaluationActivityTest.photo(10));
        // Each pick uploads in the background; waiting for return_img to grow keeps the second
        // pick from overlapping the first.
        await(() -> a.return_img.size() == 1);
        pick(a, MyOrderEvaluationActivityTest.photo(20));
        await(() -> a.return_img.size() == 2);

        ((EditText) a.findViewById(R.id.ed_des)).setText("杯盖漏水");
        confirm(a);
        await(a::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        JSONObject ret = server.store.find("returns", "OrderID", 636);
        // The saved amount matches the displayed one, and ReturnNum 3 covers every unit, as the
        // line check at the end confirms.
        assertEquals(116.5, ret.getDoubleValue("ReturnAmount"), 0.001);
        assertEquals(3, ret.getIntValue("ReturnNum"));
        assertEquals(0, ret.getIntValue("Status"));
        // Each photo once: the uploads sent are A and B, told apart by their widths.
        List<Integer> sent = new ArrayList<>();
        // Pic holds the photo URLs separated by commas; the last path segment of each URL keys the
        // stored upload bytes.
        for (String url : ret.getString("Pic").split(",")) {
            byte[] img = server.store.uploads.get(url.substring(url.lastIndexOf('/') + 1));
            sent.add(ImageIO.read(new ByteArrayInputStream(img)).getWidth());
        }
        // The order of URLs in Pic is not asserted, so the widths are sorted before they are
        // compared.
        Collections.sort(sent);
        assertEquals(Arrays.asList(10, 20), sent);
        assertEquals(2, a.return_img.size());
        // Every line of order 636 now has ReturnsNumber equal to Num; restoreOrder636 resets these
        // lines afterwards.
        for (JSONObject line : server.store.where("orderlines", "OrderID", 636))
            assertEquals(line.getDoubleValue("Num"), line.getDoubleValue("ReturnsNumber"), 0);
    }

    @Test
    public void reasonIsRequiredAndOnlyWhatIsLeftIsReturned() throws Exception {
        loginAs("13611000007", "123456");
        SalesReturnActivity_ a = openFromList(0, -1, 2); // order 637: 2 bought, 1 returned before
        // 89.00 is the price of the one unit still left, not of both units bought.
        assertEquals("89.00", ((TextView) a.findViewById(R.id.tv_jine)).getText().toString());
        confirm(a);
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast());
        // A refused reason sends nothing, so no return record exists for 637 yet.
        assertTrue(server.store.where("returns", "OrderID", 637).isEmpty());

        ((EditText) a.findViewById(R.id.ed_des)).setText("尺码偏小");
        confirm(a);
        await(a::isFinishing);
        List<JSONObject> rets = server.store.where("returns", "OrderID", 637);
        // Exactly one record, for the single remaining unit.
        assertEquals(1, rets.size());
        assertEquals(1, rets.get(0).getIntValue("ReturnNum"));
        assertEquals(89.0, rets.get(0).getDoubleValue("ReturnAmount"), 0.001);
        // No photo was picked, so Pic is empty.
        assertEquals("", rets.get(0).getString("Pic"));
    }

    @Test
    public void returnIsOfferedOnlyWhileSomethingIsLeftToReturn() throws Exception {
        // This buyer owns orders 640 and 641, and both are listed under tab 0 with status -1.
        loginAs("13611000008", "123456");
        MyOrderListActivity_ list = MyOrderListActivityTest.open(0);
        ListView lv = MyOrderListActivityTest.list(list, -1);
        await(() -> lv.getAdapter().getCount() == 2);
        // 641: its one line returned; 640: one of its two lines returned
        assertEquals(View.GONE, MyOrderListActivityTest.row(lv, 0).findViewById(R.id.btn_return).getVisibility());
        assertEquals(View.VISIBLE, MyOrderListActivityTest.row(lv, 1).findViewById(R.id.btn_return).getVisibility());
    }

    @Test
    public void aPhotoWhoseUploadFailedIsLeftOutOfTheReturn() throws Exception {
        SalesReturnActivity_ a = openWithPhotos();
        // The photo is picked inside uploadRefused, and the return is then submitted anyway.
        MyOrderEvaluationActivityTest.uploadRefused(() -> pick(a, MyOrderEvaluationActivityTest.photo(10)));
        ((EditText) a.findViewById(R.id.ed_des)).setText("杯盖漏水");
        confirm(a);
        await(a::isFinishing);
        // The saved Pic is empty, so the refused upload left no URL in the return.
        assertEquals("", server.store.find("returns", "OrderID", 636).getString("Pic"));
    }

    @Test
    public void submittingAgainAfterARefusalSendsThePhotoOnce() throws Exception {
        SalesReturnActivity_ a = openWithPhotos();
        pick(a, MyOrderEvaluationActivityTest.photo(10));
        await(() -> a.return_img.size() == 1);
        ((EditText) a.findViewById(R.id.ed_des)).setText("杯盖漏水");
        // Save fails during the first confirm; the toast "服务器繁忙" shows that the failure has come
        // back to the screen.
        whileFailing("api/OrderReturn/Save", () -> {
            confirm(a);
            await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The second confirm succeeds; Pic holds one URL, and that upload's width of 10 px
        // identifies the photo picked once.
        confirm(a);
        await(a::isFinishing);
        String pic = server.store.find("returns", "OrderID", 636).getString("Pic");
        assertEquals(1, pic.split(",").length);
        assertEquals(10, MyOrderEvaluationActivityTest.width(pic));
    }
}
