/*
 * Tests the account helper's login, token exchange and user-info calls against StandInServer and a
 * scripted SignInService account. Every reply arrives as a Message whose data Bundle the handler
 * collects in replies. Login and exchange answer once the main looper is idled, while
 * requestUserInfo answers from its own thread, so next waits for the reply count to grow. The
 * request object is shared with the helper, and the tests check that it ends up holding the
 * service token, the access token and the account name.
 */
package com.huawei.cloudplus.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudservice.SignInService;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HwAccountHelperTest {
    private final List<Bundle> replies = new ArrayList<Bundle>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.getData());
        }
    };

    private Activity activity;

    private PayRequest request;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        SignInService.setAccount("alice@example.com", "secret123");
        activity = Robolectric.buildActivity(Activity.class).create().get();
        request = new PayRequest();
    }

    @After
    public void tearDown() {
        // Clearing the account after each test means later tests start with no signed-in account.
        SignInService.setAccount(null, null);
    }

    private Bundle last() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first runs any pending messages; if no reply was ever added this throws
        // IndexOutOfBoundsException.
        return replies.get(replies.size() - 1);
    }

    /** The next reply, once the request's own thread has it answered. */
    private Bundle next() throws InterruptedException {
        int before = replies.size();
        // Up to 1000 rounds of 20 ms, about 20 s. If no reply comes, last returns the previous one
        // and the following assertion fails.
        for (int i = 0; i < 1000 && replies.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last();
    }

    // Sign in, exchange the service token for an access token, then ask for the user info.
    @Test
    public void loginExchangeAndUserInfo() throws Exception {
        HwAccountHelper helper = new HwAccountHelper(activity, handler, 2001, request);
        helper.login(false);
        Bundle login = last();
        assertEquals("success", login.getString("hwaccount_info_returncode"));
        // The login reply carries the account name masked, while the later user-info call stores
        // the unmasked name in the request.
        assertEquals("ali**@example.com", login.getString("account_username"));
        String st = login.getString("account_st");
        assertEquals(st, request.getBizInfo().getServiceToken());

        helper.exchangeAccessToken(st, false);
        Bundle exchange = last();
        assertEquals("success", exchange.getString("hwaccount_returncode"));
        String at = exchange.getString("hwaccount_access_token");
        assertEquals(at, request.getBizInfo().getAccessToken());

        helper.requestUserInfo(at);
        Bundle info = next();
        assertEquals("success", info.getString("hwaccount_info_returncode"));
        assertEquals("alice@example.com", request.getBizInfo().getAccountName());

        // once the account app signs out, the token is no one's: the session is over
        SignInService.setAccount("alice@example.com", "secret123");
        // setAccount is called again before this second request, and the same access token then
        // gets invalid_session as its reason.
        helper.requestUserInfo(at);
        assertEquals("invalid_session", next().getString("hwaccount_info_reason"));
    }

    @Test
    public void wrongPasswordAndCancelAreReported() {
        // setTypedPassword scripts what the sign-in prompt enters: a wrong value yields reason
        // ERROR, and null yields cancel.
        SignInService.setTypedPassword("wrong");
        new HwAccountHelper(activity, handler, 2001, request).login(false);
        assertEquals("ERROR", last().getString("hwaccount_info_reason"));

        SignInService.setTypedPassword(null);
        new HwAccountHelper(activity, handler, 2001, request).login(false);
        assertEquals("cancel", last().getString("hwaccount_info_reason"));
    }

    @Test
    public void staleServiceTokenIsAnInvalidSession() {
        // An unknown service token fails with invalid_session, and the reply still carries a
        // service token.
        new HwAccountHelper(activity, handler, 2000, request).exchangeAccessToken("stale", false);
        Bundle reply = last();
        assertEquals("fail", reply.getString("hwaccount_returncode"));
        assertEquals("invalid_session", reply.getString("hwaccount_returncode_failreason"));
        assertNotNull(reply.getString("hwaccount_service_token"));
    }

    @Test
    public void maskAccountName() {
        // Eleven digits keep the first four and last four with three stars between. The short
        // email, the five-digit string and a string already holding stars all come back unchanged.
        assertEquals("1381***5678", HwAccountHelper.maskAccountName("13812345678"));
        assertEquals("ab@x.com", HwAccountHelper.maskAccountName("ab@x.com"));
        assertEquals("12345", HwAccountHelper.maskAccountName("12345"));
        assertEquals("a***b", HwAccountHelper.maskAccountName("a***b"));
    }
}
