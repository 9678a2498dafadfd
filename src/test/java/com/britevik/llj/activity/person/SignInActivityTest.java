/*
 * Robolectric test of daily sign-in, reached from the points screen's sign-in button. The first
 * tap signs in for today, which disables the button, marks today in checkRecord, adds 5 points and
 * logs "签到". A second tap only shows a toast and adds nothing.
 */
package com.britevik.llj.activity.person;

import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInActivityTest extends MineTest {

    @Test
    public void signsInTodayOnceForItsPoints() throws Exception {
        loginAs("13510000004", "123456");
        IntegralActivity_ points = Robolectric.buildActivity(IntegralActivity_.class).setup().get();
        points.findViewById(R.id.btn_qiandao).performClick();
        final SignInActivity_ a = Robolectric.buildActivity(SignInActivity_.class, next(points)).setup().get();
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date field shows today as yyyy-MM-dd once the screen has loaded.
        await(() -> today.equals(text(a, R.id.tv_riqi)));
        final Button sign = a.findViewById(R.id.btn_qiandao);
        assertTrue(sign.isEnabled());
        double before = server.store.find("users", "ID", 5004).getDoubleValue("Integral");

        sign.performClick();
        await(() -> "今日已签到".equals(sign.getText().toString()));
        assertFalse(sign.isEnabled());
        assertTrue(a.signdetails.getCurrentDay() >= 1);
        // Characters 8 and 9 of yyyy-MM-dd are the day of the month; for example, "...-07" gives
        // 7.
        int day = Integer.parseInt(today.substring(8));
        // Wrapping the list in commas matches whole entries only, so day 1 is not found inside 11.
        assertTrue(("," + a.checkRecord + ",").contains("," + day + ","));
        assertEquals(before + 5, server.store.find("users", "ID", 5004).getDoubleValue("Integral"), 0.001);
        // The newest log row is the one the sign-in wrote.
        JSONObject log = server.store.table("logs").get(server.store.table("logs").size() - 1);
        assertEquals("签到", log.getString("Des"));

        // performClick runs the listener even on a disabled button, so the second attempt reaches
        // the screen's already-signed check and adds no points.
        sign.performClick();
        await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 5, server.store.find("users", "ID", 5004).getDoubleValue("Integral"), 0.001);
    }
}
