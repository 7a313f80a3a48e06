/*
 * Routes a payment that has passed its signature check into the bank card payment screens.
 * paySignCheck only posts message 10 to the inherited handler. paySignCheckThreadOk sets the login
 * and bound-card flags from the current account and then calls toStartBankPay(false).
 * toStartBankPay packs those flags and many InitParams values into an Intent and starts one of
 * three bank screens. mergeToInitParams adds locally stored account records to the shared
 * account-bind map while holding a lock on initParams. The wappay and result-report callbacks are
 * either empty or only write a log line.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.huawei.cloudplus.biz.bank.bankUi.BankCardInfoUI;
import com.huawei.cloudplus.biz.bank.bankUi.BankInputCardNumUI;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.BaseHelper;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPayBaseHelper extends BaseHelper {
    private static final String TAG = BankPayBaseHelper.class.getName();
    private ExecutorService pool;
    private Future futureOne;
    private Future futureTwo;
    private Activity activity;
    private InitParams initParams;

    /**
     * Only paySignCheckThreadOk or setLogin changes this flag, and paySignCheckThreadOk can only
     * set it to true. It is sent to the next screen as the "isLogin" extra, with isBindCard sent
     * beside it.
     */
    private boolean isLogin = false;
    // 为判断是否有储蓄卡;
    private boolean isBindCard = false;

    private String payResult = "success";

    public BankPayBaseHelper(Activity activity, InitParams initParams) {
        super(initParams, activity);
        this.activity = activity;
        this.initParams = initParams;
    }

    @Override
    public void wappaySignCheck() {
    }

    @Override
    public void wappaySignCheckThreadOk(Message msg) {
    }

    @Override
    public void paySignCheck() {
        // How message 10 is handled is decided by the inherited handler in BaseHelper.
        handler.sendEmptyMessage(10);
    }

    @Override
    public void paySignCheckThreadOk(Message msg) {
        // The bind check runs only when account info exists, so with no account both flags stay
        // false. The full flow (showSmalPay false) is started in both cases.
        if (initParams.getAccountInfo() != null) {
            // 如果用户登录华为帐号 并且有华为储蓄卡
            isLogin = true;
            if (isBindAccount(initParams.getAccountInfo().getAccountId())) {
                isBindCard = true;
            }
        }

        toStartBankPay(false);
    }

    /**
     * 是否登录，绑定华为储蓄帐号
     */
    public boolean isBindAccount(String accountID) {
        boolean isBind = false;
        HashMap<String, AccountBindCardList> hashMap = initParams
                .getAccountBindMap();
        // The result is true only when a record exists for this ID and its bind flag is exactly
        // the string "1". A missing record or any other flag, such as "0" or "", gives false.
        AccountBindCardList accountBindCardList = Util
                .getAccountBindCardListbyId(accountID, hashMap);
        if (accountBindCardList != null
                && "1".equals(accountBindCardList
                        .getBindFlag())) {
            isBind = true;
        }
        return isBind;
    }

    /**
     * 用本地加载的帐户数据更新InitParams。<br/>
     * 不在AccountBindMap中的帐户，把帐户和绑定华为储蓄的状态添加到AccountBindMap中。
     */
    public void mergeToInitParams(JSONArray sp_send) {
        // A null or empty array returns at once and leaves the map unchanged.
        if (Util.isNull(sp_send) || sp_send.length() == 0) {
            return;
        }
        // Locking on the shared InitParams keeps two merges on different threads from each reading
        // the same old map and overwriting the other's entries.
        synchronized (initParams) {
            try {
                HashMap<String, AccountBindCardList> hashMap = initParams
                        .getAccountBindMap();
                // If no map exists yet, a new one is built here and is stored only by the
                // setAccountBindMap call after the loop.
                if (Util.isNull(hashMap)) {
                    hashMap = new HashMap<String, AccountBindCardList>();
                }
                // New records are collected in tempMap and added only after the loop, so set holds
                // just the keys that were there before the merge. When sp_send has two new records
                // with the same username, put keeps the later one.
                HashMap<String, AccountBindCardList> tempMap = new HashMap<String, AccountBindCardList>();
                // 获取已经存在的键
                Set<String> set = hashMap.keySet();
                for (int i = 0; i < sp_send.length(); i++) {
                    JSONObject jo = sp_send.getJSONObject(i);
                    // getString throws JSONException if any of these three keys is missing. The
                    // outer catch then skips putAll and setAccountBindMap, so the records
                    // collected so far are dropped and the map stays as it was.
                    String account_userName = jo
                            .getString("account_username");
                    String account_userid = jo
                            .getString("account_userid");
                    String bindFlag = jo
                            .getString("HWACCOUNT_ACCOUNT_bindFlag");
                    long loginTime = 0;
                    Util.logDetaile(TAG, "login time 1=" + loginTime);
                    // If the login time is missing or not a number, the inner catch keeps
                    // loginTime at 0 and the record is still merged. The value is read as an int
                    // and then widened to long.
                    try {
                        loginTime = jo
                                .getInt("HWACCOUNT_ACCOUNT_loginTime");
                        Util.logDetaile(TAG, "login time 2=" + loginTime);
                    } catch (JSONException e) {
                        Util.logDetaile(TAG, "login time 3=" + loginTime);
                        e.printStackTrace();
                    }
                    Util.logDetaile(TAG, "login time 4=" + loginTime);

                    // Entries are keyed by username, not user ID. A username already in the map is
                    // skipped, so local data never replaces a bind flag the map already holds.
                    if (!set.contains(account_userName)) {
                        AccountBindCardList accountBindCardList = new AccountBindCardList();
                        // A null or empty flag is stored as "0", so isBindAccount returns false
                        // for that account.
                        if (Util.isNotNullorEmpty(bindFlag)) {
                            accountBindCardList.setBindFlag(bindFlag);
                        } else {
                            accountBindCardList
                                    .setBindFlag("0");
                        }
                        accountBindCardList.setClientAcc(account_userName);
                        accountBindCardList.setClientID(account_userid);
                        accountBindCardList.setLoginTime(loginTime);
                        tempMap.put(account_userName, accountBindCardList);
                    }
                }
                hashMap.putAll(tempMap);
                initParams.setAccountBindMap(hashMap);
                Util.logDetaile(TAG,
                        "本地加载之后所有  hashMap " + hashMap.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void payResultReport(Message msg) {
        Util.logDetaile(TAG, " payResultReport ");
    }

    @Override
    public void payResultReportFail(Message msg) {
        Util.logDetaile(TAG, " payResultReportFail ");

    }

    @Override
    public void payResultReportSuccess(Message msg) {
        Util.logDetaile(TAG, " payResultReportSuccess ");
    }

    @Override
    public void wappayAuthDirectThreadOk(Message msg) {
    }

    @Override
    public void wappayAuthDirectThreadError(Message msg) {
    }

    /**
     * With showSmalPay true, a blank LinearLayout becomes the content view and BankPayActivity is
     * started for a result with request code 700. With false, BankInputCardNumUI is started, or
     * BankCardInfoUI when the shortcut below applies.
     */
    public void toStartBankPay(boolean showSmalPay) {
        LinearLayout linearLayout = null;
        if (showSmalPay) {
            linearLayout = new LinearLayout(activity);
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            activity.setContentView(linearLayout);
        }
        Util.logDetaile(TAG, "isLogin " + isLogin + " info "
                + initParams.getAccountInfo());
        // The open dialog is closed before the next screen is started.
        initParams.temp.getDialogHelper().closeD();
        Intent intent = new Intent();
        intent.putExtra("extReserved", initParams.getExtReserved());
        intent.putExtra("showSmall", showSmalPay);

        // 接收库用该参数来打开页面
        String bankPayChooseType = activity.getIntent().getStringExtra(
                "huaweipay_bank_pay");
        //是否启动银行卡支付页面
        if (showSmalPay) {
            intent.setClass(activity, BankPayActivity.class);
        } else {
            //启动输入银行卡信息页面
            intent.setClass(activity, BankInputCardNumUI.class);
            // 该参数为上个接入层的银行卡的信息
            BankPayEntity bankPayEntity = (BankPayEntity) activity.getIntent()
                    .getSerializableExtra("huaweipay_bank_pay_entity");
            Util.logDetaile(TAG, new StringBuffer("bankPayEntity ").append(
                    bankPayEntity).append(" bindPayType").append(
                    bankPayChooseType).toString());
            //未指定支付类型且接入层传入了银行卡信息时，直接进入银行卡信息页面
            if (TextUtils.isEmpty(bankPayChooseType) && bankPayEntity != null) {
                String cardNumber = bankPayEntity.getCreditCardNumber();
                // 卡号只记录末四位
                Util.logDetaile(TAG, "cardNumber "
                        + (cardNumber != null && cardNumber.length() > 4
                                ? "****" + cardNumber.substring(cardNumber.length() - 4)
                                : "****"));
                if (!TextUtils.isEmpty(cardNumber)) {
                    intent.putExtra("cardNum", cardNumber);
                    intent.putExtra("bankName",
                            bankPayEntity.getBankName());
                    intent.setClass(activity, BankCardInfoUI.class);
                }
            }
        }
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("isBindCard", isBindCard);
        intent.putExtra("prepage", initParams.currentPage);
        intent.putExtra("packageName", initParams.getPackageName());
        intent.putExtra("canChangeAccount", initParams.isCanChangeAccount());
        // Only the value "NEW" leaves out the account map. Any other value, including null, sends
        // it.
        if (!"NEW".equals(bankPayChooseType)) {
            intent.putExtra("accountBindMap", initParams.getAccountBindMap());
        }
        intent.putIntegerArrayListExtra("paytype", initParams.temp.paytype);
        intent.putExtra("accountInfo", initParams.getAccountInfo());
        intent.putExtra("notifyUrl", initParams.getNotifyUrl());
        intent.putExtra("userID", initParams.getUserID());
        intent.putExtra("applicationID", initParams.getApplicationID());
        intent.putExtra("payEvent", initParams.temp.payEvent);
        intent.putExtra("userName", initParams.getUserName());
        intent.putExtra("requestId", initParams.getRequestId());
        intent.putExtra("productName", initParams.getProductName());
        intent.putExtra("productDesc", initParams.getProductDesc());
        intent.putExtra("serviceCatalog", initParams.getServiceCatalog());
        // The incoming entity is forwarded as it came, whichever screen was chosen.
        intent.putExtra("huaweipay_bank_pay_entity", activity.getIntent()
                .getSerializableExtra("huaweipay_bank_pay_entity"));
        intent.putExtra("amount", initParams.getAmount());
        intent.putExtra("environment", initParams.getEnvironment());
        intent.putExtra("huaweiSDKKey", initParams.temp.getHuaweiSDKKey());
        intent.putExtra("CallingPid", initParams.temp.getPid());
        intent.putExtra("sdkChannel", initParams.getSdkChannel());
        intent.putExtra("sysinfor", initParams.systemInfo);
        // Only the small-pay path waits for a result, under code 700. The full flow is started
        // without a result.
        if (showSmalPay) {
            activity.startActivityForResult(intent, 700);
        } else {
            activity.startActivity(intent);
        }

    }

    /**
     * These accessors let callers read or override the flags before toStartBankPay is called
     * again. Those values then go out as the "isLogin" and "isBindCard" extras.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isBindCard() {
        return isBindCard;
    }

    public void setBindCard(boolean isBindCard) {
        this.isBindCard = isBindCard;
    }
}
