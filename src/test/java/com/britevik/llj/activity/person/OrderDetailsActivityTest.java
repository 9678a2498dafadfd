/*
 * Opens the details screen for shipped order 630 through the generated intent builder. Checks what
 * it shows, which buttons it offers, the logistics screen it starts, and that confirming receipt
 * finishes it and sets the order's server status to 3.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsActivityTest extends AppTest {

    private static String text(OrderDetailsActivity_ a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shippedOrderShowsDetailsOpensLogisticsAndConfirmsReceipt() throws Exception {
        loginAs("13611000003", "123456");
        Intent i = OrderDetailsActivity_.intent(RuntimeEnvironment.getApplication()).orderId(630).get();
        OrderDetailsActivity_ a = Robolectric.buildActivity(OrderDetailsActivity_.class, i).setup().get();
        // The order number appearing shows the details have loaded. The other fields are read
        // after it.
        await(() -> "LJ202412630".equals(text(a, R.id.tv_no)));
        assertEquals("待收货", text(a, R.id.tv_status));
        assertEquals("天津市天津市和平区南京路103号", text(a, R.id.tv_address_details));
        assertEquals("107.50元", a.tv_money.getText().toString()); // the lines have a tv_money too
        assertEquals("请工作日送货", text(a, R.id.tv_beizhu));
        // A shipped order offers confirm-receipt and hides cancel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_shouhuo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_cancl).getVisibility());

        a.findViewById(R.id.btn_wuliu).performClick();
        Intent wuliu = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsInformationActivity_.class.getName(), wuliu.getComponent().getClassName());
        // The logistics screen gets the order id as its OrderID extra.
        assertEquals(630, wuliu.getIntExtra("OrderID", 0));

        a.findViewById(R.id.btn_shouhuo).performClick();
        // The screen finishes only after the confirm request succeeds.
        await(a::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store.find("orders", "ID", 630).getIntValue("Status"));
    }
}
