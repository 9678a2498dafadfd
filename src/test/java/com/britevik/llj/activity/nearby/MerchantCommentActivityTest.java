/*
 * Robolectric tests of the bill review screen, and of how the photos picked on it become the image
 * URLs it submits. open logs in, grants storage and camera, and builds the screen for one bill.
 * pick taps the grid's add cell, writes a small PNG and hands its path back as the picker's
 * result; the test then waits for return_img to grow as the upload finishes. newestUpload reads
 * the stub server's upload store under its lock to name the URL just stored. Holding that same
 * lock stalls the server, which the second test uses to keep an upload in flight.
 */
package com.britevik.llj.activity.nearby;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.britevik.common.Global;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MerchantCommentActivityTest extends AppTest {

    /** The review of bill 403 at merchant 402, as the bill records open it; photos may be picked. */
    private static MerchantCommentActivity_ open() throws Exception {
        loginAs("13590000003", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent in = MerchantCommentActivity_.intent(RuntimeEnvironment.getApplication()).orderid(403).ID(402).get();
        return Robolectric.buildActivity(MerchantCommentActivity_.class, in).setup().get();
    }

    /** Taps the "+" cell and picks one new photo; returns its path. */
    private static String pick(MerchantCommentActivity_ a) throws Exception {
        // The add cell is the grid's last child, so this works however many photos are already
        // shown.
        a.snpl_moment_add_photos.getChildAt(a.snpl_moment_add_photos.getChildCount() - 1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // A real 8×8 PNG is written to the cache dir so the screen has a readable file to upload;
        // createTempFile gives each pick its own name.
        File photo = File.createTempFile("dish", ".png", a.getCacheDir());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(photo.getPath()))));
        return photo.getPath();
    }

    /** The URL of the server's latest upload. */
    private static String newestUpload() {
        synchronized (server.store) {
            String newest = "u0";
            // Names are compared by their digits only, so u12 beats u3 where a string comparison
            // would not; the u0 seed means an empty store yields the URL for u0.
            for (String name : server.store.uploads.keySet())
                if (Integer.parseInt(name.replaceAll("\\D", "")) > Integer.parseInt(newest.replaceAll("\\D", ""))) newest = name;
            return Global.HOST + "upload/" + newest;
        }
    }

    @Test
    public void sentPhotosFollowTheGridAfterADeleteAndAPreview() throws Exception {
        final MerchantCommentActivity_ a = open();
        String[] photos = new String[3], urls = new String[3];
        for (int i = 0; i < 3; i++) { // picked one at a time
            photos[i] = pick(a);
            final int n = i + 1;
            // Each upload must land before newestUpload runs, so that urls[i] belongs to
            // photos[i].
            await(() -> a.return_img.size() == n);
            urls[i] = newestUpload();
        }
        ((ViewGroup) a.snpl_moment_add_photos.getChildAt(0)).getChildAt(1).performClick(); // the first photo's delete mark
        a.snpl_moment_add_photos.getChildAt(0).performClick(); // previews the second, unticks it and ticks it again
        // The preview returns the third photo before the second, so the submitted URLs must follow
        // this order, not the order of upload.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(photos[2], photos[1]))));
        a.findViewById(R.id.btn_evanlate).performClick();
        assertEquals(Arrays.asList(urls[2], urls[1]), a.return_img_copy);
    }

    @Test
    public void photoStillUploadingOrRefusedIsNotSent() throws Exception {
        final MerchantCommentActivity_ a = open();
        synchronized (server.store) { // the upload waits for the server
            pick(a);
            a.findViewById(R.id.btn_evanlate).performClick();
        }
        assertEquals("图片上传中,请稍候", ShadowToast.getTextOfLatestToast());
        await(() -> a.return_img.size() == 1);
        whileFailing("api/Tool/UploadImage", () -> {
            pick(a);
            await(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The refused photo is dropped from the grid, leaving only the first one.
        assertEquals(1, a.snpl_moment_add_photos.getData().size());
    }
}
