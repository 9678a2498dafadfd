/*
 * Robolectric tests of the merchant recommendation screen and the promoter envelope screen, run
 * against the stub server. The first case fills the form and picks an area through the province
 * dialog. It then shows that a missing photo blocks the submit, uploads one photo into each of the
 * four slots chosen through a.status, and reads back the saved application. The second case
 * follows a camera result into the crop step. It also holds a licence upload on the server while
 * the bank-card image is tapped, to show that the result stays in the licence slot. The remaining
 * cases cover a missing shop name and the share page opened from the envelope screen.
 */
package com.britevik.llj.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.common.Global;
import com.britevik.common.photopick.CameraPhotoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendBusinessmanActivityTest extends MineTest {

    /**
     * Sets the EditText's text directly, without key events, on the view found by id in the
     * activity.
     */
    private static void type(RecommendBusinessmanActivity_ a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void recommendsAMerchantWithAreaAndPhotos() throws Exception {
        // Logs in as member 5006; the saved application is later looked up by that MemberID.
        loginAs("13510000006", "123456");
        final RecommendBusinessmanActivity_ a = Robolectric.buildActivity(RecommendBusinessmanActivity_.class).setup().get();
        // Waits until three provinces have loaded, so the area dialog opened below has entries to
        // confirm.
        await(() -> a.provinceModels.size() == 3);
        type(a, R.id.edit_name, "张记包子");
        type(a, R.id.edit_phone, "13510000066");
        type(a, R.id.edit_addr, "鞍山道9号");
        type(a, R.id.edit_farendaibiao, "张三");
        a.findViewById(R.id.layout_province).performClick();
        // Confirming without scrolling keeps the dialog's preselected province, city and county;
        // their names are shown joined, and the county's ID, 120101, reaches the saved record.
        confirmDialog();
        assertEquals("天津市天津市和平区", text(a, R.id.edit_province));

        // All text fields are filled but no photo is uploaded yet, so the first missing item
        // reported is the business licence.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
        // The screen does not read the file's content; three bytes are enough for the server to
        // store an upload and hand back its URL.
        File photo = new File(a.getCacheDir(), "shop.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{9, 8, 7});
        out.close();
        // status picks the field the next upload fills: 1 licence, 2 bank card, 3 door head, 4 ID
        // card, as the wait below maps them.
        for (int slot = 1; slot <= 4; slot++) {
            a.status = slot;
            a.upLoadImage(photo.getPath());
            final int s = slot;
            // Uploads finish in the background, so each slot's field is awaited before status
            // moves on to the next slot.
            await(() -> !(s == 1 ? a.BusinessLicense : s == 2 ? a.BankCard : s == 3 ? a.DoorHead : a.IDCard).isEmpty());
        }

        a.findViewById(R.id.btn_confirm).performClick();
        // A successful submit finishes the activity; the wait polls until it does.
        await(a::isFinishing);
        List<JSONObject> applies = server.store.where("business_applies", "MemberID", 5006);
        // Earlier cases may have left other applications for this member, so the newest one is the
        // one just sent.
        JSONObject b = applies.get(applies.size() - 1);
        assertEquals("张记包子", b.getString("Name"));
        assertEquals(120101, b.getIntValue("CountyID"));
        assertTrue(b.getString("DoorHead").contains("/upload/"));
        // A new application is saved with Status 0.
        assertEquals(0, b.getIntValue("Status"));
    }

    @Test
    public void aCameraPhotoIsCroppedAndEachUploadKeepsItsSlot() throws Exception {
        loginAs("13510000006", "123456");
        final RecommendBusinessmanActivity_ a = Robolectric.buildActivity(RecommendBusinessmanActivity_.class).setup().get();
        // Tapping the licence image starts the camera flow for the licence slot.
        a.findViewById(R.id.iv_yingyezhizhao).performClick();
        // The camera app wrote the photo to the file camera() named, and returns an empty intent.
        Uri taken = a.fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        // The camera returns RESULT_OK with an empty intent, so the screen must take the photo
        // from fileUri; the crop activity it starts next receives that same URI.
        a.onActivityResult(a.RESULT_REQUEST_PHOTO, Activity.RESULT_OK, new Intent());
        assertEquals(taken, shadowOf(a).getNextStartedActivityForResult().intent.getData());

        // The bank card is chosen while the licence is still uploading.
        File photo = new File(a.getCacheDir(), "licence.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{9, 8, 7});
        out.close();
        // The latch keeps the upload handler blocked, so the licence upload is still in flight
        // when the bank-card image is tapped.
        final CountDownLatch held = new CountDownLatch(1);
        final StubServer.Handler[] upload = new StubServer.Handler[1];
        // server.on hands back the handler it replaces; the wrapper delegates to that handler once
        // the latch opens, and finally reinstalls it.
        upload[0] = server.on("api/Tool/UploadImage", r -> {
            held.await();
            return upload[0].handle(r);
        });
        try {
            a.upLoadImage(photo.getPath());
            a.findViewById(R.id.iv_yinghangka).performClick();
            // Opening the latch lets the held upload finish only after the slot has changed.
            held.countDown();
            // Either field counts, so a result that lands in the wrong slot is also caught by the
            // asserts below.
            await(() -> !a.BusinessLicense.isEmpty() || !a.BankCard.isEmpty());
        } finally {
            // A second countDown does nothing on an open latch, and it frees the blocked handler
            // thread if an earlier step threw.
            held.countDown();
            server.on("api/Tool/UploadImage", upload[0]);
        }
        assertTrue(a.BusinessLicense.contains("/upload/"));
        // The bank card stays empty, because the licence result went to the slot that was current
        // when its upload began.
        assertEquals("", a.BankCard);
    }

    @Test
    public void missingShopNameIsRefusedByTheScreen() throws Exception {
        loginAs("13510000006", "123456");
        RecommendBusinessmanActivity_ a = Robolectric.buildActivity(RecommendBusinessmanActivity_.class).setup().get();
        type(a, R.id.edit_phone, "13510000066");
        // Only the phone is filled, so the name check fails first and the screen stays open.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void promoterEnvelopeOpensTheSharePage() {
        // No login precedes this case; the envelope screen is built as it opens.
        PromoterRedDenvelopeActivity_ p = Robolectric.buildActivity(PromoterRedDenvelopeActivity_.class).setup().get();
        assertEquals("推广红包", text(p, R.id.tv_title));
        p.findViewById(R.id.tv_tuiguang).performClick();
        android.content.Intent share = next(p);
        assertEquals(WebActivity_.class.getName(), share.getComponent().getClassName());
        // The share page URL is the app's host followed by "app/share/".
        assertEquals(Global.HOST + "app/share/", share.getStringExtra("url"));
    }
}
