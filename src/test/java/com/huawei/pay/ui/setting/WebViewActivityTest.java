package com.huawei.pay.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.pay.ViewIds;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D9: the page shown is picked by the intent action. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void payAgreementActionLoadsTheAgreementPage() throws Exception {
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setAction("action_huawei_pay_agreement");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(ViewIds.uri_webview);
        PayPasswordSetupTest.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null
                || activity.findViewById(ViewIds.query_fail_view).getVisibility() == 0);
        assertEquals("https://pay.example/agreement/payment_en.html", shadowOf(webView).getLastLoadedUrl());
    }
}
