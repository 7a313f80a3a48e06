/*
 * The same card-entry flow, but it skips orientation setup and requests a translucent status bar
 * before the parent onCreate runs.
 */
package com.huawei.pay.ui.mobilecard;

import android.os.Bundle;

public class MobileCardInfoDialogActivity extends MobileCardInfoActivity {

    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTranslucentStatus();
        super.onCreate(savedInstanceState);
    }
}
