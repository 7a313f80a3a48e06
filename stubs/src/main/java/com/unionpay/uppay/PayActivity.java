/*
 * Billing stand-in for the UnionPay plug-in's pay screen: returns pay_result "cancel" (unpaid)
 * unless a test's own call sets paid, then "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static boolean paid;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", paid && getIntent().getStringExtra("tn") != null ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
