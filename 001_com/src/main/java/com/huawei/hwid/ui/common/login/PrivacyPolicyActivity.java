/*
 * Picks the page from policyType and the device language. It shows the page from the saved file in
 * policyDir when one exists, else from the network, else it shows the error view, whose click
 * tries again. When no copy is saved and the network is up, a request also fetches the page as a
 * zip placed at the saved file's path plus ".zip", and loadPolicy(String) later shows the
 * extracted file. The web view client, long-click and load listeners get this activity and work
 * through its fields and methods.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hwid.core.model.checknickname.GetAgreementRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.storage.PolicyVersionStore;
import com.huawei.hwid.ui.common.BaseActivity;

import java.io.File;

/**
 * The terms (policyType 0) or the privacy policy (2) of the account id, opened from the register
 * screens' links: the page in the device's language, or the copy saved on the device when there
 * is one. Without a network the error view offers to load it again. From the setup wizard
 * (isFromSetup) links in the page are not opened. Without a saved copy the page is also fetched
 * as a zip into policyDir, shown from there, its version kept as agreed, and the login follows.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    static final String TAG = "PrivacyPolicyActivity";
    WebView webView;
    View errorView;
    View progressView;
    String policyBaseUrl;
    String languageCode;
    boolean disableExternalLinks;
    String policyDir;
    String policyName;
    PrivacyPolicyDownloadThread downloadThread;
    private String policyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_privacy_policy"));
        // A missing extra reads as 0, the terms; any other value picks the privacy policy.
        boolean terms = getIntent().getIntExtra("policyType", 0) == 0;
        setTitle(ResourceUtils.getStringId(this, terms ? "CS_hwid_terms" : "CS_hwid_policy"));
        policyBaseUrl = "https://account.example:443/AccountServer/agreement/" + (terms ? "terms" : "privacy") + "_";
        languageCode = AccountUtils.getLanguage(this);
        policyDir = getFilesDir().getPath() + "/policy/";
        // Example: the terms in language "en" give "terms_en.html" under files/policy/, and the
        // zip goes to "terms_en.html.zip" there.
        policyName = (terms ? "terms_" : "privacy_") + languageCode + ".html";
        disableExternalLinks = getIntent().getBooleanExtra("isFromSetup", false);
        webView = (WebView) findViewById(ResourceUtils.getViewId(this, "webview"));
        errorView = findViewById(ResourceUtils.getViewId(this, "error_view"));
        progressView = findViewById(ResourceUtils.getViewId(this, "progress"));
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        webView.setOnLongClickListener(new PrivacyPolicyLongClickListener(this));
        View.OnClickListener load = new PrivacyPolicyLoadClickListener(this);
        errorView.setOnClickListener(load);
        // The request carries the version agreed so far, and it is sent only when no copy is saved
        // and the network is up.
        if (getLocalPolicy() == null && AccountUtils.isNetworkAvailable(this)) {
            RequestSender.send(this, new GetAgreementRequest(terms ? 0 : 2, new PolicyVersionStore(this).getAgreedVersion(),
                    languageCode, policyDir + policyName + ".zip"), null, createCallback(new PrivacyPolicyRequestCallback(this, this)));
        }
        // The check runs again after the request, and the first load uses the same listener as the
        // error view, so a first load and a retry take one path.
        if (getLocalPolicy() != null || AccountUtils.isNetworkAvailable(this)) {
            load.onClick(errorView);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** The policy saved on the device in this language, or null. */
    File getLocalPolicy() {
        File file = new File(policyDir + policyName);
        return file.exists() ? file : null;
    }

    void showLocalPolicy() {
        // Call this only when a saved copy exists: otherwise getLocalPolicy() returns null and
        // this line throws.
        webView.loadUrl("file://" + getLocalPolicy().getAbsolutePath());
    }

    void setPolicyUrl(String url) {
        policyUrl = url;
    }

    void loadPolicy() {
        webView.loadUrl(policyUrl);
    }

    /** Shows the page extracted from the zip at zipPath (the same path without ".zip"); any thread. */
    void loadPolicy(String zipPath) {
        // The web view must be driven on the UI thread, hence runOnUiThread; the last four
        // characters, ".zip", are cut off, so ".../terms_en.html.zip" loads ".../terms_en.html".
        runOnUiThread(() -> webView.loadUrl("file://" + zipPath.substring(0, zipPath.length() - 4)));
    }

    void showLoginDialog() {
        // The login dialog gets this screen's entry point as an ordinal, the same way the other
        // screens send it.
        startActivity(new Intent(this, LoginDialog.class).putExtra("startActivityWay", getEntryFrom().ordinal()));
    }
}
