/*
 * Exercises the order review screen. Each order line gets text, stars and photos; a picked photo
 * is uploaded to the stub server at once, and saving posts one review per line and marks the order
 * reviewed. Photos are faked as PNG temp files handed back as the picker's result. The activity's
 * lineByUrl map, from uploaded URL to line index, is polled to know when uploads have landed.
 * Seeded orders 633 (two lines) and 634 are used, and reopenOrders resets both after each case so
 * saved reviews and statuses don't carry into the next.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderEvaluationActivityTest extends AppTest {

    /** Puts orders 633 and 634 back to be reviewed, as seeded, whatever a case saved. */
    @After
    public void reopenOrders() {
        // Under the store's lock, so the server thread sees the reviews removed and both statuses
        // reset together.
        synchronized (server.store) {
            // Status 3 is the to-be-reviewed state that a successful save turns into 4, as the
            // first case asserts.
            server.store.table("evaluations").removeIf(e -> e.getIntValue("OrderID") == 633 || e.getIntValue("OrderID") == 634);
            server.store.find("orders", "ID", 633).put("Status", 3);
            server.store.find("orders", "ID", 634).put("Status", 3);
        }
    }

    private static MyOrderEvaluationActivity_ open(int orderId) throws Exception {
        // The generated intent builder puts the order id in as the extra the activity reads.
        Intent i = MyOrderEvaluationActivity_.intent(RuntimeEnvironment.getApplication()).orderId(orderId).get();
        MyOrderEvaluationActivity_ a = Robolectric.buildActivity(MyOrderEvaluationActivity_.class, i).setup().get();
        ListView lv = a.findViewById(R.id.lv_list);
        // Callers read rows right after this, so it waits until the list has an adapter.
        await(() -> lv.getAdapter() != null);
        return a;
    }

    /** A photo file as the picker would return it: a PNG side pixels square. */
    static ArrayList<String> photo(int side) throws Exception {
        // The width written here is what width() reads back later to tell photos apart, e.g.
        // photo(10) from photo(20). The one-path list has the shape of the picker's
        // EXTRA_SELECTED_IMAGES result.
        File f = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", f);
        ArrayList<String> list = new ArrayList<>();
        list.add(f.getPath());
        return list;
    }

    /** The width of the uploaded photo at url, as the server stored it. */
    static int width(String url) throws Exception {
        // Uploads are keyed by the URL's last path segment, e.g. u7.png for a URL ending in
        // /upload/u7.png.
        byte[] img = server.store.uploads.get(url.substring(url.lastIndexOf('/') + 1));
        return ImageIO.read(new ByteArrayInputStream(img)).getWidth();
    }

    /** Runs the steps while the server refuses uploads, until it has refused one. */
    static void uploadRefused(Steps steps) throws Exception {
        AtomicBoolean refused = new AtomicBoolean();
        // server.on returns the handler it replaces. The finally puts it back even if the steps
        // throw.
        StubServer.Handler served = server.on("api/Tool/UploadImage", r -> {
            refused.set(true);
            return StubServer.fail("服务器繁忙");
        });
        try {
            steps.run();
            // Uploads are asynchronous. Returning before the refusal is seen could restore the
            // real handler first, and the photo would then upload.
            await(refused::get);
        } finally {
            server.on("api/Tool/UploadImage", served);
        }
    }

    /** Taps the view (a row's photo button or its grid's "+" cell) and picks the photos. */
    private static void pick(Activity a, View button, ArrayList<String> photos) {
        button.performClick();
        // The click starts the picker for a result. The shadow hands back that intent so RESULT_OK
        // with the photo paths can be delivered as the picker's answer.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", photos));
    }

    private static View plus(View row) {
        BGASortableNinePhotoLayout grid = row.findViewById(R.id.snpl_moment_add_photos);
        // The grid's last child is taken as its add cell.
        return grid.getChildAt(grid.getChildCount() - 1);
    }

    private static View row(MyOrderEvaluationActivity_ a, int pos, String text) {
        ListView lv = a.findViewById(R.id.lv_list);
        // The text is typed into the row's EditText, so the activity's own text handling has to
        // carry it to that line.
        View row = lv.getAdapter().getView(pos, null, lv);
        ((EditText) row.findViewById(R.id.ed_content)).setText(text);
        return row;
    }

    private static void grantPhotos() {
        // Granted before any photo button is tapped, so picking reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void save(MyOrderEvaluationActivity_ a) throws Exception {
        a.findViewById(R.id.btn_save).performClick();
        // The save request is asynchronous, and the screen finishes only once it has succeeded. A
        // refused save leaves it open, as the empty-text case shows.
        await(a::isFinishing);
    }

    @Test
    public void reviewsEachLineWithStarsTextAndPhoto() throws Exception {
        loginAs("13611000005", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MyOrderEvaluationActivity_ a = open(633);
        ListView lv = a.findViewById(R.id.lv_list);
        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv), second = lv.getAdapter().getView(1, null, lv);
        ((EditText) first.findViewById(R.id.ed_content)).setText("保温效果很好");
        ((EditText) second.findViewById(R.id.ed_content)).setText("手套耐磨");
        // The dp offset is scaled by the display density, e.g. 56 dp is 56 px at density 1 and 112
        // px at density 2. The first line keeps its default score of 5, and the second is asserted
        // at 3.
        float x = (2 * 20 + 16) * a.getResources().getDisplayMetrics().density; // on the third star
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP is dispatched, and the asserted score shows that is enough to set the
        // stars.
        second.findViewById(R.id.starbar).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));

        View[] rows = {first, second};
        for (int i = 0; i < 2; i++) {
            rows[i].findViewById(R.id.img_phone).performClick();
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", photo(10)));
            final int n = i + 1;
            // Waiting for i+1 entries before the next pick keeps the two uploads one after the
            // other. n is a final copy of i for the lambda.
            await(() -> a.lineByUrl.size() == n);
        }
        String[] urls = new String[2];
        // lineByUrl maps URL to line index, so inverting it gives urls[line] for the per-line
        // checks below.
        for (java.util.Map.Entry<String, Integer> e : a.lineByUrl.entrySet()) urls[e.getValue()] = e.getKey();

        a.findViewById(R.id.btn_save).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.store.find("orders", "ID", 633).getIntValue("Status"));
        List<JSONObject> reviews = server.store.where("evaluations", "OrderID", 633);
        assertEquals(2, reviews.size());
        assertEquals("保温效果很好", reviews.get(0).getString("Content"));
        assertEquals(5, reviews.get(0).getIntValue("Score"));
        // The URL must point back at the stub server's upload path, with a generated name.
        assertTrue(urls[0].matches("http://127\\.0\\.0\\.1:\\d+/upload/u\\d+\\.\\w+"));
        assertEquals(urls[0], reviews.get(0).getString("IMG"));
        assertEquals(3, reviews.get(1).getIntValue("Score"));
        assertEquals(urls[1], reviews.get(1).getString("IMG"));
    }

    @Test
    public void lineWithoutTextIsRefusedAndOrderStaysToReview() throws Exception {
        loginAs("13611000005", "123456");
        MyOrderEvaluationActivity_ a = open(634);
        a.findViewById(R.id.btn_save).performClick();
        await(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(3, server.store.find("orders", "ID", 634).getIntValue("Status"));
        assertTrue(server.store.where("evaluations", "OrderID", 634).isEmpty());
    }

    @Test
    public void photosPickedForTwoLinesBeforeEitherUploadLandsStayOnTheirLines() throws Exception {
        loginAs("13611000005", "123456");
        grantPhotos();
        MyOrderEvaluationActivity_ a = open(633);
        View first = row(a, 0, "保温效果很好"), second = row(a, 1, "手套耐磨");
        // Widths 10 and 20 then prove each returned URL was matched to the line that picked it,
        // not to whichever upload answered first.
        synchronized (server.store) { // the server answers no upload until both lines have their photo
            pick(a, first.findViewById(R.id.img_phone), photo(10));
            pick(a, second.findViewById(R.id.img_phone), photo(20));
        }
        await(() -> a.lineByUrl.size() == 2);
        save(a);
        List<JSONObject> reviews = server.store.where("evaluations", "OrderID", 633);
        assertEquals(10, width(reviews.get(0).getString("IMG")));
        assertEquals(20, width(reviews.get(1).getString("IMG")));
    }

    @Test
    public void aReusedRowShowsAndTakesOnlyItsOwnLinesText() throws Exception {
        loginAs("13611000005", "123456");
        MyOrderEvaluationActivity_ a = open(633);
        ListView lv = a.findViewById(R.id.lv_list);
        View row = row(a, 0, "保温效果很好");
        row = lv.getAdapter().getView(1, row, lv); // scrolled: the first line's row now shows the second
        EditText text = row.findViewById(R.id.ed_content);
        // The second line has no text yet, so the reused EditText must not carry the first line's
        // text over.
        assertEquals("", text.getText().toString());
        text.setText("手套耐磨");
        row = lv.getAdapter().getView(0, row, lv);
        assertEquals("保温效果很好", ((EditText) row.findViewById(R.id.ed_content)).getText().toString());
        save(a);
        List<JSONObject> reviews = server.store.where("evaluations", "OrderID", 633);
        assertEquals("保温效果很好", reviews.get(0).getString("Content"));
        assertEquals("手套耐磨", reviews.get(1).getString("Content"));
    }

    @Test
    public void aCancelledPickUploadsNothing() throws Exception {
        loginAs("13611000005", "123456");
        grantPhotos();
        MyOrderEvaluationActivity_ a = open(634);
        View row = row(a, 0, "裤子合身");
        // Upload count before this case, so the end check counts only its own uploads.
        int uploads = server.store.uploads.size();
        pick(a, row.findViewById(R.id.img_phone), photo(10));
        await(() -> a.lineByUrl.size() == 1);
        plus(row).performClick(); // the picker again, left without choosing
        // A RESULT_CANCELED with no data intent must start no upload. The final count expects
        // exactly two more.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        pick(a, plus(row), photo(20));
        await(() -> a.lineByUrl.size() == 2);
        save(a);
        assertEquals(uploads + 2, server.store.uploads.size());
        List<Integer> sent = new ArrayList<>();
        // IMG holds the line's URLs joined by commas. The widths are sorted so the check doesn't
        // depend on upload order.
        for (String url : server.store.find("evaluations", "OrderID", 634).getString("IMG").split(",")) sent.add(width(url));
        java.util.Collections.sort(sent);
        assertEquals(java.util.Arrays.asList(10, 20), sent);
    }

    @Test
    public void aPhotoWhoseUploadFailedIsLeftOutOfTheSavedReview() throws Exception {
        loginAs("13611000005", "123456");
        grantPhotos();
        MyOrderEvaluationActivity_ a = open(634);
        View row = row(a, 0, "裤子合身");
        // The refused upload leaves no URL in lineByUrl for this photo.
        uploadRefused(() -> pick(a, row.findViewById(R.id.img_phone), photo(10)));
        save(a);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // IMG is saved as an empty string, not dropped, when none of the line's photos was
        // uploaded.
        assertEquals("", server.store.find("evaluations", "OrderID", 634).getString("IMG"));
    }

    @Test
    public void saveDoesNothingWhenTheOrderDidNotLoad() throws Exception {
        loginAs("13611000005", "123456");
        // The order's line list request fails, so the screen never gets its lines.
        whileFailing("api/Order/noEvaluationList", () -> {
            Intent i = MyOrderEvaluationActivity_.intent(RuntimeEnvironment.getApplication()).orderId(634).get();
            MyOrderEvaluationActivity_ a = Robolectric.buildActivity(MyOrderEvaluationActivity_.class, i).setup().get();
            // The failure toast shows the lines request has come back before save is tried.
            await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
            a.findViewById(R.id.btn_save).performClick();
            // Save must do nothing here: the screen stays open.
            assertFalse(a.isFinishing());
        });
    }
}
