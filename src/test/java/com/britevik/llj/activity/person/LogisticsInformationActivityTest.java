/*
 * Tests the logistics screen for one order. It builds the screen from an intent carrying OrderID
 * 632 and its order number, then waits for the list adapter to be set. It then checks the carrier,
 * the tracking number, that the empty-state layout is hidden, and that three dispatch records are
 * shown newest first.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class LogisticsInformationActivityTest extends AppTest {

    @Test
    public void showsCarrierAndDispatchRecordsNewestFirst() throws Exception {
        loginAs("13611000004", "123456");
        Intent i = LogisticsInformationActivity_.intent(RuntimeEnvironment.getApplication())
                .OrderID(632).OrderNo("LJ202409632").get();
        LogisticsInformationActivity_ a = Robolectric.buildActivity(LogisticsInformationActivity_.class, i).setup().get();
        ListView lv = a.findViewById(R.id.lv_wuliu);
        // Waiting for the adapter to exist marks the tracking answer as handled before any field
        // is read.
        await(() -> lv.getAdapter() != null);
        assertEquals("快递信息：顺丰速运", ((TextView) a.findViewById(R.id.tv_person)).getText().toString());
        assertEquals("SF1000000632", ((TextView) a.findViewById(R.id.tv_neirong)).getText().toString());
        // The empty-state layout is gone because records were returned.
        assertEquals(View.GONE, a.findViewById(R.id.blankLayout).getVisibility());
        assertEquals(3, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        // Row 0 is the newest record, the out-for-delivery step.
        assertEquals("快件正在派送中", ((TextView) first.findViewById(R.id.tv_shenhe)).getText().toString());
    }
}
