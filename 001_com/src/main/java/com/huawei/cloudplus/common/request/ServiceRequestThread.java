/*
 * Runs a single payment-server request on a background thread and reports the outcome to a
 * Handler, to a StringFilter, or to both. run() picks the request method from the entity's service
 * name: plain names go to TradeServerClient and names with the "huawei.trade.service." prefix go
 * to ApiRequests. Whatever string comes back is passed to sendStatus with successWhat. Every
 * exception is turned into a short failure string and sent with failWhat. The instance keeps no
 * state between runs, so each request needs a new thread object.
 */
package com.huawei.cloudplus.common.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one server request off the UI thread and posts the outcome to the reply handler.
 */
public class ServiceRequestThread extends Thread {
    /**
     * Target for outcome messages, with the result string in message.obj; the filter-only
     * constructor leaves it null, and then only resultListener sees outcomes.
     */
    private Handler replyHandler;
    /**
     * Message codes for the two outcomes; the filter-only constructor leaves successWhat at 0 and
     * sets failWhat to -1, so sendStatus can still tell them apart.
     */
    private int successWhat;
    private int failWhat;
    /**
     * Optional filter that can consume an outcome; when it returns true, no message is posted.
     */
    private StringFilter resultListener;
    /**
     * Used only for the connectivity check; the first constructor leaves it null, which skips that
     * check.
     */
    private Context context;
    private String tag = ServiceRequestThread.class.getName();
    /**
     * Serves the plain service names; only the huawei.trade.service.* names use tradeRequester.
     */
    TradeServerClient requester = new TradeServerClient();
    ApiRequests tradeRequester = new ApiRequests();

    /**
     * Passed as the second argument to the requester calls that take one; the other constructors
     * store their urlString argument here.
     */
    private String sign;
    private PayEntity request;

    public ServiceRequestThread(PayEntity request, String sign, Handler reply,
            int successWhat, int failWhat) {
        this.request = request;
        this.sign = sign;
        this.replyHandler = reply;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }
    public ServiceRequestThread(PayEntity payEntity,String urlString, Handler replyHandler, int success, int fail, StringFilter checker,Context context){
        this.request = payEntity;
        this.sign = urlString;
        this.replyHandler = replyHandler;
        this.successWhat = success;
        this.failWhat = fail;
        this.resultListener = checker;
        this.context = context;
    }
    

    public ServiceRequestThread(PayEntity payEntity,String urlString, StringFilter checker,Context context){
        this.request = payEntity;
        this.sign = urlString;
        this.failWhat = -1;
        this.resultListener = checker;
        this.context = context;
    }

    /**
     * Failures go through resultListener.matches and successes through resultListener.accepts, and
     * a true result stops delivery; for example, with the filter-only constructor a success (what
     * 0, failWhat -1) calls accepts, and nothing is posted anyway because replyHandler is null.
     */
    private void sendStatus(int what, String result) {
        PayUtils.logDebug(tag, " status " + what);
        if (resultListener != null && (what == failWhat? resultListener.matches(result):resultListener.accepts(result))) {
            return;
        }
        if (replyHandler!=null){
            Message message = replyHandler.obtainMessage(what);
            message.obj = result;
            replyHandler.sendMessage(message);
        }
    }

    @Override
    public void run() {
        try {

            // An offline device is reported through the TimeoutException branch before any request
            // is attempted.
            if (context != null && !PayUtils.isNetworkAvailable(context)) {
                throw new TimeoutException();
            }
            String result = null;

            long timeStart = System.currentTimeMillis();
            // The constant-first equals here is null-safe, but the later
            // getServerServiceName().equals calls throw NullPointerException on a null name, which
            // ends in the generic catch as "Exception".
            if ("paySign".equals(request.getServerServiceName())) {
                result = requester.requestPaySign(request,sign,PayRequest.getSdkVersion());
                PayUtils.logError("paySignThread", "paySignThread= " + result);

            } else if (request.getServerServiceName().equals("payReport")) {
                result = requester.reportPayResult(request);
                PayUtils.logError("支付结果上报", "ReportThread  result= " + result);
                JSONObject jsonObject = null;
                // A payReport response must be JSON with returnCode and returnDesc; a missing key
                // or unparsable body throws JSONException and becomes the "JSONException" failure.
                jsonObject = new JSONObject(result);
                String returnCode = jsonObject.getString("returnCode");
                result = jsonObject.getString("returnDesc");
                // returnDesc is the default result; only returnCode "0" replaces it with
                // returnDevSign, so callers get a description on failure codes and the signature
                // on success.
                if (returnCode.equals("0")) {
                    result = jsonObject.getString("returnDevSign");
                }
            } else if (request.getServerServiceName().equals("developer")) {
                result = requester.authDeveloperUser(request);
            } else if (request.getServerServiceName().equals("accountinfo")) {
                result = requester.queryCard(request, sign);
            } else if (request.getServerServiceName().equals("bindcard")) {
                result = requester.bindCard(request, sign);
            } else if (request.getServerServiceName().equals("smscode")) {
                result = requester.getSmsCode(request);
            } else if (request.getServerServiceName().equals("bank_pay")) {
                result = requester.pay(request, sign);
            } else if (request.getServerServiceName().equals("bank_chanel")) {
                result = requester.prePay(request, sign);
                PayUtils.logDebug(tag, "cardPreCheck result=" + result);
            } else if (request.getServerServiceName().equals("queryOrder")) {
                // Wait before polling the order, chosen by SDK type: types 2 to 5 wait 2000 ms,
                // types above 5 wait 3000 ms, and anything else (such as 1) waits 1 ms.
                int sleepInterval = 1;
                if (request.getSdkType() > 1 && request.getSdkType() < 6) {
                    sleepInterval = 2000;
                } else if (request.getSdkType() > 5) {
                    sleepInterval = 3000;
                }
                try {
                    Thread.sleep(sleepInterval);
                    // Restarting the clock after the sleep keeps the wait out of the duration
                    // logged below.
                    timeStart = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = requester.queryOrder(request, sign);
            } else if (request.getServerServiceName().equals("queryOtherinfo")) {
                result = requester.queryOtherInfo(request);
            } else if (request.getServerServiceName().equals("bindcardSetting")) {
                result = requester.bindCard4Client(request);
                PayUtils.logDebug(tag, "bind card in settings  result=" + result);
            } else if (request.getServerServiceName().equals("unbindcardSetting")) {
                result = requester.unbindCard(request);
                PayUtils.logDebug(tag, "bind card in settings  result=" + result);
            } else if (request.getServerServiceName().equals(
                "huawei.trade.service.balanceInquiry")) {
                result = tradeRequester.queryRecords(request);
                PayUtils.logDebug(tag, "balanceInquiry  result=" + result);
            } else if (request.getServerServiceName()
                .equals("huawei.trade.service.getSign")) {
                result = tradeRequester.queryTransaction(request);
                PayUtils.logDebug(tag, "getSign  result=" + result);
            } else if (request.getServerServiceName().equals(
                "huawei.trade.service.Pay")) {
                result = tradeRequester.pay(request, sign);
                PayUtils.logDebug(tag, "svc_pay  result=" + result);
            } else if (request.getServerServiceName().equals(
                "huawei.trade.service.prePay")) {
                result = tradeRequester.prepay(request);
                PayUtils.logDebug(tag, "prePay  result=" + result);
            } else if (request.getServerServiceName().equals(
                "huawei.trade.service.getCard")) {
                result = tradeRequester.checkBindCard(request);
                PayUtils.logDebug(tag, "checkCard nsp  result=" + result);
            } else if (request.getServerServiceName().equals(
                "huawei.trade.service.set")) {
                result = tradeRequester.setDefaultCard(request);
            }

            // Thread.interrupted() also clears this thread's interrupt flag as it reads it.
            PayUtils.logDebug(tag, new StringBuffer(request.getServerServiceName())
                .append(" 当前状态interrupted  ")
                .append(Thread.interrupted())
                .append(" getServerServiceName 时间   ")
                .append(System.currentTimeMillis() - timeStart).toString());

            // A service name matching no branch leaves result null, and that null is still
            // delivered as a success.
            sendStatus(successWhat, result);

        }  catch (ClientProtocolException e) {
            PayUtils.logError(tag, "ClientProtocolException");
            e.printStackTrace();
            sendStatus(failWhat, "ClientProtocolException");
        } catch (JSONException e) {
            PayUtils.logError(tag, "JSONException ");
            e.printStackTrace();
            sendStatus(failWhat, "JSONException");
        }  catch (TimeoutException e) {
            PayUtils.logError(tag, "IOException ");
            e.printStackTrace();
            sendStatus(failWhat, "IOException");
        } catch (IOException e) {
            PayUtils.logError(tag, "TimeoutException ");
            e.printStackTrace();
            sendStatus(failWhat, "TimeoutException");
        }catch (Exception e) {
            e.printStackTrace();
            sendStatus(failWhat, "Exception");
        }
        
    }

}
