/*
 * Drives one payment through the external payment app and reports the outcome to the server. pay
 * signs the order string and hands it to RemotePayer together with the shared AlipayHandler. The
 * handler returns the result string as message 1 to handleAlipayResult, which parses it and either
 * builds a success ReportEntity or calls reportFailure. reportPayResult then shows a progress
 * dialog, builds a signed payReport PayEntity and starts a ServiceRequestThread that answers on
 * the same handler with message 5 or 6. The package-private fields hold the state the handler
 * reads to build the final result.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayment {

    static final String TAG = AlipayPayment.class.getSimpleName();
    PayRequest payInfo;
    /**
     * Either success or ERROR from handleAlipayResult, then overwritten by reportPayResult with
     * the errMsg of the entity it reports.
     */
    String status;
    /**
     * The return code of the reported entity; when it is non-empty, AlipayHandler uses it as the
     * final returnCode.
     */
    String payCode;
    String time;
    String orderId;
    String amount;
    Activity activity = null;
    /**
     * Stays -1 until the first reportPayResult call, which sets the report title and skips the
     * pay-event dispatch; later calls dispatch the event. AlipayHandler compares against that
     * title to choose the PayResult path.
     */
    public int reportTitleRes = -1;
    /**
     * Built during field initialisation, so it binds to the looper of the thread that constructs
     * this object, and that thread must have one.
     */
    Handler handler = new AlipayHandler(this);

    public AlipayPayment(Activity activity, PayRequest payRequest) {
        this.activity = activity;
        payInfo = payRequest;
    }

    /**
     * Codes 4000 and 6002 are exit codes; 4006, 6001 and any other code are not. With three pay
     * types, 6001 returns at once, reporting nothing and leaving any dialog as it is, while 4000
     * is reported whatever the count.
     */
    private void reportFailure(String code) {
        boolean isExit = false;
        if ("4000".equals(code)) {
            isExit = true;
        } else if ("4006".equals(code)) {
            isExit = false;
        } else if ("6001".equals(code)) {
            isExit = false;
        } else if ("6002".equals(code)) {
            isExit = true;
        }
        // With several pay types offered, only the exit codes are reported
        if (payInfo.sdkConfig.payTypes.size() >= 2 && !isExit) {
            return;
        }
        // The failure entity carries only errMsg, an order number taken from the request's trade
        // number, and pay type 5; status is whatever the caller left in it.
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setErrMsg(status);
        reportEntity.setOrderNo(payInfo.getTradeNo());
        reportEntity.setPayType("5");
        payInfo.setSubmitParams(reportEntity);
        reportPayResult();
    }

    public final void reportPayResult() {
        // Relies on setSubmitParams having been called first, as both callers in this class do.
        ReportEntity reportEntity = payInfo.getSubmitParams();
        reportEntity.setPayType("5");
        reportEntity.setChannel("");
        // status and payCode are reloaded from the entity, so the result the handler builds
        // matches what is reported.
        status = payInfo.getSubmitParams().getErrMsg();
        payCode = payInfo.getSubmitParams().getReturnCode();
        // A success with no return code is reported as 0.
        if (TextUtils.isEmpty(payCode) && "success".equals(status)) {
            reportEntity.setReturnCode("0");
        }
        if (reportTitleRes == -1) {
            reportTitleRes = R.string.huaweipay_report;
        } else {
            PayEventDispatcher.dispatchPayEvent(activity,
                    payInfo.sdkConfig.payEvent,
                    reportEntity);
        }
        payInfo.sdkConfig.getDialogHelper().showProgressDialog(activity,
                reportTitleRes, false);
        time = PayUtils.dateToTimestamp(payInfo.getSubmitParams().getOrderTime());
        orderId = payInfo.getSubmitParams().getOrderNo();
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("payReport");
        payEntity.setEnvironment(payInfo.getEnvironment());
        payEntity.setUserName(payInfo.getUserName());
        payEntity.setUserId(payInfo.getUserId());
        payEntity.setApplicationId(payInfo.getApplicationId());
        payEntity.setPartnerIds(payInfo.getPartnerIds());
        payEntity.setChannel(reportEntity.getChannel());
        payEntity.setPayType(reportEntity.getPayType());
        payEntity.setOrderNo(payInfo.getSubmitParams().getOrderNo());
        payEntity.setTradeNo(payInfo.getSubmitParams().getTradeNo());
        payEntity.setTradeTime(payInfo.getSubmitParams().getTradeTime());
        payEntity.setOrderTime(payInfo.getSubmitParams().getOrderTime());
        payEntity.setAmount(payInfo.getAmount());
        if (payInfo.getBizInfo() != null) {
            payEntity.setAccountId(payInfo.getBizInfo().getAccountId());
        }
        String yeeOrAliPaySign = payInfo.getSubmitParams().getYeeOrAliPaySign();
        // Empty signature fields are sent as the placeholders nosign and noContent rather than as
        // empty values.
        payEntity.setYeeOrAliPaySign(TextUtils.isEmpty(yeeOrAliPaySign) ? "nosign"
                : yeeOrAliPaySign);
        String yeeOrAliPaySignContent = payInfo.getSubmitParams()
                .getYeeOrAliPaySignContent();
        payEntity.setYeeOrAliPaySignContent(TextUtils.isEmpty(yeeOrAliPaySignContent) ? "noContent"
                : yeeOrAliPaySignContent);
        payEntity.setPhoneNum(PayUtils.getValidPhoneNumber(activity));
        payEntity.setDeviceId(PayUtils.getDeviceIdentifier(activity));
        payEntity.setPkgName(payInfo.getPackageName());
        payEntity.setProduct(payInfo.getProductName());
        payEntity.setProductDesc(payInfo.getProductDesc());
        String devId = String.valueOf(PayUtils.getDeviceIdOrMac(activity));
        // The serial number is the device id or MAC string followed directly by the timestamp,
        // with no separator.
        payEntity.setSerialNo((new StringBuilder(devId)).append(
                PayUtils.getTimestamp()).toString());
        String orderId = payInfo.getSubmitParams().getOrderNo();
        String errMsg = payInfo.getSubmitParams().getErrMsg();
        String time = this.time;
        // The developer sign content covers these six fields, and time is the value just derived
        // from the order time; PayUtils.buildSignString decides their order and format.
        Map<String, String> signParams = new HashMap<String, String>();
        signParams.put("userName", payInfo.getUserName());
        signParams.put("orderID", orderId);
        signParams.put("amount", payInfo.getAmount());
        signParams.put("errMsg", errMsg);
        signParams.put("time", time);
        signParams.put("requestId", payInfo.getRequestId());
        String signContent = PayUtils.buildSignString(signParams);
        PayUtils.logDebug(TAG, signContent);
        payEntity.setDevelopSignContent(signContent);
        // The request id is sent on its own and also inside the sign content. The request thread
        // below is given this class's handler with 5 and 6, the codes on which AlipayHandler ends
        // the flow.
        payEntity.setRequestId(payInfo.getRequestId());
        (new ServiceRequestThread(payEntity, null, handler,
                5, 6)).start();
    }

    /**
     * The result from message 1 is split on ';' into JSON. Its resultStatus and result values keep
     * one wrapping character at each end, which substring(1, length - 1) strips, so a
     * six-character value yields its middle four, such as 9000.
     */
    public final void handleAlipayResult(String sReturn) {
        time = PayUtils.getTimestamp();
        // Nothing is reported once the activity is finishing, so no dialog opens over a closing
        // screen.
        if (activity.isFinishing()) {
            PayUtils.logDebug(TAG, "华为支付已退出");
            return;
        }
        // An empty result is reported as 4000, an exit code, so it is reported whatever the number
        // of pay types.
        if (PayUtils.isEmptyString(sReturn)) {
            reportFailure("4000");
            return;
        }
        payInfo.sdkConfig.getDialogHelper().dismissDialog();
        JSONObject jsonObject = PayUtils.parseQueryToJson(sReturn, ";");
        // errMsg defaults to 4000 so that a JSONException before resultStatus is read reports an
        // exit code; after that point the parsed status is reported instead.
        String errMsg = "4000";
        try {
            errMsg = jsonObject.getString("resultStatus");
            errMsg = errMsg.substring(1, errMsg.length() - 1);
            // Only 9000 counts as success; any other status sets status to ERROR and goes to
            // reportFailure.
            if (errMsg.equals("9000")) {
                String sResult = jsonObject.getString("result");
                sResult = sResult.substring(1, sResult.length() - 1);
                // The signed content is everything before &sign_type=. The result must contain
                // that marker; without it, substring throws StringIndexOutOfBoundsException, which
                // the JSONException catch does not handle.
                String signStr = sResult.substring(0, sResult.indexOf("&sign_type="));
                JSONObject payResultJson = PayUtils.parseQueryToJson(sResult, "&");
                String sign = payResultJson.getString("sign");
                sign = sign.replace("\"", "");
                String totalFee = payResultJson.getString("total_fee");
                totalFee = totalFee.replace("\"", "");
                String outTradeNo = payResultJson.getString("out_trade_no");
                outTradeNo = outTradeNo.replace("\"", "");
                // body must be present or getString throws, but its value is then replaced by
                // trade_no, or by null when trade_no is missing or JSON null; that value becomes
                // the trade number.
                String body = payResultJson.getString("body");
                body = body.replace("\"", "");
                if (!payResultJson.isNull("trade_no")) {
                    body = payResultJson.getString("trade_no");
                    body = body.replace("\"", "");
                } else {
                    body = null;
                }
                // subject must be present. Otherwise getString throws JSONException while errMsg
                // is already 9000, so reportFailure(9000) runs, a non-exit code.
                String subject = payResultJson.getString("subject");
                subject = subject.replace("\"", "");
                // orderId, amount and status are what AlipayHandler puts into the final result;
                // time was stamped on entry and becomes the order time below.
                orderId = outTradeNo;
                amount = totalFee;
                status = "success";
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.setErrMsg("success");
                reportEntity.setOrderNo(outTradeNo);
                reportEntity.setOrderTime(time);
                reportEntity.setPayType("5");
                reportEntity.setYeeOrAliPaySign(sign);
                reportEntity.setYeeOrAliPaySignContent(signStr);
                reportEntity.setTradeNo(body);
                payInfo.setSubmitParams(reportEntity);
                reportPayResult();
            } else {
                status = "ERROR";
                reportFailure(errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportFailure(errMsg);
        }
    }

    /**
     * Does nothing when PayUtils.getAlipayInstallState returns 0. Otherwise the sign is
     * URL-encoded and appended in quoted form, so an order a="1" becomes
     * a="1"&sign="<encoded>"&sign_type="RSA".
     */
    public final void pay(String orderInfo, String sign) {
        if (PayUtils.getAlipayInstallState(activity) == 0) {
            return;
        }
        sign = URLEncoder.encode(sign);
        orderInfo += (new StringBuilder("&sign=\"")).append(sign).append("\"").append("&sign_type=\"RSA\"")
                .toString();
        // When RemotePayer returns false, only the progress dialog is dismissed; this method sends
        // no result message to the handler.
        if (!(new RemotePayer()).pay(orderInfo, handler, activity)) {
            PayUtils.logError("enterPay", "");
            payInfo.sdkConfig.getDialogHelper().dismissDialog();
        }
    }
}
