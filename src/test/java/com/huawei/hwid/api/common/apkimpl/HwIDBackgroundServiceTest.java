/*
 * Maps the account service action for package com.huawei.hwid to an in-process HwIDAidlService
 * through Robolectric's shadow. It then calls HwIDBackgroundService.getToken and checks the Bundle
 * or ErrorStatus that comes back. SignInService's static account, set in each test, decides the
 * outcome. The handler puts either result on a blocking queue that the getToken helper drains.
 */
package com.huawei.hwid.api.common.apkimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.HwIDAidlService;
import com.huawei.cloudservice.SignInService;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A token from the account app's background service (its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class HwIDBackgroundServiceTest {
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
    private Application app;

    private final CloudRequestHandler handler = new CloudRequestHandler() {
        public void onFinish(Bundle bundle) { results.add(bundle); }
        public void onError(ErrorStatus errorStatus) { results.add(errorStatus); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this mapping, bindService for that intent would find no service. It is set in
        // setUp so it exists before any getToken call.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.hwid.ACTION_HWIDAIDLSERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "HwIDAidlService"), new HwIDAidlService(app));
    }

    /**
     * Binding and the callback happen asynchronously. The loop alternates a main-looper idle with
     * a 20 ms sleep, up to 1000 rounds (about 20 s), and stops once a result is queued. poll then
     * waits up to one more second and returns null if nothing came, so the test's cast-and-read
     * throws a NullPointerException.
     */
    private Object getToken(String packageName) throws InterruptedException {
        new HwIDBackgroundService(app).getToken(app, packageName, null, new Bundle(), handler);
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results.poll(1, TimeUnit.SECONDS);
    }

    @Test
    public void tokenOfTheSignedInAccount() throws Exception {
        SignInService.setAccount("gamer@example.com", "pw");
        // requestTokenType in the answer echoes the package name that was passed to getToken.
        Bundle bundle = (Bundle) getToken(app.getPackageName());
        assertEquals("gamer@example.com", bundle.getString("accountName"));
        assertEquals(app.getPackageName(), bundle.getString("requestTokenType"));
    }

    @Test
    public void noAccountGives13() throws Exception {
        SignInService.setAccount(null, null);
        assertEquals(13, ((ErrorStatus) getToken(app.getPackageName())).getErrorCode());
    }

    @Test
    public void otherPackageIsRefused() throws Exception {
        // A package name other than the test app's own is expected to be refused with error 12.
        assertEquals(12, ((ErrorStatus) getToken("com.other.app")).getErrorCode());
    }
}
