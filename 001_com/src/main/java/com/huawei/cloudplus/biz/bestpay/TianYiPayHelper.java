/*
 * Starts a BestPay payment in two steps. start copies the PayRequest, device data and a generated
 * serial number into a PayEntity for the "paySign" service and sends it on a ServiceRequestThread
 * with this.handler. onRequestError parses msg.obj as the JSON sign response. On return code "0"
 * it records the order ID and launches TypaySdkActivity for result with the bestPayInfo values;
 * "901" and all other codes show an error message instead. The remaining BasePay callbacks are
 * empty.
 */
package com.huawei.cloudplus.biz.bestpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bralenix.iap.TypaySdkActivity;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;

import org.json.JSONException;
import org.json.JSONObject;

public final class TianYiPayHelper extends BasePay {
    private Activity activity;
    /**
     * Holds the PayRequest, not a PayEntity; its sdkConfig supplies the request URL and the dialog
     * helper.
     */
    private PayRequest payEntity;

    public TianYiPayHelper(Activity context,
            PayRequest payRequest) {
        super(payRequest, context);
        this.activity = context;
        this.payEntity = payRequest;
    }

    @Override
    public final void onConfirmed() {

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onLoadingDone() {

    }

    @Override
    public final void onPayResult(Message msg) {

    }

    @Override
    public final void start() {
        String amount = payEntity.getAmount();
        String productname = payEntity.getProductName();
        String userName = payEntity.getUserName();
        String userId = payEntity.getUserId();
        String applicationId = payEntity.getApplicationId();
        String partnerIds = payEntity.getPartnerIds();
        String description = payEntity.getProductDesc();
        String notifyUrl = payEntity.getNotifyUrl();
        String catalog = payEntity.getServiceCatalog();
        String verbose = payEntity.getUrlver();
        // The same timestamp goes into both the serial number and the time field, so the two
        // agree.
        String time = PayUtils.getTimestamp();
        PayEntity entity = new PayEntity();
        entity.setServerServiceName("paySign");
        entity.setEnvironment(payEntity.getEnvironment());
        entity.setUserName(userName);
        entity.setUserId(userId);
        entity.setApplicationId(applicationId);
        entity.setPartnerIds(partnerIds);
        entity.setExtInfo(payEntity.getExtReserved());
        entity.setDeviceId(PayUtils.getDeviceIdOrMac(activity));
        entity.setChannel("BestPay");
        // 流水号
        String no = PayUtils.getDeviceIdOrMac(activity)
                + time + "_" + payEntity.getRequestId();
        entity.setSerialNo(no);
        entity.setAmount(amount);
        entity.setProduct(productname);
        entity.setTime(time);
        entity.setProductDesc(description);
        entity.setPkgName(payEntity.getPackageName());
        entity.setSdkChannel(payEntity.getSdkChannel());
        entity.setReturnUrl(notifyUrl);
        entity.setServiceCatalog(catalog);
        entity.setUrlver(verbose);
        entity.setDeviceType(payEntity.getDeviceType());
        entity.setPhoneNum(PayUtils.getPhoneNumber(activity));
        // accountId is copied only when bizInfo exists and has a non-empty account ID.
        if (payEntity.getBizInfo() != null && !TextUtils.isEmpty(payEntity.getBizInfo().getAccountId())) {
            entity.setAccountId(payEntity.getBizInfo().getAccountId());
        }
        // The request URL comes from getHuaweiSDKKey on the request's sdkConfig.
        String url = payEntity.sdkConfig.getHuaweiSDKKey();
        new ServiceRequestThread(entity, url, this.handler,
                10, 11).start();
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onRequestError(final Message msg) {
        // The dialog is dismissed before parsing, so it closes even when the JSON cannot be read.
        payEntity.sdkConfig.getDialogHelper().dismissDialog();
        JSONObject json = null;
        try {
            // Any missing key throws JSONException, which is caught at the end where only the
            // stack trace is printed, so no message is shown in that case.
            json = new JSONObject(msg.obj.toString());
            String returnCode = json.getString("returnCode");
            if ("0".equals(returnCode)) {// 返回码为0的时候代表签名成功
                String orderId = json.getString("orderID");
				// The order ID is stored on the request through a ReportEntity before the BestPay
				// block is read.
				ReportEntity reportEntity=new ReportEntity();
				reportEntity.setOrderNo(orderId);
				payEntity.setSubmitParams(reportEntity);
                String sign = json.getString("sign");

                JSONObject bestpay = json.getJSONObject("bestPayInfo");
                String appChargeID = bestpay.getString("appChargeID");
                // An appChargeID of "-1" skips the launch, so no activity starts and no message is
                // shown.
                if (!"-1".equals(appChargeID)) {
                    // appId is read as an int and turned back into a string for the extras.
                    int appId = bestpay.getInt("appId");
                    String apSecret = bestpay.getString("apSecret");
                    String apName = bestpay.getString("apName");
                    String appName = bestpay.getString("appName");
                    String notifyUrl = bestpay.getString("notifyUrl");
                    String timestamp = bestpay.getString("timeStamp");
                    PayUtils.logError("TianYiBaseHelper",
                            "orderID-->" + orderId
                                    + "appChargeID-->" + appChargeID + "appId-->"
                                    + appId + "apName-->"
                                    + apName + "appName-->" + appName + "notifyUrl-->"
                                    + notifyUrl + "timeStamp-->" + timestamp);
                    Intent intent = new Intent();

                    intent.setClass(activity, TypaySdkActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("appid", String.valueOf(appId));
                    extras.putString("appChargeID", appChargeID);
                    extras.putString("apsecret", apSecret);
                    // testFlag and ScreenHorizontal are both fixed at false, and reservedInfo is
                    // always empty.
                    extras.putBoolean("testFlag", false);
                    extras.putBoolean("ScreenHorizontal", false);
                    extras.putString("apName", apName);
                    extras.putString("appName", appName);
                    extras.putString("chargeName", payEntity.getProductName());
                    extras.putString("chargeDesc", payEntity.getProductDesc());
                    extras.putString("requestId", orderId);
                    extras.putString("notifyUrl", notifyUrl);
                    extras.putString("reservedInfo", "");
                    extras.putString("Timestamp", timestamp);
                    extras.putString("sign", sign);// 生成的签名字符串
                    intent.putExtras(extras);
                    // The result returns to the host Activity's onActivityResult with request code
                    // 600; no method in this class reads it.
                    activity.startActivityForResult(intent,
                            600);
                }
            } else if ("901".equals(returnCode)) {
				// "901" shows the huaweipay_tianyi_notincharge message.
				payEntity.sdkConfig.getDialogHelper().dismissDialog();
				TianYiPayHelper.this.payEntity.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_tianyi_notincharge,
                        activity);
			}
            else {
				// Any other return code shows the sign-failure message.
				payEntity.sdkConfig.getDialogHelper().dismissDialog();
				TianYiPayHelper.this.payEntity.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail,
                        activity);
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onNetworkError() {

    }
}
