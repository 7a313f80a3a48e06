/*
 * Starts a payment by asking the server to sign the order, on one of two paths. paySignCheck
 * starts an app payment and wappaySignCheck starts a web-page payment. Each fills the shared
 * payEntity from initParams and starts a TradeServerThread with the inherited handler. On
 * returnCode "0", paySignCheckThreadOk builds the order string with getOrderInfo and hands it to
 * AliPay. On "0", wappaySignCheckThreadOk passes the returned token to RedirectURL, which opens a
 * WapPayPage. Any other code, or a JSON error, shows the sign-failure dialog.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.alipay.trade.Trade;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.BaseHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayBaseHelper extends BaseHelper {
    private static final String TAG = AlipayBaseHelper.class.getSimpleName();
    private Activity activity;
    private InitParams initParams;
    /**
     * Request bean shared by both paths; each sign-check call overwrites the fields it sets, and
     * the reply callbacks and RedirectURL read it afterwards.
     */
    private PayEntity payEntity;
    /**
     * Filled only from a server reply; getOrderInfo and payEntity's custom number rely on a reply
     * having been parsed first.
     */
    private String customerNumber = "";
    private String notifyURL = "";
    /**
     * Holds the notify URL from the last sign-check call, never null after one of them has run.
     */
    public String url;

    public AlipayBaseHelper(Activity activity, InitParams temp) {
        // 初始化一些全局变量
        super(temp, activity);
        this.activity = activity;
        this.initParams = temp;
        payEntity = new PayEntity();
    }

    /**
     * 进行付款准备工作,检查付款参数
     */
    @Override
    public void paySignCheck() {
        // Copies the order fields from initParams into payEntity, then starts a TradeServerThread
        // with the handler and the codes 10 and 11.
        String amount = initParams.getAmount();
        String product = initParams.getProductName();
        String userName = initParams.getUserName();
        String userID = initParams.getUserID();
        String applicationID = initParams.getApplicationID();
        String partnerIDs = initParams.getPartnerIDs();
        String productDesc = initParams.getProductDesc();
        url = initParams.getNotifyUrl();
        // A missing notify URL becomes empty, so the return URL set below is never null.
        if (url == null) {
            url = "";
        }
        String serviceCatalog = initParams.getServiceCatalog();
        String urlver = initParams.getUrlver();
        // 生成请求参数以及交易流水号
        String time = Util.creatTime();
        payEntity.setServerServiceName("paySign");
        payEntity.setEnvironment(initParams.getEnvironment());
        payEntity.setUserName(userName);
        payEntity.setUserID(userID);
        payEntity.setApplicationID(applicationID);
        payEntity.setPartnerIDs(partnerIDs);
        payEntity.setDeviceID(Util.getDeviceIDorMacAddress(activity));
        payEntity.setChannel("AliPay");
        // Serial number is device ID, time, "_" and request id joined; e.g. device "abc", time
        // "T1", request id "7" give "abcT1_7".
        payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity) + time + "_" + initParams.getRequestId());
        payEntity.setAmount(amount);
        payEntity.setProduct(product);
        payEntity.setTime(time);
        payEntity.setProductDesc(productDesc);
        payEntity.setPkgName(initParams.getPackageName());
        payEntity.setSdkChannel(initParams.getSdkChannel());
        payEntity.setReturnUrl(url);
        payEntity.setServiceCatalog(serviceCatalog);
        payEntity.setUrlver(urlver);
        payEntity.setExtReserved(initParams.getExtReserved());
        payEntity.setDeviceType(initParams.getDeviceType());
        payEntity.setPhoneNum(Util.getPhoneNumber(activity));
        // Account id is copied only when account info exists and its id is non-empty; otherwise
        // that field of payEntity is left as it was.
        if (this.initParams.getAccountInfo() != null && !TextUtils.isEmpty(this.initParams.getAccountInfo().getAccountId()))
            payEntity.setAccountId(this.initParams.getAccountInfo().getAccountId());
        // 开启支付签名请求线程，结果由handler处理
        new TradeServerThread(payEntity, initParams.temp.getHuaweiSDKKey(), handler, 10, 11).start();
    }

    /**
     * Same request as paySignCheck plus an access mode and two page URLs, sent with the codes 14
     * and 15 instead of 10 and 11.
     */
    @Override
    public void wappaySignCheck() {
        String amount = initParams.getAmount();
        String product = initParams.getProductName();
        String userName = initParams.getUserName();
        String userID = initParams.getUserID();
        String applicationID = initParams.getApplicationID();
        String partnerIDs = initParams.getPartnerIDs();
        String productDesc = initParams.getProductDesc();
        url = initParams.getNotifyUrl();
        if (url == null) {
            url = "";
        }
        String serviceCatalog = initParams.getServiceCatalog();
        String urlver = initParams.getUrlver();
        // 生成请求参数以及交易流水号
        String time = Util.creatTime();
        payEntity.setServerServiceName("paySign");
        payEntity.setEnvironment(initParams.getEnvironment());
        payEntity.setUserName(userName);
        payEntity.setUserID(userID);
        payEntity.setApplicationID(applicationID);
        payEntity.setPartnerIDs(partnerIDs);
        payEntity.setDeviceID(Util.getDeviceIDorMacAddress(activity));
        payEntity.setChannel("AliPay");
        payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity) + time + "_" + initParams.getRequestId());
        payEntity.setAmount(amount);
        payEntity.setProduct(product);
        payEntity.setTime(time);
        payEntity.setProductDesc(productDesc);
        payEntity.setPkgName(initParams.getPackageName());
        payEntity.setSdkChannel(initParams.getSdkChannel());
        payEntity.setReturnUrl(url);
        payEntity.setServiceCatalog(serviceCatalog);
        payEntity.setUrlver(urlver);
        payEntity.setDeviceType(initParams.getDeviceType());
        // Access mode and the two page URLs are set only on this path; paySignCheck does not set
        // them.
        payEntity.setAccessMode("2");
        payEntity.setweburl("http://192.168.201.102:8080/TradeWebService/alipayWapReturn.action");
        payEntity.setHalturl("http://192.168.201.102:8080/TradeWebService/alipayWapInterrupt.action");
        payEntity.setExtReserved(initParams.getExtReserved());
        payEntity.setPhoneNum(Util.getPhoneNumber(activity));
        if (this.initParams.getAccountInfo() != null && !TextUtils.isEmpty(this.initParams.getAccountInfo().getAccountId()))
            payEntity.setAccountId(this.initParams.getAccountInfo().getAccountId());
        // 开启支付签名请求线程，结果由handler处理
        new TradeServerThread(payEntity, initParams.temp.getHuaweiSDKKey(), handler, 14, 15).start();
    }


    /**
     * Builds the web payment address from the token, payEntity and sign. An empty token or an
     * empty address shows the sign-failure dialog instead of opening a page.
     */
    public void RedirectURL(String sign_token, String paySign) {
            Trade trade = new Trade();
        if (TextUtils.isEmpty(sign_token)) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
        } else {
        String Str_Redirecturl = trade.makeDirectURL(sign_token, payEntity, paySign);
        if (!TextUtils.isEmpty(Str_Redirecturl)){
            WapPayPage paypalpage = new WapPayPage(activity, initParams, Str_Redirecturl);
            // Page bookkeeping is updated before onCreate runs, so the new page sees
            // PAYPALPAY_PAGE as current and the old page as previous.
            initParams.temp.prepage = initParams.currentPage;
            initParams.currentPage = Pages.PAYPALPAY_PAGE;
            // The page reports under the same id as this helper.
            paypalpage.report_id = this.report_id;
            paypalpage.onCreate();
        } else {
                // 弹出提示框，支付签名失败
                initParams.temp.getDialogHelper().showfixedCommonDialog(
                        R.string.huaweipay_sign_fail, activity);
            }

        }
    }

    /**
     * Parses the string form of msg.obj as JSON. On code "0" it reads sign, orderID, outOrderId,
     * customerNumber and notifyURL; a missing key throws JSONException and ends in the failure
     * dialog.
     */
    @Override
    public void wappaySignCheckThreadOk(Message msg) {
        try {
            JSONObject json = new JSONObject(msg.obj.toString());

            String str_paySigreturnCode = json.getString("returnCode");

            if ("0".equals(str_paySigreturnCode)) {
                // 服务器校验并生成签名成功.
                String str_paySigSign = json.getString("sign");
                // 获取orderid
                String orderId = json.getString("orderID");
                // outOrderId is the token RedirectURL needs; an empty value there leads to the
                // failure dialog.
                String sign_token = json.getString("outOrderId");//动态的token
                initParams.setOrderID(orderId);
                // 设置customnum
                customerNumber = json.getString("customerNumber");
                notifyURL = json.getString("notifyURL");
                initParams.temp.setStr_paySigSign(str_paySigSign);
                // Set before RedirectURL so the payEntity passed to makeDirectURL carries the
                // customer number.
                payEntity.setcustomNum(customerNumber);
                Util.logDetaile(TAG, sign_token + " TOKEN str_paySigSign "+str_paySigSign);
                RedirectURL(sign_token, str_paySigSign);

            } else {
                // 提示下单错误信息
                initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail,activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 提示错误信息
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);

        }

    }

    /**
     * 进行付款准备工作,检查付款参数准备付款成功
     */
    @Override
    public void paySignCheckThreadOk(Message msg) {
        // Reads sign, orderID, customerNumber and notifyURL before checking returnCode. A reply
        // missing any of them goes to the catch block even when the code is non-zero, and both
        // cases show the same dialog.
        try {
            JSONObject json = new JSONObject(msg.obj.toString());

            String str_paySigreturnCode = json.getString("returnCode");

            String str_paySigSign = json.getString("sign");
            // 获取orderid
            String orderId = json.getString("orderID");
            customerNumber = json.getString("customerNumber");
            notifyURL = json.getString("notifyURL");
            // The sign is stored before the return code is checked, so it is kept even for a
            // failed reply.
            initParams.temp.setStr_paySigSign(str_paySigSign);
            if ("0".equals(str_paySigreturnCode)) {
                // 服务器校验并生成签名成功.
                initParams.temp.prepage = initParams.currentPage;
                initParams.currentPage = Pages.ALIPAY_PAGE;

                // 关闭当前等待框
                initParams.temp.getDialogHelper().closeD();
                // getOrderInfo reads the customerNumber and notifyURL assigned just above, so this
                // call has to come after them.
                String orderInfo = getOrderInfo(orderId);
                initParams.temp.setStr_OrderInfo(orderInfo);

                // 创建支付宝订单并进入支付
            AliPay aliPay  = new AliPay(activity, initParams);
            // AliPay reports under this helper's id; enterPay receives the order string and the
            // server's sign.
            aliPay.report_id = this.report_id;
            aliPay.enterPay(orderInfo, str_paySigSign);
            } else {
                // 提示下单错误信息
                // 弹出提示框，用户处理
                initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
        }
    }

    /**
     * A failed web-redirect thread only shows the sign-failure dialog.
     */
    @Override
    public void wappayAuthDirectThreadError(Message msg) {
        // 弹出提示框，用户处理
        initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
    }

    /**
     * Success of the web-redirect thread needs no action here.
     */
    @Override
    public void wappayAuthDirectThreadOk(Message msg) {
        // nothing to do
    }

    /**
     * Result-report callbacks are no-ops in this helper.
     */
    @Override
    public void payResultReportSuccess(Message msg) {
        // nothing to do
    }

    @Override
    public void payResultReportFail(Message msg) {
        // nothing to do
    }

    @Override
    public void payResultReport(Message msg) {
        // nothing to do
    }

    /**
     * 组装支付宝订单信息，各值带双引号
     */
    String getOrderInfo(String orderId) {
        // Wraps each value in double quotes before handing the map to Util.getSignData. Partner
        // and seller both use customerNumber. For orderId 123 the out_trade_no value is "123" with
        // its quotes, and a null product name becomes "null" in quotes through string
        // concatenation.
        Map<String, String> map = new HashMap<String, String>();
        map.put("partner", "\"" + customerNumber + "\"");
        map.put("seller", "\"" + customerNumber + "\"");
        map.put("out_trade_no", "\"" + orderId + "\"");
        map.put("subject", "\"" + initParams.getProductName() + "\"");
        map.put("total_fee", "\"" + initParams.getAmount() + "\"");
        map.put("body", "\"" + initParams.getProductDesc() + "\"");
        map.put("notify_url", "\"" + notifyURL + "\"");
        String orderInfo = Util.getSignData(map);
        return orderInfo;
    }
}
