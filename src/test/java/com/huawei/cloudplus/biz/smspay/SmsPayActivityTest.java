package com.huawei.cloudplus.biz.smspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmsPayActivityTest {

    // B9: the carrier SMS pay page shows the small dialog with the order amount and the carrier.
    @Test
    public void smallDialogShowsAmount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsPayActivity.class)
                .putExtra("showSmall", true).putExtra("amount", "2.00").putExtra("productName", "coins")
                .putExtra("requestId", "req-9").putExtra("payEvent", new PayEvent("pid-9", 1))
                .putIntegerArrayListExtra("paytype", new ArrayList<Integer>(Arrays.asList(12)));
        Robolectric.buildActivity(SmsPayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView amount = (TextView) dialog.findViewById(R.id.small_page_amount);
        assertEquals("2.00", amount.getText().toString());
        TextView desc = (TextView) dialog.findViewById(R.id.small_smspay_desc);
        String telecom = RuntimeEnvironment.getApplication().getString(R.string.dianxin);
        assertTrue(desc.getText().toString().contains(telecom));
    }
}
