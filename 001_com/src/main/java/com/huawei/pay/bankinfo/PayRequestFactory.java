/*
 * Builds the server-side pay request from the client PayRequest and sends it through PayImpl.
 * createPayRequest copies the order fields, adds device, location, version, IP and risk data, and
 * chooses between a stored password-free status, a fingerprint token and the pay password.
 * startPay then passes the result to PayService.pay with a PayInfoCallback that reports back to
 * the given Handler. All methods are static.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.server.api.response.pay.PayService;
import com.huawei.pay.server.orderquery.PayImpl;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.util.common.DeviceInfoUtil;
import com.huawei.pay.util.common.RiskControlUtil;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.common.device.SystemInfo;

public final class PayRequestFactory
{
    private PayRequestFactory()
    {
        
    }
    
    /**
     * Only forwards to the private constructor; the class keeps no instance state.
     */
    PayRequestFactory(byte marker)
    {
        this();
    }
    
    /**
     * 端侧支付
     * 
     * @param initParams 初始参数
     * @param payNote 支付笔记
     * @param channelInfo 渠道信息
     * @return com.huawei.pay.server.api.response.pay.PayRequest
     */
    public static com.huawei.pay.server.api.response.pay.PayRequest createPayRequest(PayRequest initParams, String payNote, String channelInfo)
    {
        // Returns null for missing input, or when AccountManager2 finds no account for accountId;
        // startPay turns a null request into a failure message.
        if (initParams == null)
        {
            HwPayLog.logInfo("initParams is null");
            return null;
        }
        
        if (AccountManager2.findAccountInfo(initParams.accountId) == null)
        {
            HwPayLog.log("accountInfo is null",
                907118150,
                LogFormatter.format("PayManager.createPayRequestParams", null),
                false);
            return null;
        }
        
        Context context = ContextHolder.getInstance().appContext;
        
        com.huawei.pay.server.api.response.pay.PayRequest payRequest = new com.huawei.pay.server.api.response.pay.PayRequest();
        payRequest.userId = initParams.userId;
        payRequest.transactionId = initParams.transactionId;
        // Several values go into differently named fields: appId as bindId, productDesc as
        // merchantName, callingPid as payId and requestId as payWay.
        payRequest.bindId = initParams.appId;
        payRequest.packageName = initParams.packageName;
        payRequest.channelType = initParams.channelType;
        payRequest.accountId = initParams.accountId;
        payRequest.bankCode = initParams.bankCode;
        payRequest.sessionId = initParams.sessionId;
        // The amount with every dot removed, sent as requestId: "12.50" becomes "1250", while
        // "12.5" becomes "125".
        payRequest.requestId = initParams.amount.replaceAll("\\.", "");
        payRequest.serviceId = initParams.serviceId;
        payRequest.merchantName = initParams.productDesc;
        payRequest.returnUrl = initParams.returnUrl;
        payRequest.payInfo = initParams.getPayInfo().bankCardInfo;
        payRequest.payId = initParams.callingPid;
        payRequest.deviceSn = initParams.accountId;
        payRequest.cardName = DeviceInfoUtil.getDeviceType();
        payRequest.deviceId = SystemInfo.getDeviceId(context);
        payRequest.payNote = payNote;
        payRequest.channelInfo = channelInfo;
        payRequest.payMode = initParams.getPayInfo().payType;
        // Latitude and longitude from WalletLocationManager are sent as strings in cardExpiry and
        // cardType.
        payRequest.cardExpiry = String.valueOf(WalletLocationManager.getInstance().mLatitude);
        payRequest.cardType = String.valueOf(WalletLocationManager.getInstance().mLongitude);
        payRequest.payWay = initParams.requestId;
        
        MyPayType payInfo = initParams.getPayInfo();
        // Password-free pay is considered only when the pay info is neither a new card nor a
        // combination with a new card and PayRequest.isNoPassAvailable agrees.
        boolean noPassAvailable =
            (!MyPayType.isNewCardPayType(payInfo) && !MyPayType.isCombinationNewCardPayType(payInfo))
                && PayRequest.isNoPassAvailable(initParams);
        if (noPassAvailable && payRequest.isPayModeValid())
        {
            // A non-empty "pay_st" value enables password-free pay: isDefault becomes true, and
            // the value decrypted with the key from CryptoUtils.getKey is sent as bindStatus. An
            // empty value leaves isDefault false.
            String bindStatus = PayPrefs.getInstance(context).getValue("pay_st", "");
            if (!TextUtils.isEmpty(bindStatus))
            {
                payRequest.isDefault = true;
                bindStatus = CryptoUtils.decryptWithKey(bindStatus, CryptoUtils.getKey(context));
                payRequest.bindStatus = bindStatus;
            }
            else
            {
                payRequest.isDefault = false;
            }
        }
        else
        {
            payRequest.isDefault = false;
        }
        
        // Without password-free pay, the fingerprint token is sent; the pay password only when
        // there is no token.
        if (payRequest.isPayModeValid() && !payRequest.isDefault)
        {
            // The token goes into payToken with a "finger print=" prefix and the password into
            // payType with "pay pass="; with neither one the request is still built and only an
            // error is logged.
            if (!TextUtils.isEmpty(initParams.fingerprintToken))
            {
                payRequest.payToken = "finger print=" + initParams.fingerprintToken;
            }
            else if (!TextUtils.isEmpty(initParams.payPassword))
            {
                payRequest.payType = "pay pass=" + initParams.payPassword;
            }
            else
            {
                HwPayLog.logError("there is no pay passwd and finger print pwd");
            }
        }
        
        // A card token takes precedence; only without one is the pay info's combinationInfo sent
        // as payChannel.
        if (!TextUtils.isEmpty(initParams.cardToken))
        {
            payRequest.cardToken = initParams.cardToken;
        }
        else
        {
            payRequest.payChannel = initParams.getPayInfo().combinationInfo;
        }
        
        payRequest.version =
            AppInfo.getAppVersion(context, null,
            false,
            null);
        
        payRequest.localIp = DeviceInfoUtil.getLocalIp();
        // notifyUrl is sent as orderNo and giftAmount as timestamp, both unchanged.
        payRequest.orderNo = initParams.notifyUrl;
        payRequest.timestamp = initParams.giftAmount;
        payRequest.phoneNo = RiskControlUtil.getRiskControlString(context);
        // 设置签名类型
        payRequest.signAlgorithm = initParams.signType;
        
        return payRequest;
    }

    /**
     * 发起支付
     * 
     * @param payRequest
     *            支付请求参数
     * @param handler
     *            返回结果值，多线程传递handler
     */
    public static void startPay(com.huawei.pay.server.api.response.pay.PayRequest payRequest, Handler handler)
    {
        // 校验参数
        if (handler == null)
        {
            // Without a handler there is nowhere to report a result, so the call ends after
            // logging.
            HwPayLog.logError("pay param handler is null.");
            return;
        }
        if (payRequest == null)
        {
            HwPayLog.logError("param payParams is null in pay().");
            // A null request is reported on the handler as message 135241 with "client10003" as
            // obj.
            handler.sendMessage(handler.obtainMessage(135241, "client10003"));
            return;
        }
        
        Context context = ContextHolder.getInstance().appContext;
        PayService paymentService = new PayImpl();
        int failedConstant = 135241;
        Logger.debug("hwpaysdk", "faild num is " + failedConstant, false);
        // PayInfoCallback receives the request's payId and payMode together with the handler, and
        // the pay result is reported through it.
        paymentService.pay(context, payRequest, new PayInfoCallback(payRequest.payId, payRequest.payMode, handler));
    }
    
}
