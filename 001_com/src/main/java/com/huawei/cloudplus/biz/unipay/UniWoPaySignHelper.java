/*
 * Requests a payment signature from the server for the carrier channel and, on success, hands the
 * reply to UniWoPayBankPayer. start copies the payment request into a PayEntity marked as a
 * "paySign" call. It then runs that entity on a ServiceRequestThread that reports back through the
 * inherited handler. onRequestError reads the reply's returnCode: "0" starts the SDK payment,
 * "901" and any other code close the dialog and show a message, and unparsable JSON only closes
 * the dialog. The remaining lifecycle callbacks are empty.
 */
package com.huawei.cloudplus.biz.unipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联通沃支付签名类
 *
 */
public class UniWoPaySignHelper extends BasePay {
    private static final String tag = UniWoPaySignHelper.class.getSimpleName();

    /**
     * Kept beside the copies given to BasePay because start and onRequestError use them directly.
     */
    private Activity activity;

    private PayRequest payParams;

    public UniWoPaySignHelper(Activity activity, PayRequest payParams) {
        super(payParams, activity);
        this.activity = activity;
        this.payParams = payParams;
    }

    /**
     * Empty overrides: in this class only start and onRequestError do any work.
     */
    @Override
    public final void onLoadingDone() {
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onNetworkError() {
    }

    @Override
    public final void onConfirmed() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onPayResult(Message msg) {
    }

    @Override
    public final void start() {
        String amount = payParams.getAmount();
        String product = payParams.getProductName();
        String userName = payParams.getUserName();
        String userId = payParams.getUserId();
        String applicationId = payParams.getApplicationId();
        String partnerIds = payParams.getPartnerIds();
        String productDesc = payParams.getProductDesc();
        String notifyUrl = payParams.getNotifyUrl();
        String serviceCatalog = payParams.getServiceCatalog();
        String urlver = payParams.getUrlver();

        String timestamp = PayUtils.getTimestamp();
        PayEntity submitParams = new PayEntity();
        submitParams.setServerServiceName("paySign");
        submitParams.setEnvironment(payParams.getEnvironment());
        submitParams.setUserName(userName);
        submitParams.setUserId(userId);
        submitParams.setApplicationId(applicationId);
        submitParams.setExtInfo(payParams.getExtReserved());
        submitParams.setPartnerIds(partnerIds);
        submitParams.setDeviceId(PayUtils.getDeviceIdOrMac(activity));
        submitParams.setChannel("UniWoPay");
        // The serial number is device id, timestamp, an underscore and request id; for example
        // "D1", "T" and "R" give "D1T_R".
        submitParams.setSerialNo((PayUtils.getDeviceIdOrMac(activity)) + timestamp + "_"
                + payParams.getRequestId());
        submitParams.setAmount(amount);
        submitParams.setProduct(product);
        submitParams.setTime(timestamp);
        submitParams.setProductDesc(productDesc);
        submitParams.setPkgName(payParams.getPackageName());
        submitParams.setSdkChannel(payParams.getSdkChannel());
        submitParams.setReturnUrl(notifyUrl);
        submitParams.setServiceCatalog(serviceCatalog);
        submitParams.setUrlver(urlver);
        submitParams.setDeviceType(payParams.getDeviceType());
        submitParams.setPhoneNum(PayUtils.getPhoneNumber(activity));
        // The account id is sent only when biz info exists and its account id is non-empty;
        // otherwise the field stays unset.
        if (payParams.getBizInfo() != null && !TextUtils.isEmpty(payParams.getBizInfo().getAccountId())) {
            submitParams.setAccountId(payParams.getBizInfo().getAccountId());
        }
        // The SDK key from the configuration is what the request thread is given as its URL.
        String callUrl = payParams.sdkConfig.getHuaweiSDKKey();

        // Codes 10 and 11 go to the thread together with the inherited handler so it can post its
        // outcome.
        ServiceRequestThread serviceRequestHelper = new ServiceRequestThread(submitParams,
                callUrl, handler, 10, 11);
        serviceRequestHelper.start();
    }

    /**
     * 处理联通沃支付签名请求的返回结果：签名成功则调用联通沃支付
     */
    @Override
    public final void onRequestError(Message msg) {
        JSONObject reply = null;
        try {
            // The whole reply is parsed from the string form of msg.obj; bad JSON or a missing
            // "returnCode" jumps to the catch.
            reply = new JSONObject(msg.obj.toString());
            PayUtils.logError("UniPayBaseHelper", reply.toString());
            String returnCode = reply.getString("returnCode");
            // 签名成功，调用联通沃支付
            if ("0".equals(returnCode)) {
                UniWoPayBankPayer bankPayer = new UniWoPayBankPayer(activity, payParams);
                // The bank payer takes over this helper's titleBackId as its payState so the later
                // payment steps carry the same state.
                bankPayer.payState = titleBackId;
                bankPayer.startBankPay(reply);
            } else if ("901".equals(returnCode)) {
                payParams.sdkConfig.getDialogHelper().dismissDialog();
                payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_unipay_notincharge, activity);
            } else { // 联通沃支付走签名步骤失败
                payParams.sdkConfig.getDialogHelper().dismissDialog();
                payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
            }
        } catch (JSONException e) {
            // On a parse failure the dialog is closed, but no message is shown.
            e.printStackTrace();
            payParams.sdkConfig.getDialogHelper().dismissDialog();
        }
    }

    @Override
    public final void onRefresh() {
    }
}
