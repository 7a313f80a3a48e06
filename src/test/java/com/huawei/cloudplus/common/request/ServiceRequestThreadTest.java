package com.huawei.cloudplus.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ServiceRequestThread sends through TradeServerClient and ApiRequests to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestThreadTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * accepts receives successful bodies and matches receives failures. Both return the add()
     * result, which is always true for an ArrayList.
     */
    private final StringFilter collect = new StringFilter() {
        @Override
        public boolean accepts(String value) {
            return answers.add("ok " + value);
        }

        @Override
        public boolean matches(String value) {
            return answers.add("fail " + value);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private String send(PayEntity entity) {
        entity.setEnvironment("ENV_TEST");
        // run() is called directly, so the request completes on the test thread before the answer
        // is read. If no callback fired, get() throws.
        new ServiceRequestThread(entity, null, collect, null).run();
        return answers.get(answers.size() - 1);
    }

    @Test
    public void developerAuthGetsSdkKeyAndPayTypes() throws Exception {
        PayEntity entity = new PayEntity();
        entity.setServerServiceName("developer");
        entity.setUserId("900086");
        entity.setApplicationId("10086");
        entity.setAmount("1.00");
        entity.setProduct("coins");
        entity.setRequestId("r1");
        // substring(3) drops "ok ". A failure's "fail " prefix would leave text that is not valid
        // JSON, so the parse would fail.
        JSONObject rsp = new JSONObject(send(entity).substring(3));
        assertEquals("0", rsp.getString("returnCode"));
        assertTrue(rsp.getString("huaweiSDKKey").length() > 0);
        assertTrue(rsp.getJSONArray("payTypeList").length() > 0);
    }

    @Test
    public void reportOfUnknownOrderHandsBackTheDescriptionNotASign() {
        PayEntity entity = new PayEntity();
        entity.setServerServiceName("payReport");
        entity.setRequestId("no-such-order");
        // The expected answer is a plain description under the ok prefix, so this call reaches the
        // success callback even though the order is unknown.
        assertEquals("ok no such order", send(entity));
    }

    @Test
    public void gatewayRequestWithoutAccessTokenFails() {
        PayEntity entity = new PayEntity();
        entity.setServerServiceName("huawei.trade.service.prePay");
        entity.setNotifyData("huawei.trade.service.prePay");
        // No notify sign is set here. The next test adds one and gets an answer, so the notify
        // sign is what carries the access token on gateway calls.
        assertTrue(send(entity).startsWith("fail "));
    }

    @Test
    public void gatewayPrePayAnswersWithOrder() throws Exception {
        PayEntity entity = new PayEntity();
        entity.setServerServiceName("huawei.trade.service.prePay");
        entity.setNotifyData("huawei.trade.service.prePay");
        entity.setNotifySign("AT-1");
        entity.setUserId("900086");
        entity.setRequestId("r2");
        entity.setAmount("100");
        JSONObject rsp = new JSONObject(send(entity).substring(3));
        assertEquals("r2", rsp.getString("requestId"));
    }

    // B: the card pay's prePay answers the client's balance (accInfo), which its callback reads into the account
    @Test
    public void prePayReadsTheBalanceIntoTheAccount() throws Exception {
        // The server holds 12345 for account 1001. The account starts at -1, so the assertion
        // proves the value was written.
        StandInServer.setBalance("1001", 12345);
        AccountInfo account = new AccountInfo();
        account.setAccountId("1001");
        account.setAccessToken("AT-1");
        account.setBalance(-1);
        PayRequest config = new PayRequest();
        config.setBizInfo(account);
        config.setEnvironment("ENV_TEST");
        config.setUserId("900086");
        config.setRequestId("r3");
        config.setAmount("1.00");
        // prePay returns a runnable, which is run on the test thread. The fresh latch with count 1
        // is never awaited here.
        new BankService(RuntimeEnvironment.getApplication(), config).prePay(new CountDownLatch(1)).run();
        assertEquals(12345L, account.getBalance());
    }
}
