/*
 * Runs the SMS payment flow for a host activity. It first checks for a SIM card and, if needed,
 * asks the user to confirm an amount above the configured SMS limit. It then posts message 12 to
 * its own handler, which sends a "paySign" request on a TradeServerThread that reports back to the
 * same handler with code 7 or 8. On a reply with return code "0", the signed order data is stored
 * in initParams.temp and an SMS payment activity in the app's own package is started for result
 * 500. The reminder flag is shared state that the confirm dialog's checkbox callbacks toggle.
 */
package com.huawei.cloudplus.biz.smspay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.IcheckBoxClick;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsPayBaseHelp implements IButtonOnClick,IcheckBoxClick{
    public static final String TAG = "SmsPayBaseHelper";
    /** 是否提醒,默认提醒 */
    public boolean isShowSmsMaxNote = true;
    /**
     * Holds the "sign" value from the last parsed reply, which is also copied into the SmsBean.
     */
    public String KEY = "";
    private String notifyURL;
    private String orderID = "";
    private String customerNumber = "";
    String paySigSign = null; // 签名字段
    private InitParams initParams;
    public Activity activity;
    
    /**
     * Both arguments are kept as given; initParams must carry a temp object with a dialog helper,
     * because every later step uses it.
     */
    public SmsPayBaseHelp(Activity activity,InitParams p){
        this.activity=activity;
        this.initParams=p;
    }
    /**
     * 短信支付
     */
    public void smsPayDialog() {
        String amount = initParams.getAmount();
        // Stops with a toast when no device ID is available or Util.isSimExist returns 1, which
        // this code treats as no SIM card.
        if (Util.getDeviceID(activity) == null || (Util.isSimExist(activity)) == 1) {
            // 没有sim卡
            Toast.makeText(activity, activity.getResources().getString(R.string.huaweipay_smspay_check_sim), Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示提醒否
        if (isShowSmsMaxNote && initParams.getSmsMaxPayAmount() != null && Float.parseFloat(initParams.getSmsMaxPayAmount()) < Float.parseFloat(amount)) {
            // Reached only while the reminder is on, a limit is set and that limit is below the
            // amount, e.g. limit "10" and amount "12.5"; both strings go through Float.parseFloat,
            // so a non-numeric value throws. Passing this twice makes this helper both the button
            // and the checkbox listener.
            initParams.temp.getDialogHelper().showMaxAmountDialog(activity, initParams.getSmsMaxPayAmount(),this,this);
        } else {
           // Below the limit, or with the reminder turned off, the request starts without asking.
           smsPaySendMessage();
        }

    }

    /**
     * 短信支付发送短信
     */
    public void  smsPaySendMessage() {
        // The progress dialog stays up until the handler closes it on code 7 or 8.
        initParams.temp.getDialogHelper().showProgressDia(activity, R.string.huaweipay_purse, R.string.huaweipay_init_safe, false, false);
        // 构造支付服务器验证支付参数请求数据
        Message me = smsPayHandle.obtainMessage(12);
        smsPayHandle.sendMessage(me);
    }
    @Override
    public void positiveButtonClick() {
        // Confirming the over-limit dialog continues exactly as an under-limit payment would.
        smsPaySendMessage();
    }

    /**
     * Cancelling leaves the flow stopped, and no request is sent.
     */
    @Override
    public void negativeButtonClick() {

    }
    @Override
    public void isChecked() {
        // Ticking the checkbox turns off the over-limit reminder for later payments on this
        // helper.
        isShowSmsMaxNote=false;
    }

    @Override
    public void isNotChecked() {
        isShowSmsMaxNote=true;
    }
    @Override
    public boolean isShow(){
        return isShowSmsMaxNote;
    }
    /**
     * 处理支付验签请求及其结果
     */
    Handler smsPayHandle = new Handler() {
        // Built with the no-argument constructor, so it runs on the looper of the thread that
        // creates the helper; codes 7 and 8 come from the TradeServerThread started under code 12.
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case 7: // 验签请求成功返回
                Util.loge(TAG, "Util.paySignThreadOK ");
                initParams.temp.getDialogHelper().closeD();
                String paySigreturnCode = null; // 获得服务器返回的code

                Util.loge(TAG, "要转换成JOSN的数据为：" + msg.obj.toString());
                try {
                    // getString throws on any missing key. Fields read before the failing key keep
                    // their new values, the SmsBean is not stored, and the return code may stay
                    // null, which leads to the failure branch.
                    JSONObject paySign = new JSONObject(msg.obj.toString());
                    paySigreturnCode = paySign.getString("returnCode"); // 验签返回的信息
                    paySigSign = paySign.getString("sign"); // 验签后的sign
                    KEY = paySigSign;
                    orderID = paySign.getString("orderID"); // 订单号
                    customerNumber = paySign.getString("customerNumber");// 商户号
                    notifyURL = paySign.getString("notifyURL");// notify_url

                    SmsBean smsBean = new SmsBean();// 封装数据类
                    smsBean.setCustomerNumber(customerNumber);
                    smsBean.setNotify_url(notifyURL);
                    smsBean.setOrderID(orderID);
                    smsBean.setKey(KEY);
                    // Reached only when every key parsed, so the stored SmsBean never mixes old
                    // and new values.
                    initParams.temp.setSmsBean(smsBean);
                    Util.loge(TAG, "paySigreturnCode:the returnCode after the data signed is " + paySigreturnCode);
                    Util.loge(TAG, "------------>" + customerNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only return code "0" counts as a passed check; any other value, including null
                // after a parse error, shows the sign-failure dialog.
                if ("0".equals(paySigreturnCode)) {// 验签通过
                    Util.loge(TAG, "支付信息验签成功:paySigreturnCode is " + paySigreturnCode);
                    try {
                        // 调起短代计费界面
                        String serialNum = orderID;
                        String amount = initParams.getAmount();
                        String productNameG = initParams.getProductName();

                        Intent intentToEhoo = new Intent();
                        String appPackageName = activity.getPackageName();
                       
                        Util.loge(TAG, "appPackageName == " + appPackageName);
                        // The target class is named inside the app's own package, so the host app
                        // must declare it; if the start throws, the catch below shows a toast
                        // instead.
                        intentToEhoo.setClassName(appPackageName, "com.ehoo.huaweipay.SmsPayActivity");
                        Bundle bundle = new Bundle();
                        bundle.putString("amount", amount);
                        Util.loge(TAG, "amount+SmsPay.appKey+SmsPay.chargePoint===" + amount + " 1001 01");
                        // appKey and chargePoint are fixed strings, the same values written to the
                        // log line above.
                        bundle.putString("appKey", "1001");
                        bundle.putString("chargePoint", "01");
                        bundle.putString("serialNum", serialNum);
                        bundle.putString("shangHu", initParams.getUserName());
                        bundle.putString("shangPing", productNameG);
                        intentToEhoo.putExtras(bundle);
                        // The result goes back to the host activity's onActivityResult with
                        // request code 500.
                        activity.startActivityForResult(intentToEhoo, 500);
                    } catch (Exception e) {
                        Toast.makeText(activity, "您的手机暂时不支持此功能", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else { // 验签未通过
                    Util.loge(TAG, "#####Util.paySignThreadOK :安全服务验证失败");
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
                }

                break;
            case 8: // 验签请求出错
                initParams.temp.getDialogHelper().closeD();
                // An error text containing "Exception" is treated as a connection failure; any
                // other text is reported as a failed sign check.
                if ((msg.obj.toString()).indexOf("Exception") != -1) {
                    initParams.temp.getDialogHelper().showConnectFail(activity, null);
                } else {
                    Util.loge(TAG, "Util.paySignThreadError :安全服务验证失败");
                    initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
                }
                break;
            case 12: // 构造并发送验签请求
                // Reads the order fields from initParams on the handler's thread before building
                // the request.
                final String amount = initParams.getAmount();
                final String productName = initParams.getProductName();
                final String userName = initParams.getUserName();
                final String userID = initParams.getUserID();
                final String applicationID = initParams.getApplicationID();
                final String productDesc = initParams.getProductDesc();
                String url = initParams.getNotifyUrl();
                final String partnerID = initParams.getPartnerIDs();
                final String serviceCatalog = initParams.getServiceCatalog();
                final String urlver = initParams.getUrlver();
                // A null notify URL is sent as an empty return URL.
                final String returnUrl = (url == null ? "" : url);
                String time = Util.creatTime();
                PayEntity payEntity = new PayEntity();
                payEntity.setServerServiceName("paySign");
                payEntity.setEnvironment(initParams.getEnvironment());
                payEntity.setUserName(userName);
                payEntity.setUserID(userID);
                payEntity.setApplicationID(applicationID);
                payEntity.setPartnerIDs(partnerID);
                payEntity.setDeviceID(Util.getDeviceIDorMacAddress(activity));
                payEntity.setChannel("smsAgent");
                // Joins the device ID (or MAC address), the timestamp and the request ID, e.g.
                // "D1" + "T1" + "_" + "R1" gives "D1T1_R1".
                payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity) + time +"_" + initParams.getRequestId());
                payEntity.setAmount(amount);
                payEntity.setProduct(productName);
                payEntity.setExtReserved(initParams.getExtReserved());
                payEntity.setTime(time);
                payEntity.setProductDesc(productDesc);
                payEntity.setPkgName(initParams.getPackageName());
                payEntity.setSdkChannel(initParams.getSdkChannel());
                payEntity.setRequestID(initParams.getRequestId());
                payEntity.setReturnUrl(returnUrl);
                payEntity.setServiceCatalog(serviceCatalog);
                payEntity.setUrlver(urlver); 
                payEntity.setPhoneNum(Util.getPhoneNumber(activity));
                payEntity.setDeviceType(initParams.getDeviceType());
                // The account ID is set only when account info exists and its ID is non-empty.
                if(initParams.getAccountInfo() !=null && !TextUtils.isEmpty(initParams.getAccountInfo().getAccountId())) {
                    payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
                }
                // Inside the anonymous handler, this refers to the handler itself, so the thread
                // posts its result back here as what 7 on success or 8 on error.
                TradeServerThread tht = new TradeServerThread(payEntity, initParams.temp.getHuaweiSDKKey(), this, 7, 8);
                tht.start();
                break;
            default:
                break;
            }
            super.handleMessage(msg);

        }
    };
}
