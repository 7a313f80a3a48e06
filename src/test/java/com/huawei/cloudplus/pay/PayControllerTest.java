package com.huawei.cloudplus.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.ShownDialogs;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.bank.BankPayActivity;
import com.huawei.cloudplus.biz.hwpurse.PursePayActivity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.sms.SmsCodeWatcherTest;
import com.huawei.cloudservice.SignInService;
import com.huawei.stubs.server.StandInServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The legacy entry with a caller's order runs the pay flow up to the page for the user. */
@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {
    private Activity activity;
    private org.robolectric.android.controller.ActivityController<HuaweiPayActivity> entry;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
        com.huawei.cloudplus.common.account.AccountDatabase.release();
    }

    private Dialog pay(String payTypes, String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10086")
                .putExtra("amount", "1.00").putExtra("productName", "100 coins").putExtra("requestId", "req1")
                .putExtra("sign", "s").putExtra("environment", "ENV_TEST").putExtra("payTypes", payTypes);
        activity = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup().get();
        return shown == null ? null : ShownDialogs.waitFor(shown);
    }

    /** The account app is installed and holds the account, which the sign-in service knows; its user id. */
    private static String signIn(String name) {
        SignInService.setAccount(name, "pw");
        PackageInfo hwid = new PackageInfo();
        hwid.packageName = "com.huawei.hwid";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hwid);
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(name, "com.huawei.hwid"), null, null);
        return SignInService.userId(name);
    }

    private static <T> T poll(Callable<T> found) throws Exception {
        T value = null;
        for (int i = 0; i < 800 && (value = found.call()) == null; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    /** The newest showing dialog that holds the view. */
    private static Dialog showing(int id) throws Exception {
        return poll(() -> {
            Dialog found = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                found = dialog.isShowing() && dialog.findViewById(id) != null && dialog.findViewById(id).isShown() ? dialog : found;
            }
            return found;
        });
    }

    /** Service mode: the order waits in the service's map under the caller's key. */
    private void payForService(String key, Object amount) {
        Map<String, Object> order = new HashMap<>();
        order.put("userName", "Game Co");
        order.put("userID", "900086");
        order.put("applicationID", "10086");
        order.put("amount", amount);
        order.put("productName", "100 coins");
        order.put("requestId", "req-" + key);
        order.put("sign", "s");
        order.put("environment", "ENV_TEST");
        order.put("payTypes", "4|5");
        HuaweiPayService.payParams.put(key, order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("pay", "YES").putExtra("CallingPid", key);
        entry = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup();
        activity = entry.get();
    }

    @Test
    public void orderReachesTheCardPayPage() throws Exception {
        Dialog page = pay("4|5", "1.00");
        assertTrue(ShownDialogs.shows(page.getWindow().getDecorView(), "100 coins"));
        // The licence row shows while the licence is to be agreed; once agreed, the next order's page has none
        assertEquals(View.VISIBLE, page.findViewById(R.id.huaweipay_checkbox).getVisibility());
        com.huawei.cloudplus.common.util.PayPreferences.setAcceptAgreement("YES", activity);
        page.dismiss();
        assertEquals(View.GONE, pay("4|5", "1.00").findViewById(R.id.huaweipay_checkbox).getVisibility());
    }

    /**
     * The pay types the server allows: 11 alone starts the SZF card page (500), and back from it Pay on the
     * entry's type-11 dialog starts it again; a China Mobile SIM keeps 14, drops 12 and 15.
     */
    @Test
    public void knownPayTypesStartTheirChannel() throws Exception {
        StandInServer.setPayTypes("11");
        pay("", null);
        ShadowActivity.IntentForResult szf = poll(() -> Shadows.shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(500, szf.requestCode);
        assertEquals(com.huawei.cloudplus.biz.szf.SzfPayActivity.class.getName(), szf.intent.getComponent().getClassName());
        Shadows.shadowOf(activity).receiveResult(szf.intent, Activity.RESULT_CANCELED, null);
        showing(R.id.huaweipay_p_button).findViewById(R.id.huaweipay_p_button).performClick();
        assertEquals(com.huawei.cloudplus.biz.szf.SzfPayActivity.class.getName(),
                poll(() -> Shadows.shadowOf(activity).getNextStartedActivityForResult()).intent.getComponent().getClassName());
        Shadows.shadowOf((android.telephony.TelephonyManager) activity.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setSubscriberId("460001234567890");
        assertEquals(java.util.Arrays.asList(4, 14), com.huawei.cloudplus.common.util.PayUtils.getAvailablePayTypes("4|12|14|15", activity));
    }

    /** Best Pay (6) brings the carriers' SMS types along, and the caller's types after it stay: a Unicom SIM keeps 15, then Alipay. */
    @Test
    public void typesAfterBestPayStayOnOffer() throws Exception {
        Shadows.shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setSubscriberId("460011234567890");
        pay("6|5", "1.00");
        assertEquals(java.util.Arrays.asList(6, 15, 5), com.huawei.cloudplus.common.util.PayUtils.getAvailablePayTypes(
                ((HuaweiPayActivity) activity).payManager.getSignType(), activity));
    }

    /** The more-pay-types list names each type it holds, 11 too, which its adapter takes from the config's names. */
    @Test
    public void morePayTypesListNamesEveryType() throws Exception {
        StandInServer.setPayTypes("4", "5", "11");
        pay("", "1.00").findViewById(R.id.hwpay_credit_otherway).performClick();
        String szf = activity.getString(R.string.huaweipay_szfpay);
        assertEquals(szf, poll(() -> ShownDialogs.shows(showing(R.id.hwpay_small_select_pay_list).getWindow().getDecorView(), szf) ? szf : null));
    }

    /** With the account app's account signed in and no pay types of the caller's, a balance that covers the amount opens the purse (900). */
    @Test
    public void signedInAccountGoesOnToThePurse() throws Exception {
        StandInServer.setBalance(signIn("bob@example.com"), 100L);
        pay("", null);
        ShadowActivity.IntentForResult next = poll(() -> Shadows.shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(900, next.requestCode);
        assertEquals(PursePayActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    /** A caller's session (userID YOUR_USER_ID with its sso_st) and no pay types: the token exchange goes on to the account and the purse. */
    @Test
    public void callerSessionGoesOnToThePurse() throws Exception {
        StandInServer.setBalance(signIn("bob@example.com"), 100L);
        PayRequest caller = new PayRequest();
        new HwAccountHelper(Robolectric.buildActivity(Activity.class).create().get(), new Handler(Looper.getMainLooper()), 2001, caller)
                .login(false);
        String st = caller.getBizInfo().getServiceToken();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "YOUR_USER_ID").putExtra("applicationID", "10086")
                .putExtra("amount", "1.00").putExtra("productName", "100 coins").putExtra("requestId", "req1")
                .putExtra("sign", "s").putExtra("environment", "ENV_TEST").putExtra("payTypes", "").putExtra("sso_st", st);
        activity = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult next = poll(() -> Shadows.shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(PursePayActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    /**
     * The server's bound card goes on to the SMS step; the pay with a wrong code is refused (900010),
     * with the code sent it is answered (unpaid), and the game's result carries the order's id.
     */
    @Test
    public void boundCardPaysWithTheSentSmsCodeAndHandsBackTheOrder() throws Exception {
        StandInServer.bindCard(signIn("bob@example.com"), "-1|-1|6222020000005678|0529|-1|13800000000|Test Bank");
        Robolectric.setupContentProvider(SmsCodeWatcherTest.Inbox.class, "sms");
        pay("", null);
        ShadowActivity.IntentForResult bank = poll(() -> Shadows.shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(BankPayActivity.class.getName(), bank.intent.getComponent().getClassName());
        Robolectric.buildActivity(BankPayActivity.class, bank.intent).setup();
        showing(R.id.huaweipay_p_button).findViewById(R.id.huaweipay_p_button).performClick();
        Dialog sms = showing(R.id.sms_code_edit);
        // the SMS step names the phone the card was bound with (masked)
        assertEquals(activity.getString(R.string.huaweipay_auth_code_tip_2, HwAccountHelper.maskAccountName("13800000000")),
                ((android.widget.TextView) sms.findViewById(R.id.huaweipay_account_name)).getText().toString());
        String sent = poll(StandInServer::lastSmsCode);
        EditText code = (EditText) sms.findViewById(R.id.sms_code_edit);
        ((EditText) sms.findViewById(R.id.huaweipay_small_password_edit)).setText("123456");
        code.setText("000000".equals(sent) ? "111111" : "000000");
        sms.findViewById(R.id.huaweipay_small_account_pay_btn).performClick();
        String wrong = activity.getString(R.string.returnCode900010des);
        assertEquals(wrong, String.valueOf(poll(() -> wrong.equals(String.valueOf(code.getError())) ? wrong : null)));

        code.setText(sent);
        sms.findViewById(R.id.huaweipay_small_account_pay_btn).performClick();
        poll(() -> button(activity.getString(R.string.hwpay_cancle_Button))).performClick();
        poll(() -> activity.isFinishing() ? true : null);
        assertTrue(Shadows.shadowOf(activity).getResultIntent().getStringExtra("orderID").startsWith("SO"));
    }

    /** The button with the text in a showing dialog. */
    private static Button button(String text) {
        Button found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = dialog.isShowing() ? button(dialog.getWindow().getDecorView(), text, found) : found;
        }
        return found;
    }

    private static Button button(View view, String text, Button found) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = button(((ViewGroup) view).getChildAt(i), text, found);
        }
        return found;
    }

    @Test
    public void channelSuccessIsReportedAndHandedBack() throws Exception {
        pay("4|5", "1.00");
        com.huawei.cloudplus.common.entity.PayEntity order = new com.huawei.cloudplus.common.entity.PayEntity();
        order.setServerServiceName("bank_chanel");
        order.setEnvironment("ENV_TEST");
        order.setRequestId("req1");
        order.setAmount("100");
        new com.huawei.cloudplus.common.request.ServiceRequestThread(order, null, null, 0, 0).run();
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent back = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("0", back.getStringExtra("returnCode"));
        assertEquals("req1", back.getStringExtra("requestId"));
        assertNotEquals("no such order", back.getStringExtra("sign"));
    }

    @Test
    public void cancelOnThePayPageLeaves30000ForTheService() throws Exception {
        payForService("77", "1.00");
        Dialog page = ShownDialogs.waitFor("1.00");
        page.findViewById(R.id.huaweipay_cancel_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("30000", new JSONObject(HuaweiPayService.requestResults.get("77")).getString("returnCode"));
    }

    @Test
    public void badParameterGives30001() throws Exception {
        payForService("78", 1.0d);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30001", new JSONObject(HuaweiPayService.requestResults.get("78")).getString("returnCode"));
    }

    @Test
    public void closedEntryLeaves30099ForTheService() throws Exception {
        payForService("79", "1.00");
        ShownDialogs.waitFor("1.00");
        entry.pause().stop().destroy();
        assertEquals("30099", new JSONObject(HuaweiPayService.requestResults.get("79")).getString("returnCode"));
    }
}
