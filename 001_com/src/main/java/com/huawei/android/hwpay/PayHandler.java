/*
 * Builds and delivers the activity's payment result and drives the account steps that come before
 * payment. Messages 1 and 2 turn the activity's payResult, productName, errMsg, orderId and
 * payTime into a result bundle and a PayResult. Message 13 decides whether an update dialog comes
 * before the pay flow. Messages 2001 and 2000 carry the account info and access-token replies,
 * sharing HwAccountHelper's sessionMap and bundleMap with a thread that waits on a lock object.
 */
package com.huawei.android.hwpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.entity.BankPayHolder;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * The handler of pay results and account messages.
 */
final class PayHandler extends Handler {
    final HuaweiPayActivity activity;

    PayHandler(HuaweiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // Success path: the result goes back to the caller with RESULT_OK and includes the
            // order id and sign.
            case 1:
                Intent intentParam = new Intent();
                Bundle pay_back = new Bundle();
                String errMsg = activity.payResult;
                String errCode = activity.productName;
                // The code starts as "0" when payResult is "success" and as "-1" otherwise, and a
                // non-empty productName replaces it. For example, payResult "success" with an
                // empty productName gives "0", and with productName "7" gives "7".
                String returnCode = "success".equals(activity.payResult) ? "0" : "-1";// 是否支付成功标志
                if (!TextUtils.isEmpty(activity.productName)) {
                    returnCode = activity.productName;
                }

                // A non-empty activity errMsg takes precedence over payResult as the message sent
                // back.
                if (!TextUtils.isEmpty(activity.errMsg)) {
                    errMsg = activity.errMsg;
                }
                pay_back.putString("returnCode", returnCode);
                pay_back.putString("userName", activity.payManager.getUserName());
                pay_back.putString("orderID", activity.orderId);
                pay_back.putString("amount", activity.payManager.getAmount());
                pay_back.putString("errMsg", errMsg);
                pay_back.putString("time", activity.payTime);
                pay_back.putString("requestId", activity.payManager.getRequestId());
                // The sender must put the signature string in msg.obj; it goes into both the
                // bundle and the PayResult.
                String urlSign = (String) msg.obj;
                pay_back.putString("sign", urlSign);

                intentParam.putExtras(pay_back);
                activity.setResult(Activity.RESULT_OK, intentParam);
                // The pay helper is released and a BankPayHolder event is dispatched before either
                // completion path runs.
                activity.payHelper.release();
                BankPayHolder bankPayHolder = new BankPayHolder(activity.payManager.sdkConfig.payEvent);
                PayEventDispatcher.dispatchCloudEvent(activity, bankPayHolder);
                String resultNotify = activity.payManager.sdkConfig.getCallingPid();
                // With a calling pid, PayResult.finishWithResult completes the flow and the method
                // returns without reaching super.handleMessage. Without one, the activity finishes
                // itself.
                if (resultNotify != null) {
                    final PayResult payResult = new PayResult(activity, resultNotify, activity.payManager.getUserName(),
                            activity.payManager.getRequestId(), activity.payManager.getAmount(), activity.payTime);
                    payResult.setReturnCode(returnCode);
                    payResult.setOrderId(activity.orderId);
                    payResult.setSign(urlSign);
                    payResult.setErrMsg(errMsg);
                    payResult.finishWithResult();
                    return;
                } else {
                    activity.finish();
                }
                break;

            // 支付失败
            case 2:
                // Failure path: the same code and message rules as case 1, but set with
                // RESULT_CANCELED and without orderID or sign in the bundle. The PayResult still
                // carries the order id.
                Intent intent_back = new Intent();
                Bundle bd_back = new Bundle();
                String errorMsg_back = activity.payResult;
                String errorCode_back = activity.productName;
                String returnCodeString_back = "success".equals(activity.payResult) ? "0" : "-1";
                if (!TextUtils.isEmpty(activity.productName)) {
                    returnCodeString_back = activity.productName;
                }

                if (!TextUtils.isEmpty(activity.errMsg)) {
                    errorMsg_back = activity.errMsg;
                }
                bd_back.putString("returnCode", returnCodeString_back);
                PayUtils.logError(HuaweiPayActivity.TAG2, "返回给开发者支付结果码  lastReturnCode= " + returnCodeString_back);
                bd_back.putString("userName", activity.payManager.getUserName());
                bd_back.putString("amount", activity.payManager.getAmount());
                bd_back.putString("time", activity.payTime);
                bd_back.putString("requestId", activity.payManager.getRequestId());
                bd_back.putString("errMsg", errorMsg_back);

                intent_back.putExtras(bd_back);
                activity.setResult(Activity.RESULT_CANCELED, intent_back);

                PayUtils.logError(HuaweiPayActivity.TAG2, "huaweipayActivity.java 支付上报结果失败");
                activity.payHelper.release();
                BankPayHolder bankPayHolder_back = new BankPayHolder(activity.payManager.sdkConfig.payEvent);
                PayEventDispatcher.dispatchCloudEvent(activity, bankPayHolder_back);
                String resultNotify_back = activity.payManager.sdkConfig.getCallingPid();
                if (resultNotify_back != null) {
                    final PayResult payResult = new PayResult(activity, resultNotify_back, activity.payManager.getUserName(),
                            activity.payManager.getRequestId(), activity.payManager.getAmount(), activity.payTime);
                    payResult.setReturnCode(returnCodeString_back);
                    payResult.setOrderId(activity.orderId);
                    payResult.setErrMsg(errorMsg_back);
                    payResult.finishWithResult();
                    return;
                } else {
                    activity.finish();
                }
                break;

            case 13:
                // "success" shows the update dialog, whose callback starts the pay flow when
                // queried; any other value, including null, starts the pay flow right away.
                if ("success".equals((String) msg.obj)) {
                    activity.updateDialog.showUpdateDialog(new ReturnCallback(this));
                } else {
                    activity.startPayFlow();
                }
                break;

            case 2000:
                String accountReturnCode = msg.getData().getString("hwaccount_returncode");
                // The account must be non-null whenever a sign type is set, since its tokens are
                // read below.
                final AccountInfo account = activity.payManager.getBizInfo();
                if ("success".equals(accountReturnCode)) {
                }
                // Without a sign type the pay flow simply continues. Otherwise the access
                // token is stored under the service token, with "EMPTY" standing for null, and the
                // thread waiting on that token's lock object is woken.
                if (TextUtils.isEmpty(activity.payManager.getSignType())) {
                    activity.startPayFlow();
                } else {
                    HwAccountHelper.sessionMap.put(account.getServiceToken(),
                            account.getAccessToken() == null ? "EMPTY" : account.getAccessToken());

                    // If no lock object is registered for this service token, the method returns
                    // at once and super.handleMessage is skipped.
                    if (HwAccountHelper.bundleMap.get(account.getServiceToken()) != null) {
                        synchronized (HwAccountHelper.bundleMap.get(account.getServiceToken())) {
                            HwAccountHelper.bundleMap.get(account.getServiceToken()).notify();
                        }
                    } else {
                        return;
                    }
                }
                break;

            case 2001:
                final Bundle retBundle = msg.getData();
                String resultReturnCode = retBundle.getString("hwaccount_info_returncode");
                if ("success".equals(resultReturnCode)) {

                    final String st = retBundle.getString("account_st");
                    // On a successful reply the account info is marked loaded whether or not a
                    // sign type is set.
                    activity.payManager.sdkConfig.accountInfoLoaded = true;
                    if (TextUtils.isEmpty(activity.payManager.getSignType())) {
                        // the token-exchange reply (2000) starts the pay flow
                    } else {
                        // A fresh lock object is stored under st before the exchange starts, so
                        // the 2000 reply can find one to notify.
                        HwAccountHelper.bundleMap.put(st, new Object());
                        activity.startPayFlow();
                    }

                    // In both sign-type cases st is exchanged for an access token, and the reply
                    // comes back to this handler as message 2000.
                    HwAccountHelper hwAccountHelper = new HwAccountHelper(activity, this,
                            2000, activity.payManager);
                    hwAccountHelper.exchangeAccessToken(st, true );
                } else {
                    // If loading the account info failed, the pay flow starts without any token
                    // exchange.
                    activity.startPayFlow();
                }
                break;
            default:
                PayUtils.logDebug(HuaweiPayActivity.TAG2, "huaweiPayHandler default");
                break;
        } // end switch
        // Reached by every case that breaks; the early returns skip it.
        super.handleMessage(msg);
    }
}
