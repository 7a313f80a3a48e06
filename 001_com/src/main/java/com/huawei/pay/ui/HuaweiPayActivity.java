/*
 * Receives a payment request, checks it and launches PayActivity, then turns PayActivity's answer
 * into the caller's result. onCreate reads the order either from HuaweiPayService (pay case 2 with
 * a calling id) or from the intent extras. It rejects the order with 30001 when
 * PaymentRequest.validate() returns true, and otherwise registers it with PayStateManager.
 * checkLicenseAndPay runs after the license screen (case 2 only) and the root warning, and
 * onLocationRefreshed then starts PayActivity with request code 10. Results leave through
 * sendResult, which reports through either PayStateManager or setResult and then finishes.
 */
package com.huawei.pay.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.PayResult;
import com.huawei.pay.bank.PaymentRequest;
import com.huawei.pay.util.analytics.PayAnalytics;
import com.huawei.pay.bankinfo.CacheProvider;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.location.GpsSwitchManager;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.session.ParamHolder;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.ui.setting.LicenseActivity;
import com.huawei.pay.ui.setting.LicenseDialogFragment;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.DeviceStateUtil;

import com.huawei.wallet.common.log.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HuaweiPayActivity extends BaseActivity {
    /**
     * Selects how the request arrives and how the result returns. Case 2 reads the order from
     * HuaweiPayService and answers through PayStateManager. Case 3 forces notifyUrl to H0. Any
     * other value, including the default 1, uses intent extras and setResult.
     */
    private int payCase = 1;
    private Bundle extras;
    /**
     * Set once the license screen returns acceptance; the next configuration change then reruns
     * checkLicenseAndPay and clears the flag.
     */
    private boolean isLicenseNeedDialog = false;
    /**
     * Key of this request in PayStateManager and HuaweiPayService; when none arrives, onCreate
     * derives it from the binder pid and the request id.
     */
    private String callingPid;
    private Intent intent;
    /**
     * Order being paid; onCreate fills it, and its caller fields are copied into every PayResult.
     */
    private PaymentRequest payInfo = new PaymentRequest();

    /**
     * Delivers the result and closes the screen; report reaches PayStateManager only in pay case
     * 2, and every other case passes false.
     */
    private void sendResult(PayResult result, String payType, boolean report) {
        // The GPS busy flag is cleared before either branch, so it is released on every result.
        GpsSwitchManager.getInstance(this).setBusy(false);

        if (payCase == 2) {
            PayStateManager.onPayResult(result, this.callingPid, payType, report);
        } else {
            // Callers that used startActivityForResult get the result fields as extras of an
            // intent. RESULT_OK is used for every outcome, so the caller must read returnCode to
            // tell success from failure.
            Bundle bundle = new Bundle();

            bundle.putString("returnCode", result.returnCode);
            bundle.putString("userName", result.userName);
            bundle.putString("orderID", result.orderId);
            bundle.putString("amount", result.amount);
            bundle.putString("errMsg", result.errMsg);
            bundle.putString("time", result.time);
            bundle.putString("requestId", result.requestId);
            bundle.putString("sign", result.sign);
            bundle.putString("paytype", payType);
            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);
            setResult(RESULT_OK, returnIntent);
            // The held params are applied to the result, and the entry for this request id is then
            // dropped from paramHolder.values.
            NoPassGuard.paramHolder.applyParams(result);
            ParamHolder holder = NoPassGuard.paramHolder;
            String requestId = result.requestId;
            holder.values.remove(requestId);
            // PayStateManager is still told about the result here, but always with report false.
            PayStateManager.onPayResult(result, this.callingPid, payType, false);
        }
        finish();
    }

    /**
     * Copies the order map registered under payMode into payInfo and returns true only when the
     * order can be used. A missing map, a non-String key or a true validate() result returns
     * false.
     */
    private boolean parseOrderParams(String payMode) {
        boolean rc = false;
        Map<Object, Object> orderInfo = HuaweiPayService.getPayParams(payMode);

        if (orderInfo == null) {
            Logger.e("hwpaysdk", "orderInfo USERID payInfo == null", false);
        } else {
            Object key;
            Object value;
            /* orderInfo不为null，需要判空，否则orderInfo为null时，执行entrySet方法会出现无法处理的异常*/
            Iterator paramsIterator = orderInfo.entrySet().iterator();
            // Each key goes to a fixed PaymentRequest field that need not share its name; for
            // example, notifyUrl fills timeStamp and serviceCatalog fills notifyUrl. The extras
            // branch of onCreate uses the same pairing, so the two must change together.
            while (paramsIterator.hasNext()) {
                Entry entry = (Entry) paramsIterator.next();
                key = entry.getKey();
                value = entry.getValue();
                // A single null or non-String key rejects the whole map at once, even after
                // earlier entries were already copied.
                if (key == null || !(key instanceof String)) {
                    return false;
                }
                String skey = (String) key;
                // Null values are skipped, so the matching field keeps its earlier value.
                if (value != null) {
                    if ((value instanceof String)) {
                        String sValue = (String) value;
                        if (skey.equals("userName")) {
                            this.payInfo.userName = sValue;
                        } else if (skey.equals("userID")) {
                            this.payInfo.userId = sValue;
                        } else if (skey.equals("applicationID")) {
                            this.payInfo.applicationId = sValue;
                        } else if (skey.equals("amount")) {
                            this.payInfo.amount = sValue;
                        } else if (skey.equals("productName")) {
                            this.payInfo.productName = sValue;
                        } else if (skey.equals("productDesc")) {
                            this.payInfo.productDesc = sValue;
                        } else if (skey.equals("requestId")) {
                            this.payInfo.requestId = sValue;
                        } else if (skey.equals("sign")) {
                            this.payInfo.sign = sValue;
                        } else if (skey.equals("accountName")) {
                            // accountName is dropped: it is neither mapped to a field nor kept as
                            // an extra param.
                            continue;
                        } else if (skey.equals("accountId")) {
                            this.payInfo.channelCode = sValue;
                        } else if (skey.equals("accessToken")) {
                            this.payInfo.remark = sValue;
                        } else if (skey.equals("notifyUrl")) {
                            this.payInfo.timeStamp = sValue;
                        } else if (skey.equals("serviceCatalog")) {
                            this.payInfo.notifyUrl = sValue;
                        } else if (skey.equals("urlver")) {
                            this.payInfo.nonce = sValue;
                        } else if (skey.equals("partnerIDs")) {
                            this.payInfo.merchantId = sValue;
                        } else if (skey.equals("extReserved")) {
                            this.payInfo.returnUrl = sValue;
                        } else if ("inSign".equals(skey)) {
                            this.payInfo.giftSign = sValue;
                        } else if ("signType".equals(skey)) {
                            this.payInfo.signType = sValue;
                        } else {
                            // Unknown keys, and known keys whose value has an unexpected type, are
                            // kept as extra params rather than lost.
                            this.payInfo.putExtraParam((String) key, (String) value);
                        }
                    } else if ((value instanceof Integer)) {
                        Integer iValue = (Integer) value;
                        if ("sdkChannel".equals(skey)) {
                            this.payInfo.retryCount = iValue.intValue();
                        } else if ("validTime".equals(skey)) {
                            this.payInfo.payType = iValue.intValue();
                            Logger.d("hwpaysdk", "pay request valid time from 3rd is " + iValue,
                                    false);
                        } else if ("payCase".equals(skey)) {
                            this.payInfo.errorCode = iValue.intValue();
                        } else if ("sdkPayVersion".equals(skey)) {
                            Logger.d("hwpaysdk",
                                    "huaweipay activity sdk pay version is ::" + iValue, false);
                            this.payInfo.sdkVersion = iValue.intValue();
                        } else {
                            this.payInfo.putExtraParam((String) key, value);
                        }
                    } else if ((value instanceof Long)) {
                        Long lValue = (Long) value;
                        if ("ingftAmt".equals(skey)) {
                            this.payInfo.giftAmount = lValue.longValue();
                        } else {
                            this.payInfo.putExtraParam((String) key, value);
                        }
                    } else if ((value instanceof Boolean)) {
                        Boolean bValue = (Boolean) value;
                        if ("isPayRelyAt".equals(skey)) {
                            Logger.d("hwpaysdk", "isRelyAt: " + bValue, false);
                            this.payInfo.isTest = bValue.booleanValue();
                        } else {
                            this.payInfo.putExtraParam((String) key, value);
                        }
                    } else {
                        this.payInfo.putExtraParam((String) key, value);
                    }
                }
            }
            // A true result from validate() marks the order as invalid, so the result is inverted
            // here.
            if (this.payInfo.validate()) {
                rc = false;
            } else {
                rc = true;
            }
        }
        return rc;
    }

    /**
     * Reports a user cancel (30000) with the current time, pay type -1 and report false, then
     * finishes through sendResult.
     */
    private void sendCancelResult() {
        PayResult result = new PayResult(this.callingPid, this.payInfo.userName, this.payInfo.requestId, this.payInfo.amount, TimeUtil.getCurrentTimestamp());

        result.returnCode = "30000";
        result.errMsg = getResources().getString(StringResourceIds.returnCode30000des);
        sendResult(result, "-1", false);
    }

    @Override
    public final void onStepChanged(int oldstep) {
        super.onStepChanged(oldstep);

        refreshLocation();
    }

    /**
     * Any page or tab change is treated as leaving payment and sends the cancel result.
     */
    @Override
    public final void onPageChanged(int currentpageId) {
        super.onPageChanged(currentpageId);

        sendCancelResult();
    }

    @Override
    public final void onTabChanged(int oldTab) {
        super.onTabChanged(oldTab);

        sendCancelResult();
    }

    /**
     * Reached once location has been refreshed; only then is PayActivity started, with request
     * code 10, so its answer arrives in onActivityResult.
     */
    @Override
    protected final void onLocationRefreshed() {
        super.onLocationRefreshed();

        // Pending cache work and the payment-start analytics event are triggered before the pay
        // screen opens.
        CacheProvider.instance.startPendingTask();

        PayAnalytics.recordPaymentStart(this.payInfo.payMode);

        Intent intent = new Intent(this, PayActivity.class);
        // accountId carries payInfo.channelCode, and CallingPid carries payMode, which equals the
        // key the request was stored under in PayStateManager.
        intent.putExtra("accountId", this.payInfo.channelCode);
        intent.putExtra("CallingPid", this.payInfo.payMode);
        intent.putExtra("loginChannel", 20000003);
        intent.putExtra("pay_case", payCase);

        startActivityForResult(intent, 10);
    }

    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }

    /**
     * Queries system info from the server, then decides whether the device counts as rooted. A
     * rooted device gets a warning dialog; otherwise location refresh starts directly.
     */
    private void checkLicenseAndPay() {
        Logger.d("hwpaysdk", "Agree License,obtainSystemInfoFromServer and refresh GPSLocation",
                false);
        SystemInfoUtil.querySystemInfoFromServer(new Handler(), 0, -1);
        boolean isRoot;

        // When isEmui50() holds, only security mode 0 falls back to the real root check, and any
        // other mode counts as rooted. Otherwise, a mode other than safe counts as rooted only
        // when isEmui30() holds.
        if (WidgetBuilder.isEmui50()) {
            String secMode = DeviceStateUtil.getSecurityMode();
            if ("0".equals(secMode)) {
                isRoot = com.huawei.updatesdk.sdk.foundation.util.device.SystemInfoUtil.isRooted();
            } else {
                isRoot = true;
            }
        } else {
            String secMode = DeviceStateUtil.getSecurityMode();
            if (!"safe".equals(secMode) && WidgetBuilder.isEmui30()) {
                isRoot = true;
            } else {
                isRoot = com.huawei.updatesdk.sdk.foundation.util.device.SystemInfoUtil.isRooted();
            }
        }
        if (isRoot) {
            createAlertDialog(0, getString(StringResourceIds.huaweipay_note), getString(StringResourceIds.huaweipay_root_tips), getString(StringResourceIds.huaweipay_continue), getString(StringResourceIds.cancel), true);
        } else {
            refreshLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answer from PayActivity: the caller fields come from payInfo and the outcome fields come
        // from the returned intent.
        if (requestCode == 10) {

            // The time starts as null and is filled only from the returned data.
            PayResult result = new PayResult(this.callingPid, this.payInfo.userName, this.payInfo.requestId, this.payInfo.amount, null);
            String payType = "-1";
            // With no data, the result keeps only the fields set by the constructor, and the pay
            // type stays -1.
            if (data != null) {
                result.amount = data.getStringExtra("amount");
                result.returnCode = data.getStringExtra("returnCode");
                result.orderId = data.getStringExtra("orderID");
                result.errMsg = data.getStringExtra("errMsg");
                result.time = data.getStringExtra("time");
                result.sign = data.getStringExtra("sign");
                // The pay type arrives as an int and is passed on as text, -1 when it is absent.
                payType = String.valueOf(data.getIntExtra("paytype", -1));
            }
            // report true lets pay case 2 report this result; sendResult has already called
            // finish() by the time the next line runs.
            sendResult(result, payType, true);
            finish();
        } else if (requestCode == 2748) {

            // Result of LicenseActivity. 255 is taken as acceptance: it is recorded, flagged for
            // the next configuration change and followed by the license-and-pay checks. Any other
            // code cancels payment with 30000.
            if (resultCode == 255) {

                PayAnalytics.reportPayAgreementEvent(this, "01020201", "01");
                this.isLicenseNeedDialog = true;
                checkLicenseAndPay();
            } else {
                sendCancelResult();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After license acceptance, a configuration change reruns the checks once; the flag is
        // then cleared so later changes do nothing.
        if (this.isLicenseNeedDialog) {
            checkLicenseAndPay();
            this.isLicenseNeedDialog = false;
        }
    }

    /**
     * Builds the request and starts the checks; a missing intent or missing extras closes the
     * screen without sending any result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both of these calls come before super.onCreate, so the base setup already sees them.
        super.setTranslucentStatus();

        this.biReportEnabled = false;
        super.onCreate(savedInstanceState);

        PayLoginHelper.initWindow(this, true);
        this.intent = getIntent();
        if (this.intent == null) {
            finish();
            return;
        }
        this.extras = this.intent.getExtras();
        if (this.extras == null) {
            finish();
            return;
        }
        try {
            // A missing pay_case keeps 1, and if reading it throws, payCase also stays 1.
            payCase = this.extras.getInt("pay_case", 1);
        } catch (RuntimeException e) {
            HwPayLog.logError("HuaweiPayActivity get pay runtimeException");
        } catch (Exception e) {
            HwPayLog.logError("HuaweiPayActivity get pay Exception::" + e);
        }
        this.callingPid = this.extras.getString("CallingPid");
        boolean doPay = true;
        this.payInfo.payMode = this.callingPid;
        // Pay case 2 with a calling id reads the order from HuaweiPayService; an empty id, or any
        // other case, reads it from the extras.
        if ((!TextUtils.isEmpty(this.callingPid)) && (payCase == 2)) {
            String packageName = getPackageName();

            Logger.d("hwpaysdk", packageName, false);
            // The caller's package replaces this app's package name when HuaweiPayService knows
            // it.
            String callerPkg = HuaweiPayService.getCallerPackage(this.callingPid);
            if (callerPkg != null) {
                packageName = callerPkg;
            }
            this.payInfo.packageName = packageName;
            doPay = parseOrderParams(this.callingPid);
            // A rejected order is answered with 30001 right away, and no pay step runs.
            if (!doPay) {
                Logger.d("hwpaysdk", "params error.", false);
                PayResult result = new PayResult(this.callingPid, this.payInfo.userName, this.payInfo.requestId, this.payInfo.amount, TimeUtil.getCurrentTimestamp());

                result.returnCode = "30001";
                result.errMsg = getResources().getString(StringResourceIds.returnCode30001des);
                sendResult(result, "-1", true);
                finish();
                doPay = false;
            }
        } else {
            // The extras use the same key-to-field pairing as parseOrderParams; for example,
            // extReserved fills returnUrl and accountId fills channelCode.
            this.payInfo.userName = this.extras.getString("userName");
            this.payInfo.userId = this.extras.getString("userID");
            this.payInfo.applicationId = this.extras.getString("applicationID");
            this.payInfo.amount = this.extras.getString("amount");
            this.payInfo.productName = this.extras.getString("productName");
            this.payInfo.requestId = this.extras.getString("requestId");
            this.payInfo.productDesc = this.extras.getString("productDesc");
            this.payInfo.retryCount = this.extras.getInt("sdkChannel");
            this.payInfo.packageName = this.extras.getString("packageName");
            this.payInfo.timeStamp = this.extras.getString("notifyUrl");
            this.payInfo.merchantId = this.extras.getString("partnerIDs");
            this.payInfo.sign = this.extras.getString("sign");
            this.payInfo.signType = this.extras.getString("signType");
            this.payInfo.returnUrl = this.extras.getString("extReserved");
            this.payInfo.channelCode = this.extras.getString("accountId");
            this.payInfo.remark = this.extras.getString("accessToken");
            String notifyUrl = this.extras.getString("serviceCatalog");
            this.payInfo.sdkVersion = this.extras.getInt("sdkPayVersion", 0);

            // An empty serviceCatalog becomes 1, and pay case 3 overrides any value with H0; for
            // example, case 3 with serviceCatalog X sends H0.
            if (TextUtils.isEmpty(notifyUrl)) {
                notifyUrl = "1";
            }

            if (payCase == 3) {
                notifyUrl = "H0";
            }

            this.payInfo.notifyUrl = notifyUrl;
            this.payInfo.nonce = this.extras.getString("urlver");
            this.payInfo.deviceInfo = this.extras.getString("expireTime");
            // A true validate() result rejects the order with 30001 through sendResult, which also
            // finishes the screen.
            if (this.payInfo.validate()) {
                doPay = false;
                PayResult result = new PayResult(this.callingPid, this.payInfo.userName, this.payInfo.requestId, this.payInfo.amount, TimeUtil.getCurrentTimestamp());

                result.returnCode = "30001";
                result.errMsg = getResources().getString(StringResourceIds.returnCode30001des);
                sendResult(result, "-1", true);
            }
        }
        if (doPay) {
            // Without a calling id, the key becomes the binder calling pid, an underscore and the
            // requestId (for example 1234_r9), and callingPid follows it so results use the same
            // key.
            if (this.payInfo.payMode == null) {
                this.payInfo.payMode = (Binder.getCallingPid() + "_" + this.payInfo.requestId);
                this.callingPid = this.payInfo.payMode;
            }
            // The request is stored before any dialog or screen opens, so the key later passed to
            // PayActivity already has a stored request.
            PayStateManager.putRequestInfo(this.callingPid, this.payInfo);

            Logger.d("hwpaysdk", "startPay()", false);
            // Only pay case 2 sets the security flag and shows the license screen when the
            // agreement is not yet accepted; the license answer returns with code 2748.
            if (payCase == 2) {
                setSecurityFlag(true);
            } else {
                setSecurityFlag(false);
            }
            if (payCase == 2) {
                if (!LicenseDialogFragment.isAgreementAccepted(this)) {
                    startActivityForResult(new Intent(this, LicenseActivity.class), 2748);
                } else {
                    checkLicenseAndPay();
                }
            } else {
                checkLicenseAndPay();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
