/*
 * Runs the recharge flow. checkParams builds payManager from the intent extras with fixed service
 * catalog H0, URL version 2 and SDK channel 0, and onCreate opens RechargeSelectPage. Payment
 * outcomes come back through the BaseActivity callbacks. Each successful outcome puts a
 * ReportEntity into payManager's submit params, then calls reportPay with a pay type, a channel
 * label and the shared RechargeResultHandler. Failures go back to SelectPayPage, and back from
 * pages outside the selection pages finishes with return code 30000. A PayEventListener is put
 * under TAG plus the calling pid in onResume. It is removed under that same key in onDestroy and
 * after results are dispatched.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.PayApplication;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.BaseActivity;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.PayController;
import com.huawei.cloudplus.pay.SelectPayPage;
import com.huawei.cloudplus.pay.SelectPayPage2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 充值中心
 */
public class RechargeActivity extends BaseActivity {

    /**
     * TAG is also the prefix of the key-listener key. onDestroy builds the same prefix from the
     * class's simple name, so put and remove match.
     */
    static final String TAG = RechargeActivity.class.getSimpleName();

    /**
     * Every reportPay call in this class receives this single handler, built on this activity.
     */
    Handler handler = new RechargeResultHandler(this);

    /* 充值选择界面 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        PayUtils.logDebug(TAG, new StringBuffer().append("initParams ")
                .append(payManager).toString());
        // The first page shown is always RechargeSelectPage, built on the payManager from
        // checkParams.
        new RechargeSelectPage(this, payManager).start2();
    }

    /**
     * Returns RESULT_OK with return code 30000 and its string resource as errMsg. Unlike
     * RechargeMoneyActivity's result, it carries no balance.
     */
    final void finishWithCancel() {
        Bundle bundle = new Bundle();
        bundle.putString("returnCode", "30000");
        bundle.putString(
                "errMsg",
                getResources().getString(R.string.returnCode30000));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the order number from the current submit params before replacing them. The new entity
     * has code 0, errMsg success and the fixed trade number 00000000, and is reported as pay type
     * 15.
     */
    @Override
    protected final void onPaySuccess() {
        // finish pay with success result
        orderId = payManager.getSubmitParams().getOrderNo();
        payResult = "success";
        ReportEntity rechargeResult = new ReportEntity();
        rechargeResult.setErrMsg(payResult);
        rechargeResult.setReturnCode("0");
        rechargeResult.setOrderNo(orderId);
        rechargeResult.setTradeNo("00000000");
        payManager.setSubmitParams(rechargeResult);
        reportPay("15", "UniWoPay", handler, R.string.loading);
    }

    @Override
    protected final void onBundleReturned(Bundle bundle) {
        // Continues only when parsePayReturn accepts the bundle; otherwise nothing is dispatched
        // or reported.
        if (parsePayReturn(bundle)) {
            // map the YeePay channel to its pay type
            String channel = payManager.sdkConfig.getPayChannel();
            String payType;
            // For example, channel CH_MOBILE yields pay type 3. Any unlisted channel leaves
            // payType null, which is still set on the entity and passed to reportPay.
            if ("CH_BANK".equals(channel)) {
                payType = "2";
            } else if ("CH_MOBILE".equals(channel)) {
                payType = "3";
            } else if ("CH_GAME".equals(channel)) {
                payType = "4";
            } else if ("CH_WALLET".equals(channel)) {
                payType = "1";
            } else {
                payType = null;
            }
            // The existing submit params object is updated in place, not replaced.
            ReportEntity rechargeResult = payManager.getSubmitParams();
            rechargeResult.setPayType(payType);
            ((PayApplication) getApplication()).getCommonUtil().removeKeyListener(
                    new StringBuilder(String.valueOf(TAG)).append(
                            payManager.sdkConfig.getCallingPid()).toString());
            // The key listener is removed before the result is dispatched to the caller's PayEvent
            // and reported.
            PayEventDispatcher.dispatchPayEvent(this, payManager.sdkConfig.payEvent, rechargeResult);
            reportPay(payType, "YeePay", handler, R.string.loading);
        }
    }

    @Override
    protected final void onPayFailed(String returnCode) {
        // Returns to SelectPayPage instead of finishing, so the activity stays open after a failed
        // payment.
        PayUtils.logDebug(TAG, new StringBuffer().append("\u5145\u503c\u5931\u8d25 returnCode ")
                .append(returnCode).toString());
        // failed to pay, return
        SelectPayPage selectPayPage = new SelectPayPage(this, payManager);
        selectPayPage.start2();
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
    protected final void onPayMethodSelected(Bundle data) {
        // empty and skip

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is recorded with WelmeRio first, even when payManager is null.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WelmeRio.onEvent(this, "pay_200_recharge", "keyback");
            if (payManager == null) {
                PayUtils.logDebug(TAG, "onKeyDown initParams == null");
            } else {
                PayUtils.logDebug(TAG, new StringBuffer()
                        .append("onKeyDown initParams.pageStyle ")
                        .append(payManager.pageStyle).toString());
                // Back on any page other than the recharge-select, select-pay and select-other-pay
                // pages ends with finishWithCancel.
                if (!payManager.pageStyle.equals(PageType.RechargeSelectPage)
                        && !payManager.pageStyle
                        .equals(PageType.SELECT_PAY_PAGE)
                        && !payManager.pageStyle
                        .equals(PageType.SELECT_OTHERPAY_PAGE)) {
                    finishWithCancel();
                } else {
                    // On those three pages, back resumes the current pay type. Type 4 with a
                    // non-empty bind id goes to bank pay, 1 to the purse and 6 to SMS pay.
                    // Otherwise the select-other-pay page reopens SelectPayPage2 with a
                    // BackKeyListener, and anything else cancels; for example, type 4 without a
                    // bind id on SELECT_PAY_PAGE finishes with 30000.
                    PayType payType = payManager.payType;
                    BankPayEntity bankPayEntity = payType.getBankPayEntity();
                    PayController payController = new PayController(this,
                            payManager);
                    if (4 == payType.getPayType()
                            && bankPayEntity != null
                            && !TextUtils.isEmpty(bankPayEntity.getBindid())) {
                        payController.startBankPay();
                    } else if (1 == payType
                            .getPayType()) {
                        payController.startHwPurse();
                    } else if (6 == payType
                            .getPayType()) {
                        payController.startSmsPay();
                    } else if (payManager.pageStyle
                            .equals(PageType.SELECT_OTHERPAY_PAGE)) {
                        new SelectPayPage2(this, payManager,
                                new BackKeyListener(this)).start2();
                    } else {
                        finishWithCancel();
                    }
                }

            }
        }
        return false;
    }

    @Override
    protected final boolean checkParams() {
        // Returns true only when extras exist. Unlike PursePayActivity, it reads the allowed pay
        // types list, fixes the service catalog and URL version, and sets sdkChannel to 0 instead
        // of reading it.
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
                payManager.setRequestId(bundle.getString("requestId"));
                payManager.setAmount(bundle.getString("amount"));
                if (bundle.getSerializable("sysinfor") != null) {
                    payManager.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
                }
                payManager.setNotifyUrl(bundle.getString("notifyUrl"));
                payManager.setUserName(bundle.getString("userName"));
                payManager.setProductName(bundle.getString("productName"));
                payManager.setProductDesc(bundle.getString("productDesc"));
                payManager.setUserId(bundle.getString("userID"));
                payManager.setApplicationId(bundle.getString("applicationID"));
                payManager.setEnvironment(bundle.getString("environment"));
                bundle.getBoolean("canChangeAccount");
                PayRequest.init();

                payManager.setParams((HashMap) bundle
                        .getSerializable("accountBindMap"));
                payManager.setBizInfo((AccountInfo) bundle
                        .getSerializable("accountInfo"));
                payManager.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
                payManager.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
                payManager.setPackageName(bundle.getString("packageName"));
                payManager.setServiceCatalog("H0");
                payManager.setUrlver("2");
                // payTypes becomes null when the paytype key is missing.
                payManager.sdkConfig.payTypes = bundle.getIntegerArrayList("paytype");
                PageType prePage = (PageType) bundle
                        .getSerializable("prepage");
                PayUtils.logDebug(TAG, new StringBuffer().append("PREPAGE ")
                        .append(prePage).toString());
                PayUtils.logDebug(
                        TAG,
                        new StringBuffer().append(" getAccountInfo ").append(
                                payManager.getBizInfo()).toString());

                payManager.setSdkChannel(0);
                result = true;
            }
        }

        return result;
    }

    @Override
    protected final void onBankPayResult(Bundle bundle) {
        // A ReportEntity with a non-empty return code other than 30000 becomes the submit params
        // and is reported as pay type 2. A missing entity, an empty code or 30000 goes to
        // onPayFailed and back to pay selection.
        Serializable serializable = bundle.getSerializable("reportEntity");
        if (serializable != null) {
            ReportEntity rechargeResult = (ReportEntity) serializable;
            String returnCode = rechargeResult.getReturnCode();
            if (!TextUtils.isEmpty(returnCode) && !"30000".equals(returnCode)) {
                payManager.setSubmitParams(rechargeResult);
                payResult = bundle.getString("payResult");
                reportPay("2", "YeePay", handler, R.string.loading);
            } else {
                onPayFailed("30000");
            }
        } else {
            onPayFailed("30000");
        }

    }

    /**
     * The order number comes from the current submit params, and the bundle's orderSn becomes the
     * trade number; the result is reported as pay type 12.
     */
    @Override
    protected final void onPayCompleted(Bundle data) {
        // finish pay with success result
        String orderNo = data.getString("orderSn");
        orderId = payManager.getSubmitParams().getOrderNo();
        payResult = "success";
        ReportEntity rechargeResult = new ReportEntity();
        rechargeResult.setErrMsg(payResult);
        rechargeResult.setReturnCode("0");
        rechargeResult.setOrderNo(orderId);
        rechargeResult.setTradeNo(orderNo);
        payManager.setSubmitParams(rechargeResult);
        reportPay("12", "BestPay", handler, R.string.loading);

    }

    @Override
    protected final void onSubmitResult(Bundle data) {
        // empty and skip

    }

    @Override
    protected final void onPayResult(Bundle data) {
        // pay_result is compared ignoring case. success gives code 0 and fail gives -1. Anything
        // else, null included, goes to onPayFailed and returns without reporting.
        String result = data.getString("pay_result");
        PayUtils.logDebug(TAG, "unionPay result:: " + result);
        ReportEntity rechargeResult = new ReportEntity();
        if ("success".equalsIgnoreCase(result)) {
            rechargeResult.setReturnCode("0");
            rechargeResult.setErrMsg("success");
        } else if ("fail".equalsIgnoreCase(result)) {
            rechargeResult.setReturnCode("-1");
            rechargeResult.setErrMsg("fail");
        } else {
            onPayFailed("30000");
            return;
        }
        rechargeResult.setOrderTime(PayUtils.getTimestamp());
        rechargeResult.setPayType("16");
        rechargeResult.setChannel("UnionPay");
        // setTradeNo takes payManager.getOrderNo() and setOrderNo takes payManager.getTradeNo().
        rechargeResult.setTradeNo(payManager.getOrderNo());
        rechargeResult.setOrderNo(payManager.getTradeNo());
        payManager.setSubmitParams(rechargeResult);

        ((PayApplication) getApplication()).getCommonUtil().removeKeyListener(
                new StringBuilder(String.valueOf(TAG)).append(
                        payManager.sdkConfig.getCallingPid()).toString());
        PayEventDispatcher.dispatchPayEvent(this, payManager.sdkConfig.payEvent, rechargeResult);
        reportPay("16", "UnionPay", handler, R.string.loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only when it exists and is still showing.
        if (payManager.sdkConfig.dialog != null && payManager.sdkConfig.dialog.isShowing()) {
            payManager.sdkConfig.dialog.dismiss();
        }
        // Removes the listener under the same class-name-plus-pid key that onResume used to put
        // it.
        PayEventDispatcher.removeKeyListener(this, new StringBuilder(String
                .valueOf(RechargeActivity.class.getSimpleName())).append(
                payManager.sdkConfig.getCallingPid()).toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayUtils.logError(TAG, "  onPause ");
        WelmeRio.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayUtils.logError(TAG, "  onResume ");
        // After WelmeRio resumes, a new PayEventListener is put under TAG plus the calling pid on
        // every resume. It replaces nothing that onPause removed.
        WelmeRio.onResume(this);
        ((PayApplication) getApplication()).getCommonUtil().putKeyListener(
                new StringBuilder(String.valueOf(TAG)).append(
                        payManager.sdkConfig.getCallingPid()).toString(),
                new PayEventListener(this));
    }
}
