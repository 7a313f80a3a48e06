/*
 * Builds the parameters for a pay-sign request and sends that request, with shared helpers for the
 * callbacks that report its result. createBaseSignParams fills a PaymentConfig from the
 * PayRequest, the system id, the current time, the device type, the stored location and
 * risk-control data. requestPaySign routes that config by its orderTitle to PaySignImpl, whose
 * reply reaches TenPayCallback or AliPayCallback. Those callbacks use postMessage and
 * shouldReportFailure to send the result to the caller's Handler.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.server.paysign.PaySignImpl;
import com.huawei.pay.server.api.response.bind.BindHandler;
import com.huawei.pay.server.api.response.bind.PaymentConfig;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.util.common.DeviceInfoUtil;
import com.huawei.pay.util.common.RiskControlUtil;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.device.SystemInfo;

public final class PaySignHelper {
    // Failure codes for which no error event is reported
    static boolean shouldReportFailure(String returnCode) {
        // Returns false only for the four listed codes and true for any other value, null
        // included.
        return !"client10005".equals(returnCode) && !"900000".equals(returnCode) && !"900001".equals(returnCode) && !"900002".equals(returnCode);
    }

    /**
     * Takes a pooled Message from Message.obtain and sets what and obj by hand; a null handler
     * drops the message without logging.
     */
    static void postMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    /**
     * Returns null for a null request; otherwise returns a new config whose order fields come
     * either from the combination info or from the request itself.
     */
    public static PaymentConfig createBaseSignParams(PayRequest payRequest) {
        PaymentConfig paymentConfig = null;
        if (payRequest == null) {
            HwPayLog.logError("createBaseRequestPaySignParams params is null");
            return null;
        }
        Context context = ContextHolder.getInstance().appContext;
        paymentConfig = new PaymentConfig();
        String systemId = SystemInfo.getSystemId(context);
        String timestamp = TimeUtil.getCurrentTimestamp();
        paymentConfig.productName = payRequest.returnUrl;
        paymentConfig.callbackUrl = timestamp;
        paymentConfig.productCode = systemId;
        paymentConfig.cardNo = DeviceInfoUtil.getDeviceType();
        paymentConfig.serverPath = "";
        paymentConfig.version = AppInfo.getVersion(context, null, false, null);
        // Longitude and latitude are read from the shared location manager at call time and sent
        // as text.
        paymentConfig.cardName = String.valueOf(WalletLocationManager.getInstance().mLongitude);
        paymentConfig.cardExpiry = String.valueOf(WalletLocationManager.getInstance().mLatitude);
        MyPayType myPayType = payRequest.getPayInfo();
        // In the combination case sessionId, orderNo, environment, serverPort and timeout stay
        // unset, and merchantName takes productName instead of productDesc.
        if (MyPayType.isCombinationPayType(myPayType)) {
            // Only this branch formats the amount through AmountUtil; the other branch copies
            // payRequest.amount as it is.
            paymentConfig.requestId = AmountUtil.formatAmount(myPayType.combinationInfo.amount);
            paymentConfig.channelId = myPayType.combinationInfo.appId;
            paymentConfig.packageName = myPayType.combinationInfo.packageName;
            paymentConfig.merchantName = myPayType.combinationInfo.productName;
            paymentConfig.serviceId = myPayType.combinationInfo.productName;
            paymentConfig.appId = myPayType.combinationInfo.userId;
            paymentConfig.transactionId = myPayType.combinationInfo.appSecret;
            paymentConfig.appSecret = myPayType.combinationInfo.appSecret;
            // String concatenation gives the text form of channel whatever its type.
            paymentConfig.serverUrl = "" + myPayType.combinationInfo.channel;
            paymentConfig.accountId = myPayType.combinationInfo.requestId;
            paymentConfig.bankCode = myPayType.combinationInfo.version;
            paymentConfig.merchantKey = myPayType.combinationInfo.merchantKey;
            paymentConfig.orderTitle = myPayType.combinationInfo.payName;
        } else {
            paymentConfig.requestId = payRequest.amount;
            paymentConfig.channelId = payRequest.appId;
            paymentConfig.sessionId = payRequest.channelId;
            paymentConfig.packageName = payRequest.packageName;
            paymentConfig.orderNo = payRequest.notifyUrl;
            paymentConfig.merchantName = payRequest.productDesc;
            paymentConfig.serviceId = payRequest.productName;
            paymentConfig.environment = payRequest.payMode;
            paymentConfig.appId = payRequest.userId;
            paymentConfig.transactionId = payRequest.userName;
            paymentConfig.appSecret = payRequest.userName;
            paymentConfig.serverUrl = "" + payRequest.channel;
            paymentConfig.accountId = payRequest.requestId;
            paymentConfig.serverPort = payRequest.merchantRemark;
            paymentConfig.bankCode = payRequest.version;
            paymentConfig.merchantKey = payRequest.callingPid;
            paymentConfig.timeout = payRequest.giftAmount;
            paymentConfig.orderTitle = payRequest.getPayInfo().payName;
        }
        paymentConfig.signAlgorithm = payRequest.signType;
        paymentConfig.phoneNo = RiskControlUtil.getRiskControlString(context);
        // orderTitle also picks the route in requestPaySign, and only "TenPay" additionally sets
        // payNote to "17".
        if ("TenPay".equals(paymentConfig.orderTitle)) {
            paymentConfig.payNote = "17";
        }
        return paymentConfig;
    }

    /**
     * Returns "hwpay" only when the running package matches the first name checked. The second
     * name and every other package get the default "hwwallet".
     */
    public static String getScheme() {
        String scheme = "hwwallet";
        Context context = ContextHolder.getInstance().appContext;
        String packageName = context.getPackageName();
        if ("com.huawei.android.hwpay".equals(packageName)) {
            scheme = "hwpay";
        } else if ("com.huawei.wallet".equals(packageName)) {
            scheme = "hwwallet";
        }
        return scheme;
    }

    /**
     * successWhat is posted on success and failWhat on failure. A null handler posts nothing, and null
     * params post failWhat with "1".
     */
    public final void requestPaySign(Handler handler, int successWhat, int failWhat, PaymentConfig paySignParams) {
        if (handler == null) {
            HwPayLog.logError("requestPaySign error handler is null");
            return;
        }
        if (paySignParams == null) {
            HwPayLog.logError("requestPaySign error paySignParams is null");
            PaySignHelper.postMessage(handler, failWhat, "1");
            return;
        }
        // A new PaySignImpl is made on each call. TenPay goes through unbind and AliPay through
        // bind, each with a callback that posts to handler. Any other orderTitle sends no request
        // and posts nothing.
        BindHandler bindHandler = new PaySignImpl();
        Context context = ContextHolder.getInstance().appContext;
        if ("TenPay".equals(paySignParams.orderTitle)) {
            bindHandler.unbind(context, paySignParams, new TenPayCallback(this, handler, successWhat, failWhat));
        } else if ("AliPay".equals(paySignParams.orderTitle)) {
            bindHandler.bind(context, paySignParams, new AliPayCallback(this, handler, successWhat, failWhat));
        }
    }
}
