package com.britevik.llj.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.britevik.common.Global;

import stubs.payment.PayClient;

/**
 * Hands an order to the wallet (extras OrderNum, total_fee, notify_url relative to Global.HOST,
 * payType "0" Alipay / "1" WeChat) and returns RESULT_OK with "payCode": 1 paid, -1 not paid.
 */
public class AlipayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String notifyUrl = in.getStringExtra("notify_url");
        boolean paid = PayClient.pay(in.getStringExtra("OrderNum"), in.getStringExtra("total_fee"),
                notifyUrl == null ? null : Global.HOST + notifyUrl, in.getStringExtra("payType"));
        setResult(RESULT_OK, new Intent().putExtra("payCode", paid ? 1 : -1));
        finish();
    }
}
