/*
 * Runs the whole PayResultActivity flow, switching on a translucent status bar before the base
 * onCreate runs.
 */
package com.huawei.pay.ui.recharge;

import android.os.Bundle;

public class PayResultDialogActivity extends PayResultActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.setTranslucentStatus();
        super.onCreate(savedInstanceState);
    }
}
