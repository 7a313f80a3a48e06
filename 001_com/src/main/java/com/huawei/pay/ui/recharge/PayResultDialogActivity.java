package com.huawei.pay.ui.recharge;

import android.os.Bundle;

public class PayResultDialogActivity extends PayResultActivity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        // Translucent status is set before the parent onCreate runs.
        super.setTranslucentStatus();
        super.onCreate(bundle);
    }
}
