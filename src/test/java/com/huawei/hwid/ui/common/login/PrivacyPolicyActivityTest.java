/*
 * Checks PrivacyPolicyActivity for policyType 2: with no newer policy it loads the bundled English
 * page, and its link handling sends links to another activity. It also checks that when
 * StandInServer publishes a newer version as a zip, the file is extracted into the app's files,
 * loaded from disk, recorded as agreed, and followed by the login dialog. Robolectric's WebView
 * does not render, so the test reads the last loaded URL and calls the WebViewClient callbacks by
 * hand.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.storage.PolicyVersionStore;
import com.huawei.stubs.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Policy link: the privacy policy page in the device's language is shown; its links open the browser. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void policyPageLoadsAndLinksOpenTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent(app, PrivacyPolicyActivity.class).putExtra("policyType", 2)).setup().get();
        WebView web = (WebView) activity.findViewById(ResourceUtils.getViewId(app, "webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the failure message so a mismatch shows which page was loaded; the
        // page name carries the device language, English here.
        assertTrue(url, url.endsWith("/privacy_en.html"));
        // Robolectric's WebView never finishes a load on its own, so the page-finished callback is
        // called directly to make the activity swap the progress view for the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceUtils.getViewId(app, "progress")).getVisibility());
        // Returning true means the WebView does not follow the link itself; the activity starts
        // another activity whose data is the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/more"));
        assertEquals("http://example.com/more", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @After
    public void tearDown() {
        // Runs after both tests, including the first, which never starts the server.
        StandInServer.stop();
    }

    /** Policy download: a newer published policy comes as a zip, is extracted, shown, its version kept; login follows. */
    @Test
    public void newerPolicyIsDownloadedExtractedAndShown() throws Exception {
        StandInServer.start();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The stream must be closed before toByteArray, because closing writes the zip's central
        // directory; without it the bytes would not form a complete archive.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("privacy.html"));
            out.write("<html>policy v3</html>".getBytes("UTF-8"));
        }
        // Publishes version "3" of agreement type "2", the same type the activity is started with
        // below.
        StandInServer.publishAgreement("2", "3", zip.toByteArray());
        Application app = RuntimeEnvironment.getApplication();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent(app, PrivacyPolicyActivity.class).putExtra("policyType", 2)).setup().get();
        WebView web = (WebView) activity.findViewById(ResourceUtils.getViewId(app, "webview"));
        Intent[] next = new Intent[1];
        // The login dialog's start is the last step of the download flow, so waiting for any
        // started activity (up to 1000 passes of 20 ms) also waits for the extraction and the
        // version write.
        for (int i = 0; i < 1000 && (next[0] = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The zip entry privacy.html ends up as privacy_en.html under files/policy, which carries
        // the device language in the name as the bundled page does.
        File page = new File(app.getFilesDir(), "policy/privacy_en.html");
        assertEquals("<html>policy v3</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertEquals("file://" + page.getPath(), shadowOf(web).getLastLoadedUrl());
        assertEquals("3", new PolicyVersionStore(app).getAgreedVersion());
        assertEquals(LoginDialog.class.getName(), next[0].getComponent().getClassName());
    }
}
