/*
 * Drives ApkUpdater against the StandInServer. setUp starts the server and builds a plain
 * activity, and each test either publishes an update or publishes none, then waits for the dialog
 * that follows by its text. The success case waits for the install prompt, checks the downloaded
 * bytes on disk, clicks the prompt and inspects the intent that was started. tearDown stops the
 * server, so no published update carries over to the next test.
 */
package com.huawei.cloudplus.common.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cloudplus.ShownDialogs;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The other app's address comes from the server, the apk is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
    private Activity activity;
    /**
     * A single request per test instance; setUp sets its environment before any updater is built
     * with it.
     */
    private final PayRequest request = new PayRequest();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both tests build the updater with this request, so both run against the same environment
        // value.
        request.setEnvironment("ENV_TEST");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        byte[] apk = {1, 2, 3};
        StandInServer.publishUpdate("com.alipay.android.app", 1, "1.0", apk);
        // The test expects the download at this path in the cache directory, and the install
        // intent's file URI must name the same path.
        File file = new File(activity.getCacheDir(), "temp.apk");
        new ApkUpdater(activity, request).startUpdate();
        ShownDialogs.waitFor(activity.getString(com.huawei.android.hwpay.R.string.huaweipay_install_otherapk));
        // The install prompt is shown only after the download, so the bytes can be compared once
        // the wait returns.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        ((CustomDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        // On this dialog the negative button is the one that leads on to installing, so the next
        // started activity is the install intent.
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("file://" + file.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingApkOffersRetry() throws Exception {
        // Nothing is published here, so the server has no download address to give and the error
        // dialog is the expected end.
        new ApkUpdater(activity, request).startUpdate();
        ShownDialogs.waitFor(activity.getString(com.huawei.android.hwpay.R.string.get_download_url_error));
    }
}
