/*
 * Runs the purse payment screen. checkParams copies the launching intent's extras into a new
 * PayRequest held in payManager, and onCreate then calls startPayFlow. startPayFlow shows either a
 * SmallPurseController page or a PurseMainPage, chosen by the showSmall extra. Most result
 * callbacks do nothing. The live paths are onSubmitResult, which stores the new balance and shows
 * the small page again, and onKeyDown, which decides how the activity ends on back. On pause
 * payManager is registered with PayEventDispatcher under a key made of the class name plus the
 * calling pid, and onDestroy dismisses any dialogs still held in payManager's config.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.hwpurse.smallpurse.SmallPurseController;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.BaseActivity;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.HashMap;

public class PursePayActivity extends BaseActivity {

    /**
     * Log tag for every PayUtils call in this class.
     */
    private static final String TAG4 = PursePayActivity.class.getSimpleName();


    /**
     * One callback object, built on this activity, is passed to every SmallPurseController made
     * here, both at startup and in onSubmitResult.
     */
    Enableable listener = new PursePayCallback(this);

    /*
     * Start Pay flow
     */
    private void startPayFlow() {
        // A missing intent or missing extras ends the activity before any page is built. A missing
        // showSmall extra reads as false and selects PurseMainPage. This runs from onCreate and
        // again when back is pressed on the agreement page.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                finish();
            } else if (extras.getBoolean("showSmall")) {
                new SmallPurseController(payManager, this, listener)
                        .showPage();
            } else {
                new PurseMainPage(payManager, this).start2();
            }

        }
    }

    @Override
    protected final void onUnknownResult() {
        // empty and skip
    }

    @Override
    protected final void onPaySuccess() {
        // empty and skip

    }

    @Override
    protected final void onPayFailed(String returnCode) {
        // Only logs the return code; no activity result is set and the activity stays open.
        PayUtils.logDebug(
                TAG4,
                new StringBuffer().append("sendErrorMessage ").append(
                        returnCode).toString());
    }

    /**
     * Sends a ReportEntity with return code 30000, marked small, straight to the caller's PayEvent
     * through PayEventDispatcher and then closes. Unlike the back-key path, it sets no activity
     * result.
     */
    protected final void showCancelDialog() {
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setReturnCode("30000");
        reportEntity.markSmall();
        PayEventDispatcher.dispatchPayEvent(this, payManager.sdkConfig.payEvent,
                reportEntity);
        finish();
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
    protected final void onBalancePayResult(Bundle bundle) {
        // empty and skip

    }

    @Override
    protected final void onPayMethodSelected(Bundle bundle) {
        // empty and skip

    }

    @Override
    protected final void onPayCompleted(Bundle bundle) {
        // empty and skip

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and every branch ends by returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no PayRequest, back only logs and the activity stays open.
            if (payManager == null) {
                PayUtils.logDebug(TAG4, "payManager == null");
            } else {
                WelmeRio.onEvent(this, "pay_200_purse_pay", "keyback");

                PayUtils.logDebug(TAG4, "KeyEvent.KEYCODE_BACK");
                // On the bank result page, back forwards the stored submit params to the caller's
                // PayEvent and closes.
                if (payManager.pageStyle == PageType.BANKPAY_RESULT_PAGE) {
                    PayEventDispatcher.dispatchPayEvent(this,
                            payManager.sdkConfig.payEvent,
                            payManager.getSubmitParams());
                    finish();
                } else if(payManager.pageStyle.equals(PageType.AGGREMENT_PAGE)){
                    startPayFlow();
                    return false;
                }else {
                    // Any other page ends with RESULT_OK and a serialized ReportEntity carrying
                    // 30000 and its string resource. When showSmall is true, the flag and the
                    // current account balance are added to the same bundle.
                    Bundle bundle = new Bundle();
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.setReturnCode("30000");
                    reportEntity.setErrMsg(getResources().getString(
                            R.string.returnCode30000));
                    bundle.putSerializable("reportEntity", reportEntity);
                    boolean showSmall = getIntent().getExtras().getBoolean(
                            "showSmall");
                    if (showSmall) {
                        bundle.putBoolean("showSmall", true);
                        bundle.putLong("balance", payManager.getBizInfo().getBalance());
                    }

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    PayUtils.logDebug(TAG4,
                            new StringBuffer().append("payResult ").append(
                                    "reportEntity ").append(reportEntity)
                                    .toString());
                    finish();
                }
            }
        } else {
            PayUtils.logDebug(TAG4, "onKeyDown");
        }
        return false;
    }

    @Override
    protected final void onPayResult(Bundle data) {
        // empty and skip

    }

    @Override
    protected final boolean checkParams() {
        // Returns true only when the intent has extras. Each key is then copied into a new
        // PayRequest, and absent keys leave null strings or, for sdkChannel, 0.
        boolean result = false;
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                payManager = new PayRequest();

                payManager.setExtReserved(bundle.getString("extReserved"));
                payManager.setRequestId(bundle.getString("requestId"));
                payManager.setAmount(bundle.getString("amount"));
                payManager.setNotifyUrl(bundle.getString("notifyUrl"));
                payManager.setPackageName(bundle.getString("packageName"));
                payManager.setUserName(bundle.getString("userName"));
                payManager.setProductName(bundle.getString("productName"));
                payManager.setProductDesc(bundle.getString("productDesc"));
                payManager.setUserId(bundle.getString("userID"));
                payManager.setApplicationId(bundle.getString("applicationID"));
                payManager.setEnvironment(bundle.getString("environment"));
                bundle.getBoolean("canChangeAccount");
                // The static PayRequest.init runs after the basic fields are set and before the
                // account map, account info and SDK config are filled.
                PayRequest.init();

                payManager.setParams((HashMap) bundle
                        .getSerializable("accountBindMap"));
                payManager.setBizInfo((AccountInfo) bundle
                        .getSerializable("accountInfo"));
                // This PayEvent is the target later used by showCancelDialog and by the back path
                // on the bank result page.
                payManager.sdkConfig.payEvent = (PayEvent) bundle.getSerializable("payEvent");
                payManager.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
                payManager.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
                payManager.setSdkChannel(bundle.getInt("sdkChannel"));

                // queryInfo is only replaced when sysinfor is present, so a missing key keeps the
                // PayRequest's own value.
                if (bundle.getSerializable("sysinfor") != null) {
                    payManager.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
                }

                // prePage is read only for the debug log that follows.
                PageType prePage = (PageType) bundle
                        .getSerializable("prepage");
                PayUtils.logDebug(TAG4, new StringBuffer().append("PREPAGE ").
                        append(prePage).append("  payManager").append(payManager.getBizInfo()).append(" payManager.temp.isLoginAfter \u4f20\u6765\u7684\u7ed1\u5361\u4fe1\u606f").append(payManager.getParams()).toString());
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    protected final void onSubmitResult(Bundle bundle) {
        // Whatever returnCode and errMsg hold, the balance is updated and a fresh small purse page
        // is shown.
        String retuanCode = bundle.getString("returnCode");
        String errMsg = bundle.getString("errMsg");
        long rechargeMoneyAfter = bundle.getLong("rechargeMoneyAfter");
        PayUtils.logDebug(TAG4, new StringBuffer().append(
                "toDealRechargeResult ").append(rechargeMoneyAfter).toString());
        // Needs the account info set by checkParams. For example, a rechargeMoneyAfter of 1500
        // becomes the balance the new page reads; a missing key gives 0.
        payManager.getBizInfo().setBalance(rechargeMoneyAfter);

        SmallPurseController controller = new SmallPurseController(payManager,
                PursePayActivity.this, listener);

        if ("0".equals(retuanCode) && "success".equals(errMsg)) {
        }
        controller.showPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow is chosen only after super.onCreate has run.
        startPayFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the dialog behind the dialog helper and any dialog kept directly in sdkConfig are
        // dismissed when the activity is destroyed.
        if (payManager != null) {
            payManager.sdkConfig.getDialogHelper().dismissDialog();
            if (payManager.sdkConfig.dialog != null) {
                payManager.sdkConfig.dialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayUtils.logError(TAG4, "  onPause ");
        if (payManager != null) {
            // The key is the simple class name followed by the calling pid string, so different
            // calling pids get different entries.
            PayEventDispatcher.registerBankListener(this, new StringBuilder(String
                            .valueOf(PursePayActivity.class.getSimpleName())).append(
                            payManager.sdkConfig.getCallingPid()).toString(),
                    payManager);
            WelmeRio.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayUtils.logError(TAG4, "  onResume ");
        WelmeRio.onResume(this);
    }
}
