package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * The terms (policyType 0) or the privacy policy (2) of the account id, opened from the register
 * screens' links.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_privacy_policy"));
        setTitle(ResourceUtils.getStringId(this, getIntent().getIntExtra("policyType", 0) == 0 ? "CS_hwid_terms" : "CS_hwid_policy"));
        webView = (WebView) findViewById(ResourceUtils.getViewId(this, "webview"));
    }
}
