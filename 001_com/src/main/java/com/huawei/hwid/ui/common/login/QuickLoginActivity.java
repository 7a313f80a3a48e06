/*
 * Shows the app name passed in "registerAppName" and a cancel button; the cancel listener is the
 * only handler bound here.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/** The quick register found the number's account and signed it in to the app named. */
public class QuickLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_quick_login"));
        ((TextView) findViewById(ResourceUtils.getViewId(this, "app_name"))).setText(getIntent().getStringExtra("registerAppName"));
        findViewById(ResourceUtils.getViewId(this, "btn_cancel")).setOnClickListener(new QuickLoginCancelListener(this));
    }
}
