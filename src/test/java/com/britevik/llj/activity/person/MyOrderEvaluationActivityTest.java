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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderEvaluationActivityTest extends AppTest {

    private static MyOrderEvaluationActivity_ open(int orderId) throws Exception {
        Intent i = MyOrderEvaluationActivity_.intent(RuntimeEnvironment.getApplication()).orderId(orderId).get();
        MyOrderEvaluationActivity_ a = Robolectric.buildActivity(MyOrderEvaluationActivity_.class, i).setup().get();
        ListView lv = a.findViewById(R.id.lv_list);
        await(() -> lv.getAdapter() != null);
        return a;
    }

    /** A photo file as the picker would return it: a PNG side pixels square. */
    static ArrayList<String> photo(int side) throws Exception {
        File f = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", f);
        ArrayList<String> list = new ArrayList<>();
        list.add(f.getPath());
        return list;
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
        float x = (2 * 20 + 16) * a.getResources().getDisplayMetrics().density; // on the third star
        long t = SystemClock.uptimeMillis();
        second.findViewById(R.id.starbar).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));

        View[] rows = {first, second};
        for (int i = 0; i < 2; i++) {
            rows[i].findViewById(R.id.img_phone).performClick();
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", photo(10)));
            final int n = i + 1;
            await(() -> a.stringMap.size() == n);
        }
        String[] urls = new String[2];
        for (java.util.Map.Entry<String, Integer> e : a.stringMap.entrySet()) urls[e.getValue()] = e.getKey();

        a.findViewById(R.id.btn_save).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.store.find("orders", "ID", 633).getIntValue("Status"));
        List<JSONObject> reviews = server.store.where("evaluations", "OrderID", 633);
        assertEquals(2, reviews.size());
        assertEquals("保温效果很好", reviews.get(0).getString("Content"));
        assertEquals(5, reviews.get(0).getIntValue("Score"));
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
}
