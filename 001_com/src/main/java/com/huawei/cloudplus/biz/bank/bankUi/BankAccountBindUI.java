/*
 * Runs the wallet home screen. onCreate builds a PayRequest from the launching intent and fixed
 * defaults. It then either shows the license dialog or logs in and queries the user's account
 * through HwAccountHelper, and the results arrive through handler. buildHomeView inflates the
 * card, bill and setting rows, and refreshBalanceViews and refreshCardCount fill them from the
 * request's bizInfo and bound-card map. Until the account has an access token, an account id and a
 * loaded balance, onClick restarts login or the purse load instead of navigating. Navigation
 * copies the shared payParams into an intent made by buildNextIntent, and listeners keyed by tag
 * plus calling pid are registered in onResume and onPause and removed in onDestroy.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.PayApplication;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.biz.mypay.ui.LicenseUI;
import com.huawei.cloudplus.biz.mypay.ui.SettingUI;
import com.huawei.cloudplus.common.callback.FinishableLifecycle;
import com.huawei.cloudplus.common.callback.StringValidator;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.update.UpdateDialog;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.ConfigProperties;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.pay.HwPayBaseActivity;
import com.huawei.cloudservice.CloudRequestHandler;

import java.util.HashMap;

/**
 * 我的钱包首页
 * 
 */
public class BankAccountBindUI extends HwPayBaseActivity implements View.OnClickListener{

    /**
     * Row container created by buildHomeView and null before it runs, which is why
     * refreshCardCount checks it.
     */
    private LinearLayout cardItemView;

    private RelativeLayout cardLayout;

    private RelativeLayout billLayout;

    private RelativeLayout settingLayout;

    /**
     * Also the prefix of the listener key (tag plus calling pid) used in onResume, onPause and
     * onDestroy.
     */
    final String logTag = BankAccountBindUI.class.getSimpleName();

    /**
     * Created on first use by isBindDone and reused by later calls.
     */
    UpdateDialog signChecker;

    	/**
    	 * Compared with "0" in onClick to decide whether a new PayEvent is built before opening
    	 * the card list.
    	 */
    	private String callingPid = "-1";
    /**
     * Shared request state for every step on this page; stays null when onCreate gets no intent,
     * hence the null check in onDestroy.
     */
    PayRequest payParams;

    /**
     * Account handed in by the caller; isSameAccount compares masked names against its name.
     */
    Account account;
    boolean fromOobe = false;
    /**
     * Read from the intent only when not coming from OOBE and no named account was passed; the
     * extra defaults to true when absent.
     */
    boolean fromTable = false;

    CloudRequestHandler requestHandler = new AccountBindLoginHandler(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PayUtils.logDebug(logTag, "======== onConfigurationChanged ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Becomes false only when there is no intent; the activity then finishes without any
        // setup.
        boolean ownerState = true;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            ownerState = false;
        } else {

            account = intent.getParcelableExtra("account");
            PayUtils.logDebug(logTag, "accountInfoPar " + account);

            fromOobe = intent.getBooleanExtra("isFromOOBE", false);

            if (!fromOobe && (account == null || account.name == null)) {
                fromTable = intent.getBooleanExtra("isFromTable", true);
            }

            payParams = new PayRequest();
            String caller = intent.getStringExtra("CallingPid");
            // With no pid from the caller, one is built from the tag and this process id, e.g. pid
            // 1234 gives "BankAccountBindUI1234"; this value also forms the listener keys.
            if (TextUtils.isEmpty(caller)) {
                payParams.sdkConfig.setCallingPid(logTag + android.os.Process.myPid());
            }else {
                payParams.sdkConfig.setCallingPid(caller);
            }
        }

        if (ownerState) {
            backButton.setOnClickListener(this);
            titleText.setText(R.string.hwpay_mypurse);
            payParams.setPackageName(getPackageName());
            payParams.pageStyle = PageType.BANK_ACCOUNT_BIND_PAGE;

            String environment = ConfigProperties.getEnvironmentValue(this);
            payParams.setEnvironment(environment);
        	payParams.setAmount("0.01");
            // Request id is the current time to milliseconds in the pattern
            // yyyy-MM-dd-hh-mm-ss-SSS, where hh is the 12-hour clock.
            payParams.setRequestId(PayUtils.formatCurrentDate("yyyy-MM-dd-hh-mm-ss-SSS"));
            // Only the exact value "ENV_TEST" selects the first id pair; any other environment,
            // including null, selects the second.
            if ("ENV_TEST".equals(payParams.getEnvironment())) {
                payParams.setApplicationId("10114850");
                payParams.setUserId("900086000000010204");
            } else {
                payParams.setApplicationId("10060708");
                payParams.setUserId("260086000000068459");
            }

            PayUtils.logError(logTag, account + " initParams" + payParams);

            // Called before showOobeOrInit, so no access token has been set on the request yet.
            CreditCardBin.startCreditThreads(this, payParams, 2);
            showOobeOrInit();
        } else {
            finish();
        }
    }

    /**
     * Receives results from the HwAccountHelper, PurseFlow and UpdateDialog instances built below,
     * tagged with the codes they are created with (2001, 1007, 2000), plus code 13 from
     * checkBindDone.
     */
    Handler handler = new BankAccountBindHandler(this);
    
    final void showOobeOrInit() {
        // Only the exact stored value "YES" counts as accepted. Otherwise the license dialog is
        // shown with BankAccountBindCallback, and queryBindState is not called from here.
        boolean isAccept = "YES".equals(PayPreferences.isAcceptAgreement(this));
        if (!isAccept) {
            FinishableLifecycle cb = new BankAccountBindCallback(this);
            payParams.sdkConfig.getDialogHelper().showLicenseDialog(this, cb);
        } else {
            // Marks "hasShowOOBE" as "TRUE" only the first time, when nothing is stored yet.
            if (TextUtils.isEmpty(PayPreferences.getString2(BankAccountBindUI.this, "hasShowOOBE"))) {
                PayPreferences.saveString(BankAccountBindUI.this, "hasShowOOBE", "TRUE");
            }
            queryBindState();
        }
    }

    final void showLoading() {
        Dialog l = payParams.sdkConfig.getDialogHelper().getDialog();
        // Skips showing when a dialog is already up, so back-to-back calls from queryBindState and
        // initPurse do not stack progress dialogs.
        if (l == null || !l.isShowing()) {
            payParams.sdkConfig.getDialogHelper().showProgressDialogWithListener(BankAccountBindUI.this, R.string.loading, true, new BankAccountBindExitListener(this));
        }
    }

    final void buildHomeView() {

        // Clearing first means a second call replaces the row instead of adding a duplicate.
        aboveLayout.removeAllViews();

        cardItemView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_bind_card, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardItemView.setLayoutParams(lp);
        aboveLayout.addView(cardItemView);

        cardLayout = (RelativeLayout)cardItemView.findViewById(R.id.bindcard_layout);
        cardLayout.setClickable(true);
        cardLayout.setOnClickListener(this);
        TextView textView = (TextView)cardItemView.findViewById(R.id.bindcard_textview);
        textView.setText(R.string.huaweipay_my_credit_card);

        billLayout = (RelativeLayout)cardItemView.findViewById(R.id.bill_layout);
        billLayout.setClickable(true);
        billLayout.setOnClickListener(this);

        // Looked up on the activity's own layout, not on the inflated row.
        settingLayout = (RelativeLayout)findViewById(R.id.setting_layout);
        settingLayout.setClickable(true);
        settingLayout.setOnClickListener(this);

        firstBottomButton.setVisibility(View.INVISIBLE);
        firstBottomButton.setText(R.string.recharge);
        firstBottomButton.setOnClickListener(this);
        firstBottomButton.setTextColor(Color.WHITE);

        firstBottomButton.setBackgroundResource(R.drawable.hwpay_button_orange);
        firstBottomButton.setVisibility(View.VISIBLE);
        firstBottomButton.postInvalidate();

        // Must run after cardItemView is set, because refreshBalanceViews uses it without a null
        // check.
        refreshBalanceViews();
    }

    final void refreshBalanceViews() {
        AccountInfo purse = payParams.getBizInfo();

        // With no bizInfo, a fresh AccountInfo stands in so the checks below still run.
        if (purse == null) {
            purse = new AccountInfo();
        }

        // 设置表的账单数
        long countBill = purse.getTotalOrders();
        // A count of -1 or less leaves the bill text as the layout set it.
        if (countBill > -1) {
            TextView tvPurse = (TextView)cardItemView.findViewById(R.id.bill_textview_small);
            tvPurse.setText(getString(R.string.huaweipay_num_bill, countBill));
        }

        TextView balanceView = (TextView)cardItemView.findViewById(R.id.mypurse_balance);
        // A balance above -1 enables recharge and shows the formatted amount with the currency
        // unit. Otherwise recharge is disabled and the "wait to check" text appears with an empty
        // unit.
        if (purse.getBalance() > -1) {
            firstBottomButton.setEnabled(true);
            balanceView.setText(getString(R.string.hwpay_mypurse_balance, PayUtils.formatAmount(payParams.getBizInfo()
                .getBalance()), getString(R.string.hwpay_china_character_unit)));
        } else {
            firstBottomButton.setEnabled(false);
            balanceView.setText(getString(R.string.hwpay_mypurse_balance,
                getString(R.string.huaweipay_bank_wait_to_check), ""));
        }

        TextView nameView = (TextView)cardItemView.findViewById(R.id.mypurse_accountname);
        if (TextUtils.isEmpty(purse.getAccountName())) {
            // INVISIBLE keeps the name's space in the layout while hiding it.
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setText(purse.getAccountName());
            nameView.setVisibility(View.VISIBLE);
        }

        refreshCardCount();
    }

    private void refreshCardCount() {
        int SUM_CARD = 0;
        AccountInfo purse = payParams.getBizInfo();
        // Also called from onResume, possibly before buildHomeView has created the row.
        if (cardItemView != null) {
            TextView tvCard = (TextView)cardItemView.findViewById(R.id.bindcard_textview_small);
            if (purse == null) {
                tvCard.setText(getString(R.string.huaweipay_bank_wait_to_check));
            } else {
                // Card count is the size of the card list of the BankClientInfo stored under the
                // account name, e.g. key "abc" with 3 cards gives the "3 cards" text. A missing
                // map, a missing key or a null list gives 0 and the "not added" text.
                HashMap<String, BankClientInfo> accountBindMap = payParams.getParams();
                if (accountBindMap != null) {
                    BankClientInfo client = accountBindMap.get(purse.getAccountName());
                    if (client != null && client.getCardList() != null) {
                        SUM_CARD = client.getCardList().size();
                    }
                }

                if (SUM_CARD == 0) {
                    tvCard.setText(getString(R.string.huaweipay_not_add_card));
                } else {
                    tvCard.setText(getString(R.string.huaweipay_num_card, SUM_CARD));
                }
            }
        }
    }

    final boolean isBindDone() {
        // True only when the status string equals "DONE"; any exception is printed and counts as
        // not done.
        try {
            if (signChecker == null) {
                signChecker = new UpdateDialog(this, handler, payParams);
            }
            String yes = signChecker.getUpdateStatus();

            PayUtils.logDebug(logTag, "yes " + yes);

            if ("DONE".equals(yes)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    void checkBindDone() {
        if (!isBindDone()) {
            // Code 13 goes to handler only when the status is not "DONE".
            handler.sendEmptyMessage(13);
        }
    }

    final void queryBindState() {
        HwAccountHelper helper = new HwAccountHelper(this, null, 0, payParams);
        // The stored access token is read first; it decides which branch runs below.
        payParams.setAccessToken(helper.getAccessToken());

        // Login runs when HwAccountHelper.isHwIdInstalled returns true or no token is stored. Only
        // with a token and that check false does the page build and request user info, reported to
        // handler as 1007.
        if (HwAccountHelper.isHwIdInstalled(this) || TextUtils.isEmpty(payParams.getAccessToken())) {
            // 登陆hwid
            helper = new HwAccountHelper(this, handler, 2001, payParams);
            helper.login(false);
            
        } else {
            buildHomeView();
            showLoading();
            String accessToken = payParams.getAccessToken();
            helper = new HwAccountHelper(this, handler, 1007, payParams);
            helper.requestUserInfo(accessToken);
        }
    }

    void reloginWithServiceToken() {
        showLoading();
        // Exchanges the service token held in callerInfo for an access token; the result reaches
        // handler as code 2000.
        new HwAccountHelper(this, handler, 2000, payParams).exchangeAccessToken(payParams.getCallerInfo(), false);
    }

    void onLoginFailed(String errorCode) {
        // Dialogs are dismissed first. "cancel" closes the page, a network error only toasts and
        // leaves the page open, and the other codes go to showErrorDialog.
        payParams.sdkConfig.getDialogHelper().dismissAll();
        if ("cancel".equals(errorCode)) {
            finishWithResult();
        } else if ("internet_error".equals(errorCode)) {
            Toast.makeText(this, R.string.networkyichang, Toast.LENGTH_SHORT).show();
        } else if ("invalid_session".equals(errorCode)) {
            showErrorDialog(R.string.hwpay_invalid_session_msg);
        } else if ("invalid_user".equals(errorCode)) {
            showErrorDialog(R.string.hwpay_invalid_hwid_msg);
        } else {
            showErrorDialog(R.string.hwpay_login_fail_msg);
        }
    }

    // 帐号名可能部分以*号隐藏，此时比较*号前后的部分
    boolean isSameAccount(String name) {
        // The name is split at its first run of one to five asterisks into at most two parts, and
        // both must occur somewhere in account.name. For example "ab***yz" gives "ab" and "yz",
        // which match "abcdxyz". A trailing asterisk leaves an empty second part, which every name
        // contains.
        if (!TextUtils.isEmpty(name)) {
            if (!name.contains("*")) {
                if (name.equals(account.name)) {
                    return true;
                }
            } else {
                String[] parts = name.split("\\*{1,5}", 2);
                if (account.name.indexOf(parts[0]) != -1 && account.name.indexOf(parts[1]) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    void onLogout() {
        Toast.makeText(this, R.string.huaweipay_logout_toast, Toast.LENGTH_SHORT).show();
        // Closes with RESULT_OK, the same as a normal exit.
        finishWithResult();
    }

    private void showErrorDialog(int strValue) {
        // 清除数据 dismiss所有dialog
        HwAccountHelper.clearAccount(this);
        payParams.sdkConfig.getDialogHelper().dismissAll();

        payParams.sdkConfig.getDialogHelper().showCustomDialog(R.string.huaweipay_note, strValue, R.string.hwpay_sure,
            R.string.cancel, this, new BankAccountBindActionListener(this));
    }

    private  void initPurse(StringValidator callBack) {
        AccountInfo purse = payParams.getBizInfo();
        // Does nothing, not even storing the callback, when bizInfo is null or has no access
        // token.
        if (purse != null && !TextUtils.isEmpty(purse.getAccessToken())) {
            showLoading();
            pendingCallback = callBack;
            PayUtils.logDebug(logTag, "initParams  ======= " + payParams + "  ACCOUNT " + payParams.getBizInfo());
            
            PurseFlow purseHelper = new PurseFlow(BankAccountBindUI.this, payParams);
            // Account info is loaded with the current request, and the result goes to handler.
            purseHelper.loadAccountInfo(handler);
            
        }
    }

    void loadPurse() {
        // Same load without a pending callback.
        initPurse(null);
    }

    void onPurseLoadFailed() {
        // With a network connection, a retry dialog goes to BankAccountBindRetryListener; without
        // one, only a toast appears.
        if (PayUtils.isNetworkAvailable(this)) {
            payParams.sdkConfig.getDialogHelper().dismissAll();
            payParams.sdkConfig.getDialogHelper().showCustomDialog(R.string.huaweipay_note,
                R.string.hwpay_purse_fail_msg, R.string.hwpay_sure, R.string.cancel, this,
                new BankAccountBindRetryListener(this));
        } else {
            Toast.makeText(this, R.string.networkyichang, Toast.LENGTH_SHORT).show();
        }
    }

    void showLicense() {
        Intent intent = buildNextIntent();
        intent.setClass(this, LicenseUI.class);
        startActivity(intent);
    }

    /**
     * Set by each initPurse call that passes its check; null after loadPurse.
     */
    StringValidator pendingCallback;

    final Intent buildNextIntent() {
        Intent intent = new Intent();
        // Keys written here are the ones the next screens read back; for example BankAuthCodeUI
        // reads "siteID" as the request type and "sysinfor" as queryInfo.
        intent.putExtra("extReserved", payParams.getExtReserved());

        intent.putExtra("prepage", payParams.pageStyle);
        intent.putExtra("packageName", payParams.getPackageName());
        intent.putExtra("canChangeAccount", payParams.isCanChangeAccount());
        intent.putExtra("accountBindMap", payParams.getParams());
        intent.putExtra("accountInfo", payParams.getBizInfo());
        intent.putExtra("notifyUrl", payParams.getNotifyUrl()); 
        intent.putExtra("userID", payParams.getUserId());
        intent.putExtra("applicationID", payParams.getApplicationId());
        intent.putExtra("userName", payParams.getUserName());
        intent.putExtra("requestId", payParams.getRequestId());
        intent.putExtra("productDesc", payParams.getProductDesc());
        intent.putExtra("serviceCatalog", payParams.getServiceCatalog());
        intent.putExtra("amount", payParams.getAmount());
        intent.putExtra("environment", payParams.getEnvironment());

        intent.putExtra("huaweiSDKKey", payParams.sdkConfig.getHuaweiSDKKey());
        intent.putExtra("CallingPid", payParams.sdkConfig.getCallingPid());
        intent.putExtra("sdkChannel", payParams.getSdkChannel());
        intent.putExtra("sysinfor", payParams.queryInfo);
        intent.putExtra("payEvent", payParams.sdkConfig.payEvent);
        intent.putExtra("siteID", payParams.getRequestType());
        return intent;
    }

    @Override
    public void onClick(View v) {
        boolean logined = true;

        // Clicks pass three gates in order: missing bizInfo, missing access token or account id,
        // and a balance of exactly -1. The first two restart showOobeOrInit. The third loads the
        // purse with a BankAccountBindClickListener holding the clicked view. The back button is
        // gated too.
        AccountInfo purse = payParams.getBizInfo();
        if (purse == null) {
            showOobeOrInit();
            logined = false;
        } else {
            if (TextUtils.isEmpty(purse.getAccessToken()) || TextUtils.isEmpty(purse.getAccountId())) {
                showOobeOrInit();
                logined = false;
            } else {
                if (purse.getBalance() == -1) {
                	initPurse(new BankAccountBindClickListener(this, v));
                    logined = false;
                }
            }
        }

        if (logined) {
            // The service token and site id are fetched only when callerInfo is empty, and the
            // token is also copied into bizInfo.
            if (TextUtils.isEmpty(payParams.getCallerInfo())) {
                payParams.setCallerInfo(HwAccountHelper.getServiceToken(this));
                payParams.setRequestType(HwAccountHelper.getSiteId(this));
                payParams.getBizInfo().setServiceToken(payParams.getCallerInfo());
                PayUtils.logDebug(logTag, "无st " + payParams.getCallerInfo());
            } 
                
            if (v.equals(backButton)) {
                finishWithResult();
            } else if (v.equals(cardLayout)) {
                // A new PayEvent from the calling pid with 3 is set only when callingPid is "0".
                if ("0".equals(callingPid)) {
                    payParams.sdkConfig.payEvent = new PayEvent(payParams.sdkConfig.getCallingPid(), 3);
                }
                Intent intent = buildNextIntent();
                intent.setClass(this, BankMyBindCardUI.class);
                startActivity(intent);
            } else if (v.equals(billLayout)) {
                Intent intent = buildNextIntent();
                intent.setClass(this, BankMyBillUI.class);
                startActivity(intent);
            } else if (v.equals(firstBottomButton)) {
                new PurseFlow(BankAccountBindUI.this, payParams).startRechargeActivity();
            } else if (v.equals(settingLayout)) {
                Intent intent = buildNextIntent();
                intent.setClass(this, SettingUI.class);
                startActivity(intent);
            }
        } 
    }

    final void finishWithResult() {
        // RESULT_OK with no data, used for back, cancel and logout.
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the card text each time the page returns to the front.
        refreshCardCount();
        PayApplication app = (PayApplication)getApplication();
        // Both listeners use the tag plus calling pid as their key, the same key removed in
        // onDestroy.
        app.getEventCenter().listeners.put(logTag + payParams.sdkConfig.getCallingPid(), new AccountBindChangeListener(this));
        app.getCommonUtil().putKeyListener(logTag + payParams.sdkConfig.getCallingPid(), new BankAccountBindPayListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayUtils.logDebug(logTag, "======== onPause");
        // Registers the bank listener with the current request under the same key each time the
        // page pauses.
        PayEventDispatcher.registerBankListener(BankAccountBindUI.this, logTag + payParams.sdkConfig.getCallingPid(), payParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are only logged; nothing on the page changes.
        Bundle mBundle = null;
        if (intent != null) {
            mBundle = intent.getExtras();
        }

        StringBuffer sb = new StringBuffer();
        sb.append("支付方式返回").append("onActivityResult  resultCode = ").append(resultCode).
        append(" requestCode = ").append(requestCode).append(" data = ").append(intent).append(" mBundle = ").append(mBundle);
        PayUtils.logError(logTag, sb.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // payParams is null when onCreate finished early without an intent.
        if (payParams != null) {
            payParams.sdkConfig.getDialogHelper().dismissAll();
            PayUtils.logDebug(logTag, "======== onDestroy");
            PayEventDispatcher.removeKeyListener(BankAccountBindUI.this, BankAccountBindUI.class.getSimpleName()
                + payParams.sdkConfig.getCallingPid());
        }
    }
}
