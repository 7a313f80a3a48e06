/*
 * Runs the self-update check and download against StandInServer, with the check URL pointed at it
 * and the package given a signature. Both operations report through handler callbacks that append
 * to results. waitForResult idles the main looper and sleeps until something arrives, so the
 * handlers run on the test thread. The download test first checks, removes the check result, then
 * downloads and reads the stored file back.
 */
package com.huawei.android.selfupdate.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.huawei.android.selfupdate.info.AppDownloadInfo;
import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.stubs.server.StandInServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HwSelfUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Before each test the app's package info gets a single signature, so code reading the
        // installed signatures finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
            new Signature[] {new Signature("3082")};
        HwSelfUpdateUtility.setCheckUrl("http://update-server.example:80/pay/v2/CheckEx.action");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void waitForResult() throws Exception {
        // 800 rounds of 25 ms allow up to 20 s. The loop ends early once any callback has added an
        // entry, and it returns silently on timeout, so the following cast or assertion is what
        // fails.
        for (int i = 0; i < 800 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void check() throws Exception {
        new HwSelfUpdate().startCheckNewVersion(app.getPackageName(), app, new AppCheckNewVersionHandler() {
            public void handleCheckSuccess(AppNewVersionInfo info) {
                // A success with null info is recorded as none; nothingNewerIsNoVersion, which
                // publishes nothing, expects exactly this one entry.
                results.add(info == null ? "none" : info);
            }

            public void handleCheckFailed(int reason) {
                results.add("failed");
            }
        });
        waitForResult();
    }

    @Test
    public void checkThenDownloadTheNewerPackage() throws Exception {
        byte[] apk = "newer package".getBytes("UTF-8");
        StandInServer.publishUpdate(app.getPackageName(), 100, "2.2.0", apk);
        check();
        // Removing the check result empties the list so the next waitForResult waits for the
        // download callback instead of returning at once.
        AppNewVersionInfo info = (AppNewVersionInfo) results.remove(0);
        assertEquals("2.2.0", info.VERSION_NAME);
        assertEquals("100", info.VERSION_CODE);
        // VERSION_CODE comes back as a string, and BYTESIZE must equal the number of published
        // bytes.
        assertEquals(apk.length, info.BYTESIZE);

        new HwSelfUpdate().startDownloadApp(app, new AppDownloadHandler() {
            public void doInDownloadProgress(AppDownloadInfo progress) {
            }

            public void doDownloadSuccess(AppDownloadInfo done) {
                results.add(done);
            }

            public void doDownloadFailed(int reason) {
                results.add(reason);
            }
        });
        waitForResult();
        AppDownloadInfo done = (AppDownloadInfo) results.get(0);
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(done.STORAGEPATH)));
        // The stored file must hold exactly the published bytes and lie under the app's private
        // files directory.
        assertTrue(done.STORAGEPATH.startsWith(app.getFilesDir().getPath()));
    }

    @Test
    public void nothingNewerIsNoVersion() throws Exception {
        check();
        assertEquals("[none]", results.toString());
    }
}
