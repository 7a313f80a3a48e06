/*
 * Checks which address WebViewActivity loads into its uri_webview for two intent actions. The
 * payment-agreement action loads a fixed agreement page, and the privacy-policy action loads a
 * local HTML file under the app's files directory. For the policy, one test has StandInServer
 * publish version 4 as a zip and expects it unpacked and shown. The other writes version 3 into
 * the cache and expects it shown when nothing newer is published. The field cached holds the file
 * each test expects, and tearDown deletes it so one test's file cannot satisfy another.
 */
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

/** The page shown is picked by the intent action. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private java.io.File cached;

    @After
    public void tearDown() {
        StandInServer.stop();
        if (cached != null) {
            cached.delete();
        }
    }

    @Test
    public void payAgreementActionLoadsTheAgreementPage() throws Exception {
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setAction("action_huawei_pay_agreement");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(ViewIds.uri_webview);
        // The wait also ends once the failure view is visible (0 is View.VISIBLE), so a failed
        // query shows up at once as a null address in the assertion instead of after the full
        // timeout.
        PayPasswordSetupTest.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null
                || activity.findViewById(ViewIds.query_fail_view).getVisibility() == 0);
        assertEquals("https://pay.example/agreement/payment_en.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyPublishedIsSavedAndShown() throws Exception {
        StandInServer.start();
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("privacy.html"));
            out.write("<html>policy v4</html>".getBytes("UTF-8"));
        }
        // The zip has one entry, privacy.html; its bytes are the text the cache file must hold
        // after the activity saves it.
        StandInServer.publishAgreement("2", "4", zip.toByteArray());
        // The expected name is agreement/privacy_, the language code, an underscore and the
        // published version 4, then .html, under the files directory of ContextHolder's context.
        cached = new java.io.File(com.huawei.pay.context.ContextHolder.getInstance().appContext.getFilesDir(),
                "agreement/privacy_" + com.huawei.pay.agreement.AgreementCache.getLanguageCode() + "_4.html");
        assertEquals("file:///" + cached.getAbsolutePath(), privacyPolicyShown());
        assertEquals("<html>policy v4</html>", new String(java.nio.file.Files.readAllBytes(cached.toPath()), "UTF-8"));
    }

    @Test
    public void privacyPolicyShowsTheCachedPolicyWhenNoneIsNewer() throws Exception {
        StandInServer.start();
        // the program keeps the first application context of the run (ContextHolder) and caches there
        cached = new java.io.File(com.huawei.pay.context.ContextHolder.getInstance().appContext.getFilesDir(),
                "agreement/privacy_" + com.huawei.pay.agreement.AgreementCache.getLanguageCode() + "_3.html");
        // The agreement directory may not exist yet in a fresh run, and Files.write does not
        // create parent directories.
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), "<html>policy</html>".getBytes("UTF-8"));
        assertEquals("file:///" + cached.getAbsolutePath(), privacyPolicyShown());
    }

    /** Opens the privacy page as the settings do; the address its web view loads. */
    private static String privacyPolicyShown() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setAction("action_huawei_private_policy");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(ViewIds.uri_webview);
        PayPasswordSetupTest.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
