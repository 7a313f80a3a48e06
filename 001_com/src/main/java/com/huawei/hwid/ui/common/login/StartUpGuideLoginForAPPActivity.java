/*
 * Start-up guide shown to an app that wants a sign-in. Each of the two buttons gets a listener
 * bound to this activity, and any screen they start reports back here. Only RESULT_OK is acted on;
 * a cancelled or failed child leaves this screen open with both buttons still in place.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * The start-up guide for an app's sign-in: log in or register; a signed-in account from either
 * goes back to the app as this screen's result.
 */
public class StartUpGuideLoginForAPPActivity extends BaseActivity {
    /** What the app asks a token for, handed on to the login and register screens. */
    String callingPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_startup_guide"));
        callingPackage = getRequestTokenType();
        findViewById(ResourceUtils.getViewId(this, "btn_login")).setOnClickListener(new StartUpGuideLoginClickListener(this));
        findViewById(ResourceUtils.getViewId(this, "register_hwid")).setOnClickListener(new StartUpGuideRegisterClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The child's data intent becomes this screen's result unchanged.
            finishWithResult(true, data);
        }
    }
}
