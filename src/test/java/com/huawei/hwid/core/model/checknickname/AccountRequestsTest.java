/*
 * Sends several account-server requests to StandInServer, which setUp starts before each test. It
 * covers the nickname check before and after an account exists, a device-info update, the
 * operation-log upload, the OAuth implicit-grant URL, and the login, authorize and user-info
 * chain. Answers from both CloudRequestHandler and ResReqHandler land on one bounded queue.
 * Because await pumps the main looper until something arrives, each request must be awaited before
 * the next is sent, or answers would be read out of order.
 */
package com.huawei.hwid.core.model.checknickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.cloudservice.opensdk.ResReqHandler;
import com.huawei.hwid.api.common.oauth.OAuthRequest;
import com.huawei.hwid.api.common.oauth.OAuthRequestSender;
import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.datatype.OpLogStore;
import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.stubs.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Account server requests, answered by the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    /**
     * Shared by both callback kinds. Each answer is taken off by await before the next request, so
     * the capacity of 4 is not reached in these tests.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
    private final CloudRequestHandler handler = new CloudRequestHandler() {
        public void onFinish(Bundle bundle) { results.add(bundle); }
        public void onError(ErrorStatus errorStatus) { results.add(errorStatus); }
    };
    private final ResReqHandler answers = new ResReqHandler() {
        public void onComplete(Bundle bundle) { results.add(bundle); }
    };
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs up to 1000 rounds of a 20 ms sleep plus a main-looper idle. It returns null if nothing
     * arrives, which becomes a NullPointerException at the caller's cast-and-read.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.poll();
    }

    @Test
    public void nicknameCheckAndDeviceUpdate() throws Exception {
        CheckNicknameRequest check = new CheckNicknameRequest("gamer");
        check.sendRequest(app, check, null, handler);
        // isExistNickname is the string "0" while no account named gamer exists and "1" once
        // addAccount has created one. A new request object is built for the second check.
        assertEquals("0", ((Bundle) await()).getString("isExistNickname"));
        StandInServer.addAccount("gamer", "secret123");
        check = new CheckNicknameRequest("gamer");
        check.sendRequest(app, check, null, handler);
        assertEquals("1", ((Bundle) await()).getString("isExistNickname"));

        DeviceInfo device = new DeviceInfo();
        device.setDeviceID("860000000000001");
        device.setDeviceType("0");
        UpdateDeviceInfoRequest update = new UpdateDeviceInfoRequest(app, "10086", device, new Bundle());
        update.sendRequest(app, update, null, handler);
        // A resultCode of 0 in the answer Bundle means the server accepted the device update.
        assertEquals(0, ((Bundle) await()).getInt("resultCode"));
    }

    @Test
    public void opLogIsUploadedAndCleared() throws Exception {
        RegisterRequest log = new RegisterRequest(app, "7", "gamer@example.com");
        log.setStartTime("20260101000000");
        // An upload another test left in flight ends with that test's main looper: start from idle.
        OpLogUtil.setState(0);
        OpLogUtil.recordOpLog(log, app);
        // The store becoming empty again is the only sign that the upload finished and the logs
        // were removed. The loop waits for that for up to about 20 s.
        for (int i = 0; i < 1000 && !OpLogStore.getInstance(app).getLogs().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(OpLogStore.getInstance(app).getLogs().isEmpty());
    }

    @Test
    public void oauthUrlIsAnImplicitGrant() {
        // getAuthUrl builds its query from the constructor arguments. response_type=token marks an
        // implicit grant, client_id carries the fourth argument, and sso_st carries the fifth.
        Uri url = Uri.parse(new OAuthRequest(app, "openid", "hms://redirect", "10086", "st-1", null).getAuthUrl());
        assertEquals("token", url.getQueryParameter("response_type"));
        assertEquals("10086", url.getQueryParameter("client_id"));
        assertEquals("st-1", url.getQueryParameter("sso_st"));
        // With a null fifth argument, no sso_st parameter appears at all. The ternary maps
        // contains() to either a string or null, so assertEquals compares against null.
        assertEquals(null, new OAuthRequest(app, "openid", "hms://redirect", "10086", null, null).getAuthUrl().contains("sso_st") ? "sso_st" : null);
    }

    @Test
    public void authorizeGivesTheSessionsAccountAnAccessToken() throws Exception {
        StandInServer.addAccount("alice@example.com", "secret123");
        // The password is encrypted with PasswordEncrypter before LoginRequest receives it. The
        // answer's token entry is the session token that OAuthRequest then takes as its sso_st
        // argument.
        LoginRequest login = new LoginRequest(app, "alice@example.com", PasswordEncrypter.encrypter(app, "secret123"), "10086");
        login.sendRequest(app, login, null, handler);
        String st = ((Bundle) await()).getString("token");
        OAuthRequest authorize = new OAuthRequest(app, "openid", "hms://redirect", "10086", st, null);
        OAuthRequestSender.send(app, authorize, answers);
        Bundle granted = (Bundle) await();
        // isResultOk on the authorize request judges the answer. The answer's JSON content holds
        // an access_token, which feeds userInfoRequest, and that reply's userName names the
        // account that logged in.
        assertTrue(authorize.isResultOk(granted));
        OpenHwID.userInfoRequest(app, answers, new JSONObject(OutReturn.getRetContent(granted)).getString("access_token"));
        assertEquals("alice@example.com", new JSONObject(OutReturn.getRetContent((Bundle) await())).getString("userName"));

        // A session token the server does not know is refused. isResultOk returns false and the
        // NSP status reads "6".
        OAuthRequestSender.send(app, new OAuthRequest(app, "openid", "hms://redirect", "10086", "unknown-st", null), answers);
        Bundle refused = (Bundle) await();
        assertFalse(authorize.isResultOk(refused));
        assertEquals("6", OutReturn.getNSPSTATUS(refused));
    }
}
