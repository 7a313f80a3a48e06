/*
 * Runs an in-app balance top-up. checkParams builds payManager from the recharge amount and
 * account info in the extras, plus fixed product, currency and user name values. onCreate shows
 * RechargePage, and onPayMethodSelected turns the page's outcome into a RESULT_OK result carrying
 * returnCode, errMsg and the balance after recharge. The account info is required: checkParams
 * fails without it, and every finishing path reads its balance. Back always finishes with return
 * code 30000, while a 30000 from the page restarts the same RechargePage instead.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.BaseActivity;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.HashMap;

/**
 * 充值中心
 */
public class RechargeMoneyActivity extends BaseActivity {
    private static final String TAG = RechargeMoneyActivity.class
            .getSimpleName();


    /**
     * Kept so onPayMethodSelected can restart the same page when a 30000 result arrives.
     */
    private RechargePage rechargeFlow;

    /*
     * Recharge Result
     */
    private void finishWithResult(String returnCode, String errMsg) {
        // Every finish carries the account info's balance, so rechargeMoneyAfter reflects any
        // balance set just before this call.
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("returnCode", returnCode);
        bundle.putString("errMsg", errMsg);
        bundle.putLong("rechargeMoneyAfter", payManager.getBizInfo()
                .getBalance());

        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected final void onPaySuccess() {
        // empty and skip
    }

    @Override
    protected final void onPayFailed(String returnCode) {
        // empty and skip
    }

    @Override
    protected final void onUnknownResult() {
        // empty and skip
    }

    @Override
    protected final void onBalancePayResult(Bundle data) {
        // empty and skip
    }

    @Override
    protected final void onPayMethodSelected(Bundle bundle) {
        String returnCode = bundle.getString("returnCode");
        String errMsg = bundle.getString("errMsg");
        PayUtils.logDebug(TAG, new StringBuffer().append("returnCode")
                .append(returnCode).append("errMsg").append(errMsg)
                .toString());
        // Success needs returnCode 0 and errMsg success, compared ignoring case.
        if ("0".equals(returnCode) && "success".equalsIgnoreCase(errMsg)) {
            // 充值成功
            String serverResponse = bundle.getString("serverResponse");
            // With serverResponse YES, the balance is taken from rechargeMoneyAfter. Otherwise the
            // parsed request amount is added locally; for example, a balance of 1000 plus a parsed
            // amount of 500 gives 1500.
            if ("YES".equals(serverResponse)) {
                long rechargeMoney = bundle.getLong("rechargeMoneyAfter");
                payManager.getBizInfo().setBalance(rechargeMoney);
            } else {
                payManager.getBizInfo().setBalance(
                        payManager.getBizInfo().getBalance()
                                + PayUtils.parseAmountToCents(payManager
                                        .getAmount()));
            }
            finishWithResult(returnCode, errMsg);
        } else if ("30000".equals(returnCode)) {
            rechargeFlow.start2();
        } else {
            finishWithResult(returnCode, errMsg);
        }
    }

    @Override
    protected final boolean checkParams() {
        // Fails when the intent, the extras or the account info is missing. Product name,
        // description, user name and currency come from resources or constants, not from the
        // extras.
        boolean result = false;
        Intent intent = getIntent();

        if (intent == null) {
            result = false;

        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                result = false;

            } else {
                payManager = new PayRequest();
                payManager.sdkConfig.rechargeAmount = bundle.getString("amount");
                payManager.setBizInfo((AccountInfo) bundle
                        .getSerializable("accountInfo"));

                payManager.setEnvironment(bundle.getString("environment"));
                // Only an environment of exactly ENV_TEST selects the test application and user
                // ids. Null, empty or any other value selects the other pair.
                if (TextUtils.isEmpty(payManager.getEnvironment())
                        || !("ENV_TEST".equals(payManager.getEnvironment()))) {
                    payManager.setApplicationId("YOUR_APPLICATION_ID");
                    payManager.setUserId("YOUR_USER_ID");
                } else {
                    payManager.setApplicationId("YOUR_TEST_APPLICATION_ID");
                    payManager.setUserId("YOUR_TEST_USER_ID");
                }

                payManager.setProductName(getResources().getString(
                        R.string.self_product_name));
                payManager.setProductDesc(getResources().getString(
                        R.string.self_product_desc));
                payManager.setCurrency("CNY");
                payManager.setUserName(getResources().getString(
                        R.string.self_username));
                payManager.setPackageName(this.getPackageName());

                payManager.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
                if (bundle.getSerializable("sysinfor") != null) {
                    payManager.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
                }
                payManager.setParams((HashMap) bundle
                        .getSerializable("accountBindMap"));
                PageType prePage = (PageType) bundle
                        .getSerializable("prepage");
                // finishWithResult, onKeyDown and onPayMethodSelected all read this account info's
                // balance, so a null here makes checkParams return false.
                if (payManager.getBizInfo() == null) {
                    result = false;
                } else {
                    PayUtils.logDebug(TAG, "PREPAGE " + prePage);
                    PayUtils.logDebug(TAG,
                            " getAccountInfo " + payManager.getBizInfo());

                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    protected final void onBankPayResult(Bundle bundle) {
        // empty and skip

    }

    @Override
    protected final void onBundleReturned(Bundle bundle) {
        // empty and skip

    }

    @Override
    protected final void onPayCompleted(Bundle bundle) {
        // empty and skip

    }

    @Override
    protected final void onSubmitResult(Bundle bundle) {
        // empty and skip

    }

    @Override
    protected final void onPayResult(Bundle data) {
        // empty and skip

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before RechargePage is built, so the page opens with the soft keyboard hidden.
        getWindow().setSoftInputMode(3);// WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        PayUtils.logDebug(TAG, "payManager = " + payManager);

        // The page is created once and kept in rechargeFlow so the 30000 path can restart it.
        rechargeFlow = new RechargePage(this, payManager);

        rechargeFlow.start2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayUtils.logDebug(TAG, "onDestroy ");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PayUtils.logDebug(TAG, "keyCode " + keyCode);
        // Back builds the same result bundle as finishWithResult, with 30000 and its string
        // resource, so the caller always receives a balance.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WelmeRio.onEvent(this, "pay_200_recharge", "keyback");
            // finish in user's cancel
            Bundle bundle = new Bundle();
            bundle.putString("returnCode", "30000");
            bundle.putString(
                    "errMsg",
                    getResources().getString(R.string.returnCode30000));
            bundle.putLong("rechargeMoneyAfter", payManager.getBizInfo()
                    .getBalance());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayUtils.logError(TAG, "  onPause ");

        // Registers payManager for bank events under the class name plus the calling pid on every
        // pause; onResume does not remove it.
        PayEventDispatcher.registerBankListener(this, new StringBuilder(String
                        .valueOf(RechargeMoneyActivity.class.getSimpleName()))
                        .append(payManager.sdkConfig.getCallingPid()).toString(),
                payManager);
        
        WelmeRio.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayUtils.logError(TAG, "  onResume ");
        WelmeRio.onResume(this);
    }
}
