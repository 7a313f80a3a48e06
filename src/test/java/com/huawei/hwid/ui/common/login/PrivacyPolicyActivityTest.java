package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hwid.core.sms.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F3 policy link: the privacy policy page in the device's language is shown; its links open the browser. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void policyPageLoadsAndLinksOpenTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent(app, PrivacyPolicyActivity.class).putExtra("policyType", 2)).setup().get();
        WebView web = (WebView) activity.findViewById(ResourceUtils.getViewId(app, "webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/privacy_en.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceUtils.getViewId(app, "progress")).getVisibility());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/more"));
        assertEquals("http://example.com/more", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
