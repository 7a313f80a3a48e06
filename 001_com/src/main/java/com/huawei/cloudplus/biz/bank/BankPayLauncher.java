/*
 * Prepares and launches the bank card payment screen from a shared PayContext. loadAccounts merges
 * account records from JSON into the context's account map. checkLogin derives the login and
 * bound-card flags from the context's account info and then calls startBankPay. startBankPay packs
 * those flags and the context's order, account and SDK fields into an Intent and starts
 * BankPayActivity for a result with request code 700. loadAccounts must run before checkLogin for
 * the bound-card lookup to see the loaded records. The BasePayPage hooks at the end only log or do
 * nothing.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.LinearLayout;

import com.huawei.cloudplus.biz.bank.model.BankAccount;
import com.huawei.cloudplus.common.data.PayContext;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePayPage;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPayLauncher extends BasePayPage {
    private static final String TAG = BankPayLauncher.class.getName();

    private Activity activity;

    private PayContext payData;

    /**
     * Set only by checkLogin and sent as the isLogin and isBindCard extras. Both start false and
     * are never reset, so a second checkLogin keeps earlier true values.
     */
    private boolean loggedIn = false;

    private boolean bindCard = false;

    private String resultCode = "success";

    public BankPayLauncher(Activity activity, PayContext payContext) {
        super(payContext);
        this.activity = activity;
        this.payData = payContext;
    }

    /**
     ****************************************************
     * <p>
     * 装载本地记录的帐号信息   存储格式 <sub><用户名,账户信息></sub>
     * </p>
     * 
     * @param accounts
     ****************************************************
     */
    public final void loadAccounts(JSONArray accounts) {
        // Null or empty input leaves the account map untouched.
        if (PayUtils.isNull(accounts) || accounts.length() == 0) {
            return;
        }

        // The whole read, merge and write of the account map runs under the PayContext lock.
        synchronized (payData) {
            try {
                JSONObject account;
                HashMap<String, BankAccount> hashMap = payData.getAccountBindMap();
                // A missing map is replaced by a new one, which is stored back into the context at
                // the end.
                if (PayUtils.isNull((Object) hashMap)) {
                    hashMap = new HashMap<String, BankAccount>();
                }

                // 新增的帐号
                HashMap<String, BankAccount> tempMap = new HashMap<String, BankAccount>();
                Set<String> userSet = hashMap.keySet();
                for (int i = 0; i < accounts.length(); i++) {
                    account = accounts.getJSONObject(i);
                    // getString throws for a missing name, user id or bind flag. The outer catch
                    // then skips the merge, so records gathered before the bad one are dropped as
                    // well.
                    String accountName = account.getString("account_username");
                    String clientID = account.getString("account_userid");
                    String bindFlag = account.getString("HWACCOUNT_ACCOUNT_bindFlag");
                    long loginTime = 0;
                    PayUtils.logDebug(TAG, "login time 1=" + loginTime);
                    try {
                        // Login time is optional: a missing or non-integer value leaves it 0. The
                        // value is read as an int and widened to long.
                        loginTime = account.getInt("HWACCOUNT_ACCOUNT_loginTime");
                        PayUtils.logDebug(TAG, "login time 2=" + loginTime);
                    } catch (JSONException e) {
                        PayUtils.logDebug(TAG, "login time 3=" + loginTime);
                        e.printStackTrace();
                    }

                    PayUtils.logDebug(TAG, "login time 4=" + loginTime);
                    if (!userSet.contains(accountName)) {
                        BankAccount bankAccount = new BankAccount();
                        // An empty bind flag becomes "0". checkLogin counts only "1" as bound.
                        if (PayUtils.isNotEmpty(bindFlag)) {
                            bankAccount.setBindFlag(bindFlag);
                        } else {
                            bankAccount.setBindFlag("0");
                        }
                        bankAccount.setClientAcc(accountName);
                        bankAccount.setClientID(clientID);
                        bankAccount.setLoginTime(loginTime);
                        tempMap.put(accountName, bankAccount);
                    }
                }
                hashMap.putAll(tempMap);
                payData.setAccountBindMap(hashMap);
                PayUtils.logDebug(TAG, "本地加载之后所有  hashMap " + hashMap.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     ****************************************************
     * <p>
     * 银行卡支付
     * </p>
     * 
     * @param showSmall 小页面标志
     * @return void
     ****************************************************
     */
    public final void startBankPay(boolean showSmall) {
        // In small mode the activity content is first replaced with an empty LinearLayout.
        if (showSmall) {
            LinearLayout ll = new LinearLayout(activity);
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            activity.setContentView(ll);
        }
        PayUtils.logDebug(TAG, "isLogin " + loggedIn + " info " + payData.getAccountInfo());
        // Any open dialog is dismissed before the payment activity starts.
        payData.sdkContext.getDialogManager().dismissDialog();
        Intent intent = new Intent(this.activity, BankPayActivity.class);
        intent.putExtra("extReserved", payData.getExtReserved());
        intent.putExtra("showSmall", showSmall);
        intent.putExtra("isLogin", loggedIn);
        intent.putExtra("isBindCard", bindCard);
        intent.putExtra("prepage", payData.prePage);
        intent.putExtra("packageName", payData.getPackageName());
        intent.putExtra("canChangeAccount", payData.getCanChangeAccount());
        // The account map and account info are passed whole as extras, so their types must be
        // storable in an Intent.
        intent.putExtra("accountBindMap", payData.getAccountBindMap());
        intent.putExtra("accountInfo", payData.getAccountInfo());
        intent.putExtra("notifyUrl", payData.getNotifyUrl());
        intent.putExtra("userID", payData.getUserID());
        intent.putExtra("applicationID", payData.getApplicationID());
        intent.putExtra("userName", payData.getUserName());
        intent.putExtra("requestId", payData.getRequestId());
        intent.putExtra("productName", payData.getProductName());
        intent.putExtra("productDesc", payData.getProductDesc());
        intent.putExtra("serviceCatalog", payData.getServiceCatalog());
        intent.putExtra("amount", payData.getAmount());
        intent.putExtra("environment", payData.getEnvironment());
        intent.putExtra("huaweiSDKKey", payData.sdkContext.getSdkKey());
        intent.putExtra("CallingPid", payData.sdkContext.getCallingPid());
        intent.putExtra("sdkChannel", payData.getSdkChannel());
        intent.putExtra("sysinfor", payData.sysInfo);

        // Request code 700 identifies this launch when the result returns to the calling activity.
        this.activity.startActivityForResult(intent, 700);
    }

    public final void checkLogin() {
        // 如果应用传递了登陆信息
        if (payData.getAccountInfo() != null) {
            loggedIn = true;
            BankAccount bankAccount = PayUtils.findCardById(payData.getAccountInfo().getUserId(),
                    payData.getAccountBindMap());
            boolean isBindCard = (bankAccount != null && "1".equals(bankAccount.getBindFlag()));
            if (isBindCard) {
                bindCard = true;
            }
        }

        // Always launches in full mode, never small.
        startBankPay(false);
    }

    /**
     * showContent, handleResult and handleError are empty, and reset, retry and close only write a
     * log line.
     */
    @Override
    public final void showContent() {

    }

    @Override
    public final void handleResult(Message message) {

    }

    @Override
    public final void handleError(Message message) {

    }

    @Override
    public final void reset() {
        PayUtils.logDebug(TAG, " payResultReport ");
    }

    @Override
    public final void retry() {
        PayUtils.logDebug(TAG, " payResultReportFail ");
    }

    @Override
    public final void close() {
        PayUtils.logDebug(TAG, " payResultReportSuccess ");
    }
}
