/*
 * Gets a signed order from the server and then launches the plugin's App activity to take the
 * payment. start builds a "paySign" PayEntity from the payment request, saves the timestamp in a
 * field, and runs the entity on a ServiceRequestThread that reports through the inherited handler.
 * onRequestError parses the reply into the hmac, orderId and customer number, and stores a
 * ReportEntity holding the order number. With returnCode "0" it packs these, plus request data,
 * into an Intent and starts it for a result; otherwise it shows a sign-failure message. start must
 * run first, because the Intent sends the timestamp it saved.
 */
package com.huawei.cloudplus.biz.yeepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;
import com.calmeto.huawei.plugin.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易宝支付
 * 
 */

public final class YeePaySignHelper extends BasePay {
    
    /**
     * Taken from the configuration at construction. When it is null or empty it is replaced with
     * "CH_BANK" just before launch, and that value stays in this field.
     */
    public String payChannel = null;
    
    /**
     * Set from the reply's "orderID"; stays "" until a reply containing that key is parsed.
     */
    public String orderId = "";
    
    /**
     * Written by start and reused in the Intent and the log, so the launched activity gets the
     * same time that was sent in the sign request.
     */
    private String timestamp = "";
    private String hmac = null;
    
    private Context context;
    private Activity activity;
    
    private PayRequest payParams;
    
    public YeePaySignHelper(Activity activity, PayRequest payParams) {
        super (payParams, activity);
        // The base context is the Intent's source, while the activity itself starts it for a
        // result.
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.payParams = payParams;
        payChannel = payParams.sdkConfig.getPayChannel();
    }
    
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
        String productDesc = payParams.getProductDesc();
        timestamp = PayUtils.getTimestamp();
        String notifyUrl = payParams.getNotifyUrl();
        // A null notify URL is sent as an empty string.
        notifyUrl = notifyUrl == null ? "" : notifyUrl;
        String serviceCatalog = payParams.getServiceCatalog();
        String urlver = payParams.getUrlver();
        
        PayEntity submitParams = new PayEntity();
        submitParams.setServerServiceName("paySign");
        submitParams.setEnvironment(payParams.getEnvironment());
        submitParams.setUserName(userName);
        submitParams.setUserId(userId);
        submitParams.setApplicationId(applicationId);
        submitParams.setDeviceId(PayUtils.getDeviceIdOrMac(activity));
        submitParams.setChannel("YeePay");
        submitParams.setSerialNo((PayUtils.getDeviceIdOrMac(activity)) + timestamp
                + "_" + payParams.getRequestId());
        submitParams.setAmount(amount);
        submitParams.setExtInfo(payParams.getExtReserved());
        submitParams.setPhoneNum(PayUtils.getPhoneNumber(activity));
        submitParams.setProduct(product);
        submitParams.setTime(timestamp);
        submitParams.setProductDesc(productDesc);
        submitParams.setPkgName(payParams.getPackageName());
        submitParams.setSdkChannel(payParams.getSdkChannel());
        submitParams.setReturnUrl(notifyUrl);
        submitParams.setServiceCatalog(serviceCatalog);
        submitParams.setUrlver(urlver);
        submitParams.setDeviceType(payParams.getDeviceType());
        // The account id is added only when biz info exists and its account id is non-empty.
        if(payParams.getBizInfo() != null
        		&& !TextUtils.isEmpty(payParams.getBizInfo().getAccountId())){
        	submitParams.setAccountId(payParams.getBizInfo().getAccountId());
        }
        String callUrl = payParams.sdkConfig.getHuaweiSDKKey();
        
        ServiceRequestThread serviceRequestHelper = new ServiceRequestThread(
                submitParams, callUrl, handler, 10, 11);
        serviceRequestHelper.start();
    }
    
    @Override
    public final void onRequestError(Message msg) {
        // The dialog is closed as soon as any reply arrives, before the return code is checked.
        PayUtils.logDebug("YeePayBaseHelp", "isShowing "+payParams.sdkConfig.getDialogHelper().getDialog().isShowing());
        payParams.sdkConfig.getDialogHelper().dismissDialog();
        String returnCode = null;
        String customerNumber = "";
        JSONObject reply = null;
        try {
            // If parsing fails here, returnCode stays null and the failure branch below runs.
            reply = new JSONObject(msg.obj.toString());
            returnCode = reply.getString("returnCode");
            hmac = reply.getString("sign");
            orderId = reply.getString("orderID");
            // Once orderID is read, a new report holding only the order number replaces the
            // context's submit params, whatever the return code.
            ReportEntity report = new ReportEntity();
            report.setOrderNo(orderId);
            payParams.setSubmitParams(report);
            customerNumber = reply.getString("customerNumber");
            PayUtils.logError("YeePayBaseHelp", "customerNumber------------>"
                    + customerNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if("0".equals(returnCode)) { // 如果易宝支付获取orderId成功，则进行易宝支付
            String amount = payParams.getAmount();
            String product = payParams.getProductName();
            String userName = payParams.getUserName();
            String productDesc = payParams.getProductDesc();

            PayUtils.logError("YeePayBaseHelp", "华为支付用户！" + userName);
            // The account, phone number and account-name extras are sent as empty strings, and
            // productCategory is fixed at "1".
            Intent i = new Intent(context, App.class);
            i.putExtra("customerNumber", customerNumber);
            i.putExtra("requestId", orderId);
            i.putExtra("amount", amount);
            i.putExtra("productName", product);
            i.putExtra("userName", userName);
            i.putExtra("appId", payParams.getPackageName());
            i.putExtra("productDesc", productDesc);
            i.putExtra("productCategory", "1");
            if(payChannel == null || "".equals(payChannel)){
                payChannel = "CH_BANK";
            }
            i.putExtra("support", payChannel);
            i.putExtra("account", "");
            i.putExtra("phoneNumber", "");
            i.putExtra("huaweiAccount", "");
            // sdkChannel is joined to "" so the extra is stored as a String.
            i.putExtra("sdkChannel", ""+payParams.getSdkChannel());
            
            i.putExtra("time", timestamp);
            i.putExtra("hmac", hmac);

            // The log text uses the same values, one key=value pair per line between braces, and
            // leaves out the three empty account and phone extras.
            StringBuffer buff = new StringBuffer("{");
            String sep = System.getProperty("line.separator");
            buff.append("customerNumber=").append(customerNumber).append(sep);
            buff.append("requestId=").append(orderId).append(sep);
            buff.append("amount=").append(amount).append(sep);
            buff.append("productName=").append(product).append(sep);
            buff.append("userName=").append(userName).append(sep);
            buff.append("appId=").append(payParams.getPackageName()).append(sep);
            buff.append("productDesc=").append(productDesc).append(sep);
            buff.append("productCategory=").append("1").append(sep);
            buff.append("support=").append(payChannel).append(sep);
            buff.append("sdkChannel=").append(payParams.getSdkChannel()).append(sep);
            
            buff.append("time=").append(timestamp).append(sep);
            buff.append("hmac=").append(hmac).append(sep);
            buff.append("}");
            PayUtils.logInfo("YeePayBaseHelp", buff.toString());

            // Request code 300 identifies this launch when the result comes back to the activity's
            // onActivityResult.
            activity.startActivityForResult(i, 300);
        }else {// 易宝支付签名请求失败
            // Any code other than "0", or none at all, ends here with the sign-failure message.
            payParams.sdkConfig.getDialogHelper().dismissDialog();
            payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
        }
    }
    
    @Override
    public final void onRefresh() {
    }
}
