/*
 * Drives an Alipay payment through a server-signed order, in two variants. start and onConfirmed
 * fill one PayEntity from the PayRequest and send it on a ServiceRequestThread. onPayResult and
 * onRequestError then parse the JSON reply in Message.obj. On return code 0, onPayResult opens a
 * WebPayController on an authorization URL built from the reply, and onRequestError builds a
 * quoted order string for AlipayPayment. Both record the trade number and sign in the shared
 * PayRequest and its sdkConfig, and a non-zero code or unreadable reply shows the sign-failure
 * message.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.alipay.auth.AlipayAuthUrlBuilder;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayOrder extends BasePay {
    /**
     * Holds the PayRequest's notify URL, or an empty string when it is null; start and onConfirmed
     * copy it into the request's notify URL.
     */
    public String outTradeNo;
    /**
     * customerNumber and notifyUrl are filled from the server reply and reused for the callback
     * URL and the order string.
     */
    private String customerNumber = "";
    private String notifyUrl = "";
    private static final String TAG3 = AlipayOrder.class.getSimpleName();
    private Activity hostActivity;
    private PayRequest payParams;
    /**
     * Created once in the constructor and filled in place by both start and onConfirmed, so fields
     * set by one call remain on the object for the next.
     */
    private PayEntity payRequest;

    @Override
    public final void start() {
        // Snapshot of the order fields from payParams, copied unchanged into the request below.
        String str_amount = this.payParams.getAmount();
        String productName = this.payParams.getProductName();
        String accountName = this.payParams.getUserName();
        String accountId = this.payParams.getUserId();
        String appId = this.payParams.getApplicationId();
        String partnerId = this.payParams.getPartnerIds();
        String productIntro = this.payParams.getProductDesc();
        // Null becomes an empty string, so setNotifyUrl below never receives null.
        this.outTradeNo = this.payParams.getNotifyUrl();
        if (this.outTradeNo == null) {
            this.outTradeNo = "";
        }
        String serviceCatalog = this.payParams.getServiceCatalog();
        String urlver = this.payParams.getUrlver();
        // One timestamp feeds both the serial number and the request time, so the two agree.
        String str_requestDateTime = PayUtils.getTimestamp();
        this.payRequest.setServerServiceName("paySign");
        this.payRequest.setEnvironment(this.payParams.getEnvironment());
        this.payRequest.setUserName(accountName);
        this.payRequest.setUserId(accountId);
        this.payRequest.setApplicationId(appId);
        this.payRequest.setPartnerIds(partnerId);
        // This device id is overwritten further down by getDeviceIdentifier, so only that later
        // value is sent.
        this.payRequest.setDeviceId(PayUtils.getDeviceIdOrMac(this.hostActivity));
        this.payRequest.setChannel("AliPay");
        PayEntity payEntity = this.payRequest;
        String librarys = PayUtils.getDeviceIdOrMac(this.hostActivity);
        // The serial number is the device id or MAC, then the timestamp, then an underscore and
        // the request id. For device id D1, timestamp T and request id 7 it is D1T_7. A null
        // device id becomes the text null through String.valueOf.
        payEntity.setSerialNo(new StringBuilder(String.valueOf(librarys)).append(str_requestDateTime).append("_").append(this.payParams.getRequestId()).toString());
        this.payRequest.setAmount(str_amount);
        this.payRequest.setProduct(productName);
        this.payRequest.setTime(str_requestDateTime);
        this.payRequest.setProductDesc(productIntro);
        this.payRequest.setPkgName(this.payParams.getPackageName());
        this.payRequest.setSdkChannel(this.payParams.getSdkChannel());
        this.payRequest.setNotifyUrl(this.outTradeNo);
        this.payRequest.setServiceCatalog(serviceCatalog);
        this.payRequest.setUrlver(urlver);
        this.payRequest.setExtReserved(this.payParams.getExtReserved());
        this.payRequest.setDeviceType(this.payParams.getDeviceType());
        this.payRequest.setDeviceId(PayUtils.getDeviceIdentifier(this.hostActivity));
        // Reserved info is set only when bizInfo exists and its content is non-empty; otherwise it
        // is left untouched here.
        if (!(this.payParams.getBizInfo() == null || TextUtils.isEmpty(this.payParams.getBizInfo().getContent()))) {
            this.payRequest.setReservedInfo(this.payParams.getBizInfo().getContent());
        }
        // Sends the request on a background thread with the SDK key, passing message codes 10 and
        // 11. These are distinct from the 14 and 15 used by onConfirmed.
        new ServiceRequestThread(this.payRequest,this.payParams.sdkConfig.getHuaweiSDKKey(), this.handler, 10, 11).start();
    }

    /**
     * Return code 0 leads to the web authorization page; any other code leads to the sign-failure
     * message.
     */
    @Override
    public final void onPayResult(Message msg) {
        try {
            JSONObject jsonObj = new JSONObject(msg.obj.toString());
            // A getString on a missing key throws JSONException, which the catch below turns into
            // the same failure message.
            if ("0".equals(jsonObj.getString("returnCode"))) {
                String returnSign = jsonObj.getString("sign");
                String orderNo = jsonObj.getString("orderID");
                String orderId = jsonObj.getString("outOrderId");
                // orderID becomes the trade number used later in result reports, while outOrderId
                // is what the auth URL is built from.
                this.payParams.setTradeNo(orderNo);
                this.customerNumber = jsonObj.getString("customerNumber");
                this.notifyUrl = jsonObj.getString("notifyURL");
                this.payParams.sdkConfig.setSign(returnSign);
                // The customer number is stored as the request's callback URL before the auth URL
                // is built from this same request.
                this.payRequest.setCallbackUrl(this.customerNumber);
                PayUtils.logDebug(TAG3, new StringBuilder(String.valueOf(orderId)).append(" TOKEN str_paySigSign ").toString());
                new AlipayAuthUrlBuilder();
                // An empty outOrderId or an empty auth URL skips the web page and falls through to
                // the failure message.
                if (!TextUtils.isEmpty(orderId)) {
                    String authUrl = AlipayAuthUrlBuilder.buildAuthUrl(orderId, this.payRequest, returnSign);
                    if (!TextUtils.isEmpty(authUrl)) {
                        WebPayController webPayController = new WebPayController(this.hostActivity, this.payParams, authUrl);
                        // Saving the current page as previousPage lets WebPayCallback and
                        // WebPayRetryCallback route back to it.
                        this.payParams.sdkConfig.previousPage = this.payParams.pageStyle;
                        this.payParams.pageStyle = PageType.PAYPALPAY_PAGE;
                        // The title resource is handed to the controller for its later result
                        // report.
                        webPayController.messageId = this.titleBackId;
                        webPayController.show();
                        return;
                    }
                }
                this.payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, this.hostActivity);
                return;
            }
            this.payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, this.hostActivity);
        } catch (JSONException e) {
            e.printStackTrace();
            this.payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, this.hostActivity);
        }
    }

    /**
     * Takes the same reply fields as onPayResult, but return code 0 here builds an order string
     * and pays through AlipayPayment instead of opening a web page.
     */
    @Override
    public final void onRequestError(Message msg) {
        try {
            JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
            String returnCode = jsonObj2.getString("returnCode");
            String returnSign2 = jsonObj2.getString("sign");
            String orderId2 = jsonObj2.getString("orderID");
            // Trade number, customer number, notify URL and sign are stored before the return code
            // is checked, so they are kept even when the code is not 0.
            this.payParams.setTradeNo(orderId2);
            this.customerNumber = jsonObj2.getString("customerNumber");
            this.notifyUrl = jsonObj2.getString("notifyURL");
            this.payParams.sdkConfig.setSign(returnSign2);
            if ("0".equals(returnCode)) {
                this.payParams.sdkConfig.previousPage = this.payParams.pageStyle;
                this.payParams.pageStyle = PageType.ALIPAY_PAGE;
                // The progress dialog is closed before AlipayPayment takes over.
                this.payParams.sdkConfig.getDialogHelper().dismissDialog();
                // Every value is wrapped in double quotes: for customer number C, the partner
                // entry is C with quotes included. Partner and seller both take the customer
                // number.
                Map<String, String> map = new HashMap<>();
                map.put("partner", "\"" + this.customerNumber + "\"");
                map.put("seller", "\"" + this.customerNumber + "\"");
                map.put("out_trade_no", "\"" + orderId2 + "\"");
                map.put("subject", "\"" + this.payParams.getProductName() + "\"");
                map.put("total_fee", "\"" + this.payParams.getAmount() + "\"");
                map.put("body", "\"" + this.payParams.getProductDesc() + "\"");
                map.put("notify_url", "\"" + this.notifyUrl + "\"");
                // buildSignString turns the map into the order string, which is stored in
                // sdkConfig and then paid together with the server's sign.
                String orderInfo = PayUtils.buildSignString(map);
                this.payParams.sdkConfig.setOrderInfo(orderInfo);
                AlipayPayment pn = new AlipayPayment(this.hostActivity, this.payParams);
                pn.reportTitleRes = this.titleBackId;
                pn.pay(orderInfo, returnSign2);
                return;
            }
            this.payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, this.hostActivity);
        } catch (JSONException e) {
            e.printStackTrace();
            this.payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, this.hostActivity);
        }
    }

    /**
     * Sends the same fields as start, plus pay mode 2, a return URL and an interrupt URL, using
     * message codes 14 and 15.
     */
    @Override
    public final void onConfirmed() {
        String str_amount = this.payParams.getAmount();
        String productName = this.payParams.getProductName();
        String accountName = this.payParams.getUserName();
        String accountId = this.payParams.getUserId();
        String appId = this.payParams.getApplicationId();
        String partnerId = this.payParams.getPartnerIds();
        String productIntro = this.payParams.getProductDesc();
        this.outTradeNo = this.payParams.getNotifyUrl();
        if (this.outTradeNo == null) {
            this.outTradeNo = "";
        }
        String serviceCatalog = this.payParams.getServiceCatalog();
        String urlver = this.payParams.getUrlver();
        String str_requestDateTime = PayUtils.getTimestamp();
        this.payRequest.setServerServiceName("paySign");
        this.payRequest.setEnvironment(this.payParams.getEnvironment());
        this.payRequest.setUserName(accountName);
        this.payRequest.setUserId(accountId);
        this.payRequest.setApplicationId(appId);
        this.payRequest.setPartnerIds(partnerId);
        this.payRequest.setDeviceId(PayUtils.getDeviceIdOrMac(this.hostActivity));
        this.payRequest.setChannel("AliPay");
        PayEntity payEntity = this.payRequest;
        String librarys = PayUtils.getDeviceIdOrMac(this.hostActivity);
        payEntity.setSerialNo(new StringBuilder(String.valueOf(librarys)).append(str_requestDateTime).append("_").append(this.payParams.getRequestId()).toString());
        this.payRequest.setAmount(str_amount);
        this.payRequest.setProduct(productName);
        this.payRequest.setTime(str_requestDateTime);
        this.payRequest.setProductDesc(productIntro);
        this.payRequest.setPkgName(this.payParams.getPackageName());
        this.payRequest.setSdkChannel(this.payParams.getSdkChannel());
        this.payRequest.setNotifyUrl(this.outTradeNo);
        this.payRequest.setServiceCatalog(serviceCatalog);
        this.payRequest.setUrlver(urlver);
        this.payRequest.setDeviceType(this.payParams.getDeviceType());
        // Pay mode 2, the return URL and the interrupt URL carried in signedData set this request
        // apart from the one sent by start.
        this.payRequest.setPayMode("2");
        this.payRequest.setReturnUrl("http://203.0.113.10:8080/TradeWebService/alipayWapReturn.action");
        this.payRequest.setSignedData("http://203.0.113.10:8080/TradeWebService/alipayWapInterrupt.action");
        this.payRequest.setExtReserved(this.payParams.getExtReserved());
        this.payRequest.setDeviceId(PayUtils.getDeviceIdentifier(this.hostActivity));
        if (!(this.payParams.getBizInfo() == null || TextUtils.isEmpty(this.payParams.getBizInfo().getContent()))) {
            this.payRequest.setReservedInfo(this.payParams.getBizInfo().getContent());
        }
      
        new ServiceRequestThread(this.payRequest,this.payParams.sdkConfig.getHuaweiSDKKey(), this.handler, 14, 15).start();
    }

  
    /**
     * Load, network and refresh notifications take no action here.
     */
    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadingDone() {
    }

    @Override
    public final void onNetworkError() {
    }

    /**
     * A finished request with no payment shows the sign-failure message.
     */
    @Override
    public final void onFinish() {
        this.payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, this.hostActivity);
    }

   
    @Override
    public final void onRefresh() {
    }

    /**
     * Keeps the activity and request for later dialogs and pages, and creates the PayEntity that
     * start and onConfirmed fill.
     */
    public AlipayOrder(Activity activity, PayRequest payParams) {
        super(payParams, activity);
        this.hostActivity = activity;
        this.payParams = payParams;
        this.payRequest = new PayEntity();
    }
}
