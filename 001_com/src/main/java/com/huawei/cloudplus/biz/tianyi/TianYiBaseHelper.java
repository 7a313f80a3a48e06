/*
 * Requests a signed payment order from the trade server and, when the server returns charge
 * details, opens TypaySdkActivity to complete the charge. paySignCheck copies merchant, user and
 * device fields from InitParams into a PayEntity. It sends that entity on a TradeServerThread
 * together with the handler inherited from BaseHelper. paySignCheckThreadOk then reads the JSON
 * reply carried in msg.obj, records the order number for later reporting and packs the
 * server-supplied charge fields into the activity's extras. The report and WAP callbacks that
 * BaseHelper requires do nothing here.
 */
package com.huawei.cloudplus.biz.tianyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bralenix.iap.TypaySdkActivity;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.BaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TianYiBaseHelper extends BaseHelper {

    /**
     * Host activity, used for device lookups, for launching the charge activity and as the parent
     * of error dialogs.
     */
    private Activity activity;
    private InitParams initParams;

    public TianYiBaseHelper(Activity activity, InitParams initParams) {
        super(initParams, activity);
        this.activity = activity;
        this.initParams = initParams;
    }

    @Override
    public void paySignCheck() {

        String amount = initParams.getAmount();// 金额
        String product = initParams.getProductName();// 商品名称
        String userName = initParams.getUserName();// 用户名
        String userID = initParams.getUserID();// 用户ID
        String appid = initParams.getApplicationID();
        String partnerId = initParams.getPartnerIDs();
        String productDesc = initParams.getProductDesc();// 交易的描述
        String url = initParams.getNotifyUrl();// 交易的返回地址
        String serviceCatalog = initParams.getServiceCatalog();
        String urlver = initParams.getUrlver();

        String creatTime = Util.creatTime();
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("paySign");
        payEntity.setEnvironment(initParams.getEnvironment());
        payEntity.setUserName(userName);
        payEntity.setUserID(userID);
        payEntity.setApplicationID(appid);
        payEntity.setPartnerIDs(partnerId);
        payEntity.setExtReserved(initParams.getExtReserved());

        // The device ID (or MAC address) is read twice: once for the device field and again as the
        // prefix of the serial number.
        payEntity.setDeviceID(Util.getDeviceIDorMacAddress(activity));
        payEntity.setChannel("BestPay");
        // Serial number is device ID, creation time, an underscore, then request ID; device "D1",
        // time "T9" and request "R5" give "D1T9_R5".
        payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity) + creatTime + "_" + initParams.getRequestId());
        payEntity.setAmount(amount);
        payEntity.setProduct(product);
        payEntity.setTime(creatTime);
        payEntity.setProductDesc(productDesc);

        payEntity.setPkgName(initParams.getPackageName());
        payEntity.setSdkChannel(initParams.getSdkChannel());

        payEntity.setReturnUrl(url);
        payEntity.setServiceCatalog(serviceCatalog);
        payEntity.setUrlver(urlver);
        payEntity.setDeviceType(initParams.getDeviceType());

        // The phone number is read from the device, not taken from InitParams.
        String phonenum = Util.getTelNum(activity);
        payEntity.setPhoneNum(phonenum);

        // The account ID is sent only when account info exists and its ID is non-empty; otherwise
        // the entity keeps its default.
        if (initParams.getAccountInfo() != null && !TextUtils.isEmpty(initParams.getAccountInfo().getAccountId())) {
            payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
        }

        // The signing key comes from initParams.temp; the thread reports back later through the
        // inherited handler, so this method returns before any reply.
        new TradeServerThread(payEntity, initParams.temp.getHuaweiSDKKey(), handler, 10, 11).start();
    }

    @Override
    public void paySignCheckThreadOk(Message msg) {
        // The dialog is closed first so every branch below, including a JSON parse failure, leaves
        // it closed.
        initParams.temp.getDialogHelper().closeD();
        try {
            JSONObject json = new JSONObject(msg.obj.toString());
            // getString throws JSONException when a key is absent; the catch below only prints the
            // stack trace and shows no dialog.
            String returnCode = json.getString("returnCode");
            if ("0".equals(returnCode)) {
                String orderID = json.getString("orderID");
                // 上报订单信息 start
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.setOrderNo(orderID);
                // A fresh ReportEntity replaces any earlier one and is stored before bestPayInfo
                // is read, so the order number is kept even if a later field fails to parse.
                initParams.setReportEntity(reportEntity);
                // 上报订单信息 end

                String sign = json.getString("sign");
                JSONObject bestpay_obj = json.getJSONObject("bestPayInfo");
                String appChargeID = bestpay_obj.getString("appChargeID");
                // When appChargeID is "-1" the method ends without launching anything and without
                // showing a dialog.
                if (!"-1".equals(appChargeID)) {
                    // appId is read as an int and turned back into a string for the extras, so a
                    // non-integer value raises JSONException.
                    int appId = bestpay_obj.getInt("appId");
                    String apSecret = bestpay_obj.getString("apSecret");
                    String apName = bestpay_obj.getString("apName");
                    String appName = bestpay_obj.getString("appName");
                    String notifyUrl = bestpay_obj.getString("notifyUrl");
                    String timeStamp = bestpay_obj.getString("timeStamp");

                    Util.loge("TianYiBaseHelper", "sign-->" + sign + "orderID-->" + orderID + "appChargeID-->"
                            + appChargeID + "appId-->" + appId + "apName-->" + apName + "appName-->" + appName
                            + "notifyUrl-->" + notifyUrl + "timeStamp-->" + timeStamp);
                    Intent i = new Intent();
                    i.setClass(activity, TypaySdkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("appid", String.valueOf(appId));
                    bundle.putString("appChargeID", appChargeID);
                    bundle.putString("apsecret", apSecret);
                    bundle.putBoolean("testFlag", false);
                    bundle.putBoolean("ScreenHorizontal", false);
                    bundle.putString("apName", apName);
                    bundle.putString("appName", appName);

                    // Charge name and description come from the local InitParams, while the
                    // request ID is the server's order ID.
                    bundle.putString("chargeName", initParams.getProductName());
                    bundle.putString("chargeDesc", initParams.getProductDesc());
                    bundle.putString("requestId", orderID);
                    bundle.putString("notifyUrl", notifyUrl);
                    bundle.putString("reservedInfo", "");

                    bundle.putString("Timestamp", timeStamp);
                    bundle.putString("sign", sign);
                    i.putExtras(bundle);
                    // The outcome returns to the host activity's onActivityResult under request
                    // code 600.
                    activity.startActivityForResult(i, 600);
                }
            } else {
                // Code "901" shows the not-in-charge message; every other non-zero code shows the
                // generic sign-failure dialog.
                if ("901".equals(returnCode)) {
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_tianyi_notincharge, activity);
                } else {
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This helper does not use result reporting or the WAP flow, so these overrides are empty.
     */
    @Override
    public void payResultReportSuccess(Message msg) {
    }

    @Override
    public void payResultReportFail(Message msg) {
    }

    @Override
    public void payResultReport(Message msg) {
    }

	@Override
	public void wappaySignCheck() {
	}

	@Override
	public void wappaySignCheckThreadOk(Message msg) {
	}

	@Override
	public void wappayAuthDirectThreadOk(Message msg) {
	}

	@Override
	public void wappayAuthDirectThreadError(Message msg) {
	}
}
