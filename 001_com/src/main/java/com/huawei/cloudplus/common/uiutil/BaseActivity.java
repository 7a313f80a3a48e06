/*
 * Base activity for the payment screens. It checks parameters on creation, then sends each
 * sub-activity result by request code to abstract hooks that subclasses implement. parsePayReturn
 * turns a returned plugin bundle into a signed report entity and stores it on payManager with
 * setSubmitParams. reportPay reads that entity back with getSubmitParams, copies parts of it into
 * the public fields, and sends the report on a background executor. payManager is dereferenced by
 * parsePayReturn, reportPay, showCancelDialog and result case 200, so it must be set before any of
 * them runs.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.alipay.AlipayPayment;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.ServerResponse;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 支付sdk activity的基类
 *
 */
public abstract class BaseActivity extends Activity {
static final String TAG = BaseActivity.class.getSimpleName();

/**
 * Request and SDK configuration shared by every step. It is not assigned in this class, so a
 * subclass must fill it.
 */
public PayRequest payManager;

/**
 * Set to "success" or "fail" by parsePayReturn. It is then written into the report entity as its
 * error message.
 */
public String payResult = "";

/**
 * Handed to the balance query that reportPay submits for recharges that have an account id.
 */
public ServerResponse reportEntity = new ServerResponse();

/**
 * reportPay stores the submit params' return code here.
 */
public String productName;

/**
 * Holds the plugin's time string after parsePayReturn. reportPay replaces it with the timestamp
 * form of the submit params' trade time.
 */
public String payTime;

/**
 * Assigned only in reportPay, from the submit params' order number. parsePayReturn logs whatever
 * value it held before.
 */
public String orderId;

public String errMsg;

/**
 * Future of the balance query. It is only replaced when reportPay starts a new query, so otherwise
 * it keeps its earlier value or null.
 */
Future reportFuture = null; // 查询余额返回的

/**
 * Future of the most recent report request submitted by reportPay.
 */
private Future reportTask = null;

/**
 * Shows the dialog held in the SDK config, if there is one. Result cases 10 and 2201 use it when a
 * payment was cancelled.
 */
private void showCancelDialog() {
    if (payManager.sdkConfig.dialog != null) {
        payManager.sdkConfig.dialog.show();
    }
}

/**
 * Hooks called from onActivityResult. Each receives the returned Intent's extras, and the switch
 * there decides which hook gets which request code.
 */
protected abstract void onBankPayResult(Bundle bundle);

protected abstract void onPayResult(Bundle bundle);

protected abstract void onBundleReturned(Bundle bundle);

protected abstract void onPaySuccess();

protected abstract void onPayFailed(String errcode);

protected abstract void onSubmitResult(Bundle bundle);

protected abstract void onBalancePayResult(Bundle bundle);

protected abstract void onUnknownResult();

protected abstract void onPayMethodSelected(Bundle bundle);

protected abstract void onPayCompleted(Bundle bundle);

/**
 * 模式化流程检验参数
 */
protected abstract boolean checkParams();

/**
 * Removes the title bar, then lets the subclass validate its inputs; if validation fails, the
 * activity finishes at once. requestWindowFeature has to run before any content view is set, so
 * subclasses should call this before setContentView.
 */
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    boolean checkResult = checkParams();
    if (!checkResult) {
        this.finish();
        return;
    }
}

/**
 * 支付请求结果分离，模版方法提供实现子类
 * @return 是否是易宝返回，则可以处理
 */
protected final boolean parsePayReturn(Bundle rechargeData) {
    // Every field may be null. StringBuffer and StringBuilder append a null as the text null, both
    // in the log and in the signed content below.
    String returnCode = rechargeData.getString("returnCode");
    String customerNumber = rechargeData.getString("customerNumber");
    String requestId = rechargeData.getString("requestId");
    String amount = rechargeData.getString("amount");
    String appId = rechargeData.getString("appId");
    String errMsgStr = rechargeData.getString("errMsg");
    String time = rechargeData.getString("time");
    String hmac = rechargeData.getString("hmac");
    String externalId = rechargeData.getString("externalId");
    PayUtils.logDebug(TAG, new StringBuffer("易宝服务器返回：")
            .append("returnCode =").append(returnCode)
            .append(" customerNumber=").append(customerNumber)
            .append(" requestId=").append(requestId).append(" amount=")
            .append(amount).append(" time=").append(time).append(" hmac=")
            .append(hmac).append(" externalId=").append(externalId)
            .append(" errMsg=").append(errMsgStr).toString());
    // A bundle without a signature is not handled here. The method returns false and leaves
    // payResult, payTime and the submit params unchanged.
    if(hmac == null) {
        return false;
    }
    
        // Only the exact string "0" counts as success; a null or any other code is a failure.
        if ("0".equals(returnCode)) {
            payResult = "success";
        } else {
            payResult = "fail";
        }
        PayUtils.logError(TAG, new StringBuffer("支付客户端参数值 userID=").append(payManager.getUserId())
        .append(" orderID=").append(orderId).append("  amount=")
        .append(payManager.getAmount()).append(" pkgName=")
        .append(payManager.getPackageName()).append(" ").append("productName=")
        .append(payManager.getProductName()).append("errMsgStr= ")
        .append(payResult).append("requestID=")
        .append(payManager.getRequestId()).append("productDesc=")
        .append(payManager.getProductDesc()).toString());
        payTime = time;
        StringBuilder pluginSignBuffer = new StringBuilder();
        // Fields are joined with $ in a fixed order. For example, codes 0, C1, R1, 1.00, A1, ok, T
        // give 0$C1$R1$1.00$A1$ok$T.
        pluginSignBuffer.append(returnCode).append("$")
                    .append(customerNumber).append("$").append(requestId)
                    .append("$").append(amount).append("$").append(appId)
                    .append("$").append(errMsgStr).append("$").append(time);
        
        // Builds the entity that reportPay later reads. The return code is derived again as 0 or
        // -1 from payResult. The plugin's requestId becomes the order number and externalId
        // becomes the trade number. setSubmitParams replaces any earlier entity.
        ReportEntity submitParams = new ReportEntity();
        submitParams.setErrMsg(payResult);
        submitParams.setReturnCode("success".equals(payResult) ? "0" : "-1");
        submitParams.setOrderNo(requestId);
        submitParams.setTradeNo(externalId);
        submitParams.setYeeOrAliPaySign(hmac);
        submitParams.setYeeOrAliPaySignContent(pluginSignBuffer.toString());
        payManager.setSubmitParams(submitParams);
    
    return true;
}

/**
 * Dispatches a finished sub-activity by its request code; the result code is only logged. When no
 * Intent came back the extras are null, and several cases then report failure 30099.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Bundle mBundle = null;
    
    if (null != data) {
        mBundle = data.getExtras();
    }
    PayUtils.logError(TAG, new StringBuffer("支付方式返回onActivityResult ")
    .append(" resultCode = ").append(resultCode)
    .append(" requestCode = ").append(requestCode).append(" data = ")
    .append(data).append(" mBundle = ").append(mBundle).toString());
    switch (requestCode) {
        case 10:
            if(mBundle == null)
            {
                onPayFailed("30099");
                break;
            }
            // A pay_result of cancel, in any letter case, shows the cancel dialog instead of
            // passing the bundle on.
            if ("cancel".equalsIgnoreCase(mBundle.getString("pay_result"))) {
                showCancelDialog();
            } else {
                onPayResult(mBundle);
            }
            break;
        
        case 100:// 统一支付
            PayUtils.logError("huaweiPayActivity.java", "统一 支付 " + resultCode);
            break;
        
        case 1000:
            if (null == mBundle) {
                onPayFailed("30099");
                break;
            }
            PayUtils.logError(TAG, "unipay result" + mBundle.getInt("result", 1));
            // A missing result key defaults to 1 and so counts as a failure; only an explicit 0
            // succeeds.
            if (0 == mBundle.getInt("result", 1)) {
                onPaySuccess();
            } else {
                onPayFailed("30000");
            }
            break;
        
        case 900:// 余额支付
            PayUtils.logDebug(TAG, "余额支付");
            if (null != mBundle) {
                onBalancePayResult(mBundle);
            }
            break;
        
        case 600:
            if (mBundle == null) {
                onPayFailed("30099");
                break;
            }
            // A missing resultCode defaults to -1, which is handled as a failure.
            if (0 == mBundle.getInt("resultCode", -1)) {
                onPayCompleted(mBundle);
            } else {
                onPayFailed("30000");
            }
            break;
        
        case 800:
            // A null bundle breaks here, before case 801, so onPayFailed runs only once. With a
            // bundle there is no break, and onPayMethodSelected receives the same bundle after
            // onSubmitResult.
            if (mBundle == null) {
                onPayFailed("30099");
                break;
            } else {
                onSubmitResult(mBundle);
            }
            // 之后同样进入充值方式选择页的处理
        case 801:// 充值方式选择页
        
            PayUtils.logDebug(TAG, "充值方式选择页");
            if (mBundle == null) {
                onPayFailed("30099");
                break;
            }
            onPayMethodSelected(mBundle);
            break;
        
        case 700:// 网银支付
            if (null != mBundle) {
                onBankPayResult(mBundle);
                PayUtils.logError(TAG, "bankpay result  "
                        + mBundle.getSerializable("reportEntity"));
            }
            break;
        
        case 300:
            // Unlike cases 700 and 900, a missing bundle here is reported as failure 30000.
            if (mBundle != null) { 
                onBundleReturned(mBundle);
                break;
            }else
            {
                onPayFailed("30000");
                break;
            }
        
        case 2201:
        	// Only a returnCode of 30000 shows the cancel dialog; any other bundle, or no bundle,
        	// is ignored.
        	if (mBundle != null && "30000".equals(mBundle.getString("returnCode")))
        	{
        		showCancelDialog();
        	}
        	break;
        
        case 200:
            PayUtils.logError(TAG, "安装...................");
            // Checks again whether the external payment package is present. If it is, payment
            // starts with the order info and sign held in the SDK config; otherwise the payment
            // fails with 30000.
            if (PayUtils.isPackageInstalled(this,"com.alipay.android.app")) 
            {
                AlipayPayment payment = new AlipayPayment(this, payManager);
                payment.pay(payManager.sdkConfig.getOrderInfo(),payManager.sdkConfig.getSign());
                
            } else {
                onPayFailed("30000");
            }
            break;
        
        // Any request code not listed above goes to onUnknownResult.
        default:
            PayUtils.logDebug(TAG, "onActivityResult default");
            onUnknownResult();
            break;
    }
    super.onActivityResult(requestCode, resultCode, data);
}

/**
 * 发送交易上报请求
 * @param tag 上报标签
 * @param orderNo 订单号
 * @param handler  回调
 */
public final void reportPay(String tag, String orderNo, Handler handler) {
    // Payment report: a titleRes of -1 selects the default report title and marks the call as not
    // a recharge.
    reportPay(tag, orderNo, handler, -1);
}

/**
 * 交易上报
 */
public final void reportPay(String tag, String orderNo, Handler handler,
        int titleRes) {
    boolean isRecharge = false; //HuaweiPay充值或者支付
    // -1 means no title was given and marks a payment report. Any other resource id becomes the
    // progress title and marks a recharge, which can also start the balance query.
    if (-1 == titleRes) {
        isRecharge = false;
        titleRes = R.string.huaweipay_report;
    } else {
        isRecharge = true;
    }
    // Nothing is shown or sent once the activity is finishing.
    if (!isFinishing()) {
        ExecutorService reportExecutor;
    payManager.sdkConfig.getDialogHelper().showProgressDialog(this, titleRes, false);
    PayUtils.logDebug(TAG, "recharge " + isRecharge + " reportEntity " + payManager.getSubmitParams());
    // Copies the submit params into the public fields before the request is built. getSubmitParams
    // must be non-null here.
    payTime = PayUtils.dateToTimestamp(payManager.getSubmitParams()
            .getTradeTime());
    orderId = payManager.getSubmitParams().getOrderNo();
    productName = payManager.getSubmitParams().getReturnCode();
    errMsg = payManager.getSubmitParams().getErrMsg();
    // A new pool of two threads is created on each call, so the balance query and the report can
    // run at the same time.
    reportExecutor  = Executors.newFixedThreadPool(2);       
    // The balance query runs only for recharges whose biz info holds a non-empty account id.
    if (isRecharge && (payManager.getBizInfo() != null && !TextUtils.isEmpty(payManager.getBizInfo().getAccountId()))) {
            reportFuture = reportExecutor.submit(new BankService(this,payManager).queryBalanceLatch(reportEntity, null));     
    }
    PayEntity payRequest = new PayEntity();
    payRequest.setServerServiceName("payReport");
    payRequest.setEnvironment(payManager.getEnvironment());
    payRequest.setUserName(payManager.getUserName());
    payRequest.setUserId(payManager.getUserId());
    payRequest.setApplicationId(payManager.getApplicationId());
    payRequest.setPartnerIds(payManager.getPartnerIds());
    // The orderNo argument goes into the channel field; the order number itself comes from the
    // submit params.
    payRequest.setChannel(orderNo);
    payRequest.setPayType(tag);
    payRequest.setOrderNo(payManager.getSubmitParams().getOrderNo());
    payRequest.setTradeNo(payManager.getSubmitParams().getTradeNo());
    payRequest.setTradeTime(payManager.getSubmitParams().getTradeTime());
    payRequest.setOrderTime(payManager.getSubmitParams().getOrderTime());
    payRequest.setAmount(payManager.getAmount());
    if (null != payManager.getBizInfo()) {
        payRequest.setAccountId(payManager.getBizInfo().getAccountId());
    }
    
    String sign = payManager.getSubmitParams().getYeeOrAliPaySign();
    // Empty or null signature values are replaced by fixed placeholder strings, so neither field
    // is sent empty.
    payRequest.setYeeOrAliPaySign(TextUtils.isEmpty(sign) ? "nosign" : sign);
    sign = payManager.getSubmitParams().getYeeOrAliPaySignContent();
    payRequest.setYeeOrAliPaySignContent(TextUtils.isEmpty(sign) ? "noContent"
            : sign);
    String phoneData = PayUtils.getValidPhoneNumber(this);
    
    payRequest.setPhoneNum(phoneData);
    payRequest.setDeviceId(PayUtils.getDeviceIdentifier(this));
    payRequest.setPkgName(payManager.getPackageName());
    payRequest.setProduct(payManager.getProductName());
    payRequest.setProductDesc(payManager.getProductDesc());
    // Serial number is String.valueOf of getDeviceIdOrMac followed by getTimestamp; for example,
    // abc and 123 give abc123, and a null id becomes the text null.
    payRequest.setSerialNo(new StringBuilder(String.valueOf(PayUtils.getDeviceIdOrMac(this)))
            .append(PayUtils.getTimestamp()).toString());
    
    String requestId = payManager.getSubmitParams().getOrderNo();
    String latestErrorMsg = payManager.getSubmitParams().getErrMsg();
    // Signs with the order number, error message and converted payTime prepared above, so those
    // steps must come first.
    signString(payRequest, requestId, latestErrorMsg, payTime);
    payRequest.setRequestId(payManager.getRequestId());
    // The report request runs on the pool; handler and a BalanceWaitCallback for this activity are
    // passed to it.
    reportTask = reportExecutor.submit(new ServiceRequestThread(payRequest, null, handler,
                    1, 2,
                    new BalanceWaitCallback(this), this));
    // shutdown only refuses new submissions; tasks already submitted still run, and the threads
    // end when they finish.
    reportExecutor.shutdown(); // disable new tasks
}

}

/**
 * 充值上报签名
 * @param payRequest 接口请求对象
 * @param requestId 订单号
 * @param errMsg 错误消息
 * @param payTime 交易时间
 */
private void signString(PayEntity payRequest, String requestId,String errMsg, String payTime) {
    // Collects the signed fields in a map and lets PayUtils.buildSignString format them. The
    // result is stored on the request as its developer sign content.
    Map<String, String> v = new HashMap<String, String>();
    v.put("userName", payManager.getUserName());
    v.put("orderID", requestId);
    v.put("amount", payManager.getAmount());
    v.put("errMsg", errMsg);
    v.put("time", payTime);
    v.put("requestId", payManager.getRequestId());
    String signStr = PayUtils.buildSignString(v);
    PayUtils.logDebug(TAG, signStr);
    payRequest.setDevelopSignContent(signStr);
}

}
