/*
 * Tests the update check of UpdateManager and UpdateController against StoreHandler, which holds
 * what the store reports for a package: version code, name and APK bytes. check swaps
 * UpdateManager's listeners for one that records onCheckResult, then polls until it is called. The
 * results seen are 0 for a newer version, -2 for none and -1 for a session the store rejects.
 * setUp starts StandInServer and grants READ_PHONE_STATE before every test.
 */
package com.huawei.updatesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.update.UpdateListener;
import com.huawei.pay.update.UpdateManager;
import com.huawei.stubs.server.StandInServer;
import com.huawei.stubs.server.StoreHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The pay side's update check through the update SDK and the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    /** Runs a check the way PayActivity does and returns the listener's check result. */
    private int check() throws InterruptedException {
        // Integer.MIN_VALUE means no answer yet, since the results checked are 0, -1 and -2; if
        // 400 tries of 50 ms, about 20 seconds, pass without one, it is returned as is and the
        // assertion fails.
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        UpdateManager manager = UpdateManager.getInstance(app);
        // Clearing first leaves this listener as the only one, so result is written by this check
        // alone.
        manager.listeners.clear();
        manager.listeners.add(new UpdateListener() {
            public void onCheckResult(int r) { result.set(r); }
            public void onDownloadResult(int r) { }
            public void onInstallResult(int r) { }
            public void onInstallStatus(int s) { }
            public void onProgress(int p, String t) { }
        });
        manager.startCheckNewVersion();
        for (int i = 0; i < 400 && result.get() == Integer.MIN_VALUE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void newerVersionIsReported() throws Exception {
        // Published with code 99999, far above the 0 used in noNewerVersion; the check then
        // reports 0 and stores the code and the name in PayPrefs.
        StoreHandler.publish(app.getPackageName(), 99999, "9.9.9", new byte[] {1, 2, 3});
        assertEquals(0, check());
        assertEquals(99999, PayPrefs.getInstance(app).getInt("new_version_code", 0));
        assertEquals("9.9.9", PayPrefs.getInstance(app).getValue("new_version_name", ""));
    }

    @Test
    public void noNewerVersion() throws Exception {
        StoreHandler.publish(app.getPackageName(), 0, "0", new byte[] {1});
        // Code 0 is not newer than the installed version, so the check reports -2.
        assertEquals(-2, check());
    }

    /** A session the store no longer knows fails the check (-1) and is renewed for the next one. */
    @Test
    public void staleSessionIsRenewed() throws Exception {
        StoreHandler.publish(app.getPackageName(), 99999, "9.9.9", new byte[] {1});
        UpdateController.getInstance().init(app);
        // init runs first and then the session sign is overwritten with a value the store does not
        // know; the first check fails with -1 and renews the session, and the second returns 0 for
        // the published 99999.
        com.huawei.updatesdk.service.config.SessionStore.getInstance().setSign("stale");
        assertEquals(-1, check());
        assertEquals(0, check());
    }

    /** Installing the market: its APK is downloaded, handed to the installer, and removed once added. */
    @Test
    public void marketIsDownloadedInstalledAndCleanedUp() throws Exception {
        StoreHandler.publish("com.huawei.appmarket", 70000, "7.0", new byte[] {7, 7, 7});
        // The download service is created before installMarket, so it exists when the download is
        // requested.
        org.robolectric.Robolectric.buildService(com.huawei.updatesdk.service.deamon.download.DownloadService.class).create();
        java.util.List<Integer> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
        UpdateController controller = UpdateController.getInstance();
        // Replacing mHandler records every message code the controller posts; the test later
        // requires codes 5 and 7 among them.
        controller.mHandler = new android.os.Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) { messages.add(msg.what); }
        };
        controller.installMarket(app);
        android.content.Intent install = null;
        for (int i = 0; i < 800 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        // The install intent's data is the path of the downloaded APK; its length of 3 matches the
        // three bytes published.
        java.io.File apk = new java.io.File(install.getData().getPath());
        assertEquals(3, apk.length());
        // The PACKAGE_ADDED broadcast for the market package is what the APK's removal waits on;
        // the loop then polls for up to about 20 seconds until the file is gone.
        app.sendBroadcast(new android.content.Intent("android.intent.action.PACKAGE_ADDED", android.net.Uri.parse("package:com.huawei.appmarket")));
        for (int i = 0; i < 800 && apk.exists(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(false, apk.exists());
        assertEquals(true, messages.contains(5) && messages.contains(7));
        controller.release();
    }
}
