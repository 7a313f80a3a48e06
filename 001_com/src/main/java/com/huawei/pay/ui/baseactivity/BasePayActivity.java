/*
 * Drives one payment inside an activity: startPay checks that the request is still valid, shows
 * loading and submits initParams through PayRequestFactory with handler as the result target, and
 * handlerMsg routes the results posted to it to dealPayResponse, dealQueryResponse or the report
 * hooks. Pending or successful pay codes lead to queryPayResult, whose answer normally ends in
 * startPayResult opening a result screen. Failures open alert dialogs whose request codes come
 * back through onStepChanged, onPageChanged and onTabChanged. exitPay and exitPayWithCode finish
 * with a result bundle. initParams, cardInfoBase, reservedInfoBase and payInterfaceId survive
 * recreation, and boolean hooks let subclasses intercept errors and results.
 */
package com.huawei.pay.ui.baseactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayResult;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.PayChannelManager;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayHolder;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.PayRequestFactory;
import com.huawei.pay.bankinfo.QueryResultCallback;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.server.response.BaseResult2;

import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.server.api.response.pay.PayQueryRequest;
import com.huawei.pay.server.api.response.pay.CheckResponse;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.orderquery.PayImpl;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.recharge.PayResultActivity;
import com.huawei.pay.ui.recharge.PayResultDialogActivity;
import com.huawei.pay.ui.setting.security.ForgotPayPassActivity;
import com.huawei.pay.ui.smscode.SmsCodeDialogFragment;
import com.huawei.pay.ui.smscode.SmsCodeListener;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.Serializable;

public class BasePayActivity
  extends BaseActivity
  implements SmsCodeListener
{
  /**
   * Holds the latest SMS dialog: showSmsCodeDialog replaces it each time, and
   * onSmsCodeRequestFailed dismisses it if one was shown.
   */
  private SmsCodeDialogFragment smsCodeDialog;
  /**
   * Extra card data, sent with the pay request only when payInterfaceId is 5 or 6; it is saved in
   * the instance state only when non-empty.
   */
  public String cardInfoBase = null;
  /**
   * The request for the whole flow. onCreate fills it from getInitParams (decrypted) or from the
   * saved state and falls back to an empty PayRequest, so later code dereferences it without null
   * checks.
   */
  public PayRequest initParams;
  /**
   * Passed to PayRequestFactory.startPay and to QueryResultCallback as the target for result
   * messages.
   */
  public BasePayActivityHandler handler = new BasePayActivityHandler(this);

  public String reservedInfoBase = null;
  /**
   * Stays -1 until set; the start methods set 2 or 3, and the values 5 and 6 make startPay include
   * cardInfoBase and reservedInfoBase.
   */
  public int payInterfaceId = -1;

  // Dispatches the results posted to the pay handler.
  static void handlerMsg(BasePayActivity activity, Message message)
  {
    // 135240 is handled as a pay response, 135241 as a pay failure code, 135242 as a query
    // response, 135243 as a query failure code, 135244 and 135245 as report results, and 135246
    // and 135247 as no-password-pay results; any other code is ignored.
    switch (message.what) {
      case 135240:
        if (message.obj == null) {
          HwPayLog.log("pay call back msg.obj is null.", 907118001, LogFormatter.format("BasePayActivity.handlerMsg.0", "obj"), false);
          break;
        }
        if (message.obj instanceof PayResponse) {
          activity.dealPayResponse((PayResponse) message.obj, activity.initParams);
        }
        break;
      case 135241:
      {
        Object obj = message.obj;
        activity.dismissProgress();
        // A missing or non-String payload becomes "-1". The retry dialog is skipped for
        // "client10003", or when a subclass returns true from interceptPayError with null
        // arguments.
        String code = (obj != null) && (obj instanceof String) ? (String) obj : "-1";
        if (!activity.interceptPayError((String) null, (PayResponse) null) && !"client10003".equals(code)) {
          // Request code 2014062030: the first button pays again through onStepChanged, and the
          // other buttons open the result screen with finishPay true.
          activity.showAlertDialog(2014062030, activity.getString(StringResourceIds.hwpay_pay_retry_tips), activity.getString(StringResourceIds.retry), activity.getString(StringResourceIds.cancel), false);
        }
        break;
      }
      case 135242:
        if ((message.obj != null) && (message.obj instanceof OrderResponse)) {
          activity.dealQueryResponse((OrderResponse) message.obj);
          break;
        }
        HwPayLog.log("query payresult call back msg.obj is null.", 907118001, LogFormatter.format("BasePayActivity.handlerMsg.1", message.obj == null ? "null" : message.obj.getClass().getName()), false);
        break;
      case 135243:
      {
        activity.dismissProgress();
        Object obj = message.obj;
        activity.dismissProgress();
        String code = (obj != null) && (obj instanceof String) ? (String) obj : "-1";
        activity.shouldSkipQuery();
        if (!"client10003".equals(code)) {
          // Request code 2014062031: the first button runs queryPayResult again, and the other
          // buttons exit with "30002".
          activity.showAlertDialog(2014062031, activity.getString(StringResourceIds.hwpay_query_error), activity.getString(StringResourceIds.retry), activity.getString(StringResourceIds.cancel), false);
        }
        break;
      }
      case 135244:
        if ((message.obj != null) && (message.obj instanceof CheckResponse)) {
          activity.onReportSuccess(((CheckResponse) message.obj).checkResult);
          break;
        }
        Logger.debug("hwpaysdk", "report fail", false);
        activity.onReportFail();
        break;
      case 135245:
        activity.onReportFail();
        break;
      case 135246:
        if ((message.obj != null) && (message.obj instanceof BaseResult2)) {
          // Only returnCode "0" counts as success; any other code, or a missing or wrong-typed
          // payload, is only logged.
          if ("0".equals(((BaseResult2) message.obj).returnCode)) {
            Logger.debug("hwpaysdk", "setNoPassPay success.", false);
            break;
          }
          logSetNoPassPayFail();
          break;
        }
        logSetNoPassPayFail();
        break;
      case 135247:
        if ((message.obj != null) && (message.obj instanceof BaseResult2)) {
          Object obj = message.obj;
          logSetNoPassPayFail();
          break;
        }
        logSetNoPassPayFail();
        break;
      default:
        break;
    }
  }

  /**
   * The progress indicator is hidden before a fresh fragment, built with the current initParams,
   * is shown under the tag "alertdialog".
   */
  private void showSmsCodeDialog(int smsCodeMode, String title, String message)
  {
    dismissProgress();
    this.smsCodeDialog = SmsCodeDialogFragment.newInstance(smsCodeMode, title, message, this.initParams);
    showDialogFragment(this.smsCodeDialog, "alertdialog");
  }

  /**
   * Unless a subclass intercepts the error, an online device opens the result screen with
   * finishPay false, and an offline device gets the retry dialog 2014062030.
   */
  private void handlePayFailure(String errorCode, PayResponse response)
  {
    dismissProgress();
    if (!interceptPayError(errorCode, response)) {
      if (PayUtils.isNetworkAvailable(this)) {
        startPayResult(this.initParams, false);
      } else
        showAlertDialog(2014062030, getResources().getString(StringResourceIds.hwpay_pay_retry_tips), getString(StringResourceIds.retry), getString(StringResourceIds.cancel), false);
    }
  }

  private void showSimpleAlert()
  {
    // Mode 1 is the only mode in which a submitted code triggers another startPay (see
    // onSubmitVerifyCode).
    showSmsCodeDialog(1, "", "");
  }

  private void showBindCardUpdateDialog()
  {
    // In mode 2, a failed SMS request falls back to queryPayResult through onSmsCodeRequestFailed.
    showSmsCodeDialog(2, "", getString(StringResourceIds.hwpay_bindcard_pay_update));
  }

  static void logSetNoPassPayFail()
  {
    Logger.debug("hwpaysdk", "setNoPassPay fail.", false);
  }

  /**
   * Appends each of the three fields followed by "|", using "-1" for an empty field and prefixing
   * the phone with "+86". For example, ("A1", "138", "") gives "A1|+86138|-1|". The first
   * parameter is reused as a scratch variable once its value has been appended.
   */
  public static String buildRequestKey(String paramString1, String phoneNumber, String smsCode)
  {
    StringBuilder builder = new StringBuilder();
    String str = paramString1;
    if (TextUtils.isEmpty(paramString1))
      str = "-1";
    builder = builder.append(str).append("|");
    paramString1 = "-1";
    if (!TextUtils.isEmpty(phoneNumber))
      paramString1 = "+86" + phoneNumber;
    builder = builder.append(paramString1).append("|");
    paramString1 = "-1";
    if (!TextUtils.isEmpty(smsCode))
      paramString1 = smsCode;
    return builder.append(paramString1).append("|").toString();
  }

  /**
   * First-button handler for the alert dialogs, keyed by the request code given to
   * showAlertDialog: 2014062030 retries the pay, 1481109 exits with "-1", 2014062031 queries
   * again, 2014062033 and 2014062034 open password recovery, and 2014062035 exits with "30007".
   */
  @Override
  protected void onStepChanged(int requestCode)
  {
    if (requestCode == 2014062030) {
      // Retry pays again only when there is no fingerprint token; otherwise the error path is
      // handed code "20151013".
      if (TextUtils.isEmpty(this.initParams.fingerprintToken))
        startPay(this.initParams);
      else {
        Logger.debug("hwpaysdk", "finger print is not null, should pay again", false);
        interceptPayError("20151013", (PayResponse) null);
      }
    } else if (requestCode == 1481109) {
      exitPayWithCode("-1", this.initParams);
    } else if (requestCode == 2014062031) {
      queryPayResult();
    } else if ((2014062033 == requestCode) || (2014062034 == requestCode)) {
      // Recovery opens only for an authenticated account, and its result returns with request code
      // 21937; any other account gets a toast.
      if (WalletInfoManager.isAuthenticated(this.initParams.accountId)) {
        Intent intent = new Intent(this, ForgotPayPassActivity.class);
        intent.putExtra("accountId", this.initParams.accountId);
        startActivityForResult(intent, 21937);
      } else {
        ToastUtil.showToast(this, StringResourceIds.hwpay_contact_to_get_pay_pass_back);
      }
    } else if (2014062035 == requestCode)
      exitPayWithCode("30007", this.initParams);
  }

  /**
   * Second-button handler. For the retry dialog it opens the result screen with finishPay true,
   * and a failed query exits with "30002"; 1481109 and 2014062035 act as in onStepChanged, and
   * 2014062033 and 2014062034 do nothing.
   */
  @Override
  protected void onPageChanged(int requestCode)
  {
    if (requestCode == 2014062030)
      startPayResult(this.initParams, true);
    else if (requestCode == 2014062031) {
      exitPayWithCode("30002", this.initParams);
    } else if (requestCode == 1481109) {
      exitPayWithCode("-1", this.initParams);
    } else if (2014062035 == requestCode)
      exitPayWithCode("30007", this.initParams);
  }

  /**
   * Third-button handler; it routes every request code exactly as onPageChanged does.
   */
  @Override
  protected void onTabChanged(int requestCode)
  {
    if (requestCode == 2014062030)
      startPayResult(this.initParams, true);
    else if (requestCode == 2014062031) {
      exitPayWithCode("30002", this.initParams);
    } else if (requestCode == 1481109) {
      exitPayWithCode("-1", this.initParams);
    } else if (2014062035 == requestCode)
      exitPayWithCode("30007", this.initParams);
  }

  /**
   * Closes the SMS dialog if one was shown. For modes 2 to 5 it then asks the server for the
   * order's final state, while mode 1 only closes the dialog.
   */
  @Override
  public final void onSmsCodeRequestFailed(int smsCodeMode)
  {
    if (this.smsCodeDialog != null)
      this.smsCodeDialog.getDialog().dismiss();
    if ((smsCodeMode == 2) || (smsCodeMode == 3) || (smsCodeMode == 4) || (smsCodeMode == 5))
      queryPayResult();
  }

  /**
   * Copies the result into the activity result bundle and finishes with RESULT_OK whatever
   * returnCode holds; a missing requestId is first taken from the request.
   */
  public final void exitPay(PayResult result, PayRequest request)
  {
    Logger.debug("hwpaysdk", "exitPay pay over wait for callback ================= ", false);
    if (TextUtils.isEmpty(result.requestId))
      result.requestId = request.requestId;
    Bundle bundle = new Bundle();
    bundle.putString("returnCode", result.returnCode);
    bundle.putString("userName", result.userName);
    bundle.putString("orderID", result.orderId);
    // With a gift amount, the amount is recomputed in fen: getAmountFen() 1000 plus giftAmount 200
    // is passed to formatAmount as 1200.
    if (request.giftAmount > 0L)
    {
      Logger.debug("hwpaysdk", "there is gftamt", false);
      result.amount = AmountUtil.formatAmount(request.getAmountFen() + request.giftAmount);
    }
    bundle.putString("amount", result.amount);
    bundle.putString("errMsg", result.errMsg);
    bundle.putString("time", result.time);
    bundle.putString("requestId", result.requestId);
    bundle.putString("sign", result.sign);
    // "paytype" is added only when pay info exists, so readers of the bundle cannot rely on the
    // key.
    if (request.getPayInfo() != null)
      bundle.putInt("paytype", request.getPayInfo().payType);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Maps a pay returnCode to the next step. "0" and the pending codes 900000, 900001, 900002,
   * 900020 and "3" query the final result; card and SMS codes open dialogs; 900200 clears the
   * access token and rechecks security; known codes show an exit alert; client10007 logs in again;
   * every other code goes to handlePayFailure.
   */
  protected void dealPayResponse(PayResponse response, PayRequest request)
  {
    if (response == null) {
      HwPayLog.logError("dealPayRequestResponse is null, error");
    } else if ("0".equals(response.returnCode)) {
      queryPayResult();
    }
    else if ((("900000".equals(response.returnCode)) || ("900001".equals(response.returnCode)) || ("900002".equals(response.returnCode)) || ("900020".equals(response.returnCode)) || ("3".equals(response.returnCode)))) {
      queryPayResult();
    }
    else if ("900230".equals(response.returnCode)) {
      handlePayFailure(response.returnCode, response);
    }
    else if ("900231".equals(response.returnCode)) {
      handlePayFailure(response.returnCode, response);
    }
    else if ("x400130".equals(response.returnCode)) {
      // handlePayFailure runs first and may already open the result screen or the retry dialog
      // before the card-update SMS dialog is shown.
      dismissProgress();
      handlePayFailure("x400130", null);
      showBindCardUpdateDialog();
    }
    else if ("x4001301".equals(response.returnCode)) {
      dismissProgress();
      handlePayFailure("x4001301", null);
      showSmsCodeDialog(4, "", getString(StringResourceIds.hwpay_postdebit_sms_tips));
    }
    else if ("80110".equals(response.returnCode)) {
      dismissProgress();
      // Without a phone number on the bank card, no SMS dialog is shown and the failure is
      // reported as "600109".
      if ((request.getPayInfo().bankCardInfo == null) || TextUtils.isEmpty(request.getPayInfo().bankCardInfo.mobilePhone))
      {
        HwPayLog.log("there is no telephone, so show error tips", 907118001, LogFormatter.format("BasePayActivity.dealErrorCode80110", "tel"), false);
        handlePayFailure("600109", null);
      }
      else {
        showSimpleAlert();
      }
    }
    else if ("900200".equals(response.returnCode)) {
      dismissProgress();
      // The stored access token of the request's account is replaced by an empty string before
      // refreshSecurityState(true).
      AccountManager2.getInstance().updateAccessToken(request.accountId, "");
      refreshSecurityState(true);
    }
    else if (ErrorMessages.isKnownErrorCode(response.returnCode)) {
      // For 900010 and 600116, the entered verify code is cleared from initParams before the
      // alert, so the next startPay does not carry it.
      if ((("900010".equals(response.returnCode)) || ("600116".equals(response.returnCode))) && (this.initParams != null) && (this.initParams.getPayInfo().bankCardInfo != null)) {
        this.initParams.getPayInfo().bankCardInfo.verifyCode = "";
      }
      dismissProgress();
      if (!onPayCodeHandled(response)) {
        // Alert 1481109 has a single confirm button, and every button path exits the pay with
        // "-1".
        showAlertDialog(1481109, ErrorMessages.getErrorMessage(this.mContext, (BaseResult2) response), getString(StringResourceIds.confirm), null, true);
      }
    }
    else if ("client10007".equals(response.returnCode)) {
      PayLoginHelper.relogin(this);
    } else
      handlePayFailure(response.returnCode, null);
  }

  /**
   * Handles the query answer. A response for which isSuccess2() holds goes to onQueryFailed, which
   * by default opens the result screen. client10008, and known codes not intercepted, show the
   * retry-query dialog 2014062031. client10007 logs in again. Other codes open the result screen
   * when online, or the retry-query dialog when offline.
   */
  protected void dealQueryResponse(OrderResponse response)
  {
    dismissProgress();
    if (response.isSuccess2())
      onQueryFailed(response);
    else if ("client10008".equals(response.returnCode)) {
      showAlertDialog(2014062031, getResources().getString(StringResourceIds.hwpay_query_error), getResources().getString(StringResourceIds.retry), getResources().getString(StringResourceIds.cancel), false);
    }
    else if (ErrorMessages.isKnownErrorCode(response.returnCode)) {
      if (!interceptPayCode(response))
      {
        showAlertDialog(2014062031, ErrorMessages.getErrorMessage(getApplicationContext(), response), getString(StringResourceIds.retry), getString(StringResourceIds.cancel), false);
      }
    }
    else if ("client10007".equals(response.returnCode)) {
      PayLoginHelper.relogin(this);
    } else {
      shouldSkipQuery();
      if (PayUtils.isNetworkAvailable(this))
        startPayResult(this.initParams, false);
      else
        showAlertDialog(2014062031, getString(StringResourceIds.hwpay_query_error), getString(StringResourceIds.retry), getString(StringResourceIds.cancel), false);
    }
  }

  /**
   * A returnCode already in the pay config wins over the argument; when both are empty, "30000" is
   * used.
   */
  public final void exitPayWithCode(String returnCode, PayRequest request)
  {
    dismissProgress();
    String str = TimeUtil.getCurrentTimestamp();
    PayResult result = new PayResult(request.packageName, request.userName, request.requestId, request.amount, str);
    // When a pay config exists, its fields replace the values of the new PayResult, returnCode
    // included, so the argument is used only when the config's returnCode is empty. For example,
    // an empty config code with a null argument gives "30000".
    if (request.getPayConfig() != null) {
      result.orderId = request.getPayConfig().orderState;
      result.errMsg = request.getPayConfig().orderAmount;
      result.time = request.getPayConfig().tradeTime;
      result.returnCode = request.getPayConfig().returnCode;
    }
    if (TextUtils.isEmpty(result.returnCode)) {
      str = returnCode;
      if (TextUtils.isEmpty(returnCode))
        str = "30000";
      result.returnCode = str;
    }
    exitPay(result, request);
  }

  /**
   * Hook: returning true stops startPayResult from launching a result activity, after bankTypeName
   * and the last channel have already been updated.
   */
  public boolean shouldInterceptResult(PayRequest request, boolean finishPay)
  {
    return false;
  }

  /**
   * Hook: returning true suppresses the default retry dialog or result screen after a pay failure.
   */
  public boolean interceptPayError(String errorCode, PayResponse response)
  {
    return false;
  }

  /**
   * Fills bankTypeName, saves the last channel on success, and then starts the result activity
   * with the encrypted initParams. getPayConfig() must be non-null here, and finishPay reaches
   * only shouldInterceptResult.
   */
  public final void startPayResult(PayRequest request, boolean finishPay)
  {
    dismissProgress();
    BankPayRequest payConfig = request.getPayConfig();
    if (request.getPayInfo().payType == 4) {
      // Pay type 4 always uses "2". Otherwise an empty name takes the pay type as text; for
      // example, type 16 gives "16".
      payConfig.bankTypeName = "2";
    }
    if (TextUtils.isEmpty(payConfig.bankTypeName)) {
      payConfig.bankTypeName = (request.getPayInfo().payType + "");
    }
    request.setPayConfig(payConfig);
    int payType;
    int dialogStyle;
    if ("0".equals(payConfig.returnCode)) {
      payType = request.getPayInfo().payType;
      // the last used channel is only remembered for these pay types
      if ((payType == 20) || (payType == 1) || (payType == 4) || (payType == 16) || (payType == 23) || (payType == 5) || (payType == 17))
      {
        String bindId = "";
        if ((request.getPayInfo().bankCardInfo != null) && (!TextUtils.isEmpty(request.getPayInfo().bankCardInfo.bindId)))
          bindId = request.getPayInfo().bankCardInfo.bindId;
        PayChannelManager channelManager = PayChannelManagerHolder.channelManager;
        PayChannelManager.saveLastPayChannel(getApplicationContext(), payType, bindId);
      }
    }
    if (!shouldInterceptResult(request, finishPay))
    {
      // payTarget 1 selects the dialog-style result activity; a missing extra, or any other
      // target, uses the full-screen one.
      if ((request.extra != null) && (request.extra.payTarget == 1))
        dialogStyle = 1;
      else
        dialogStyle = 0;
      Intent intent;
      if (dialogStyle != 0)
        intent = new Intent(this, PayResultDialogActivity.class);
      else
        intent = new Intent(this, PayResultActivity.class);
      PayParamsCipher.encryptInitParams(intent, this.initParams);
      startActivity(intent);
    }
  }

  /**
   * Default reaction to a query answer for which isSuccess2() holds: the result screen opens with
   * finishPay false.
   */
  public void onQueryFailed(OrderResponse response)
  {
    startPayResult(this.initParams, false);
  }

  /**
   * Hook: returning true suppresses the exit alert for a known error code.
   */
  protected boolean onPayCodeHandled(BaseResult2 result)
  {
    return false;
  }

  /**
   * Called by handlerMsg with the CheckResponse's checkResult; by default it only logs.
   */
  protected void onReportSuccess(String checkResult)
  {
    Logger.debug("hwpaysdk", "pay report success.", false);
  }

  /**
   * Request code 2014062033: the first button opens password recovery through onStepChanged, and
   * the other buttons have no action for this code.
   */
  public void showForgetPasswordDialog(String tips)
  {
    showAlertDialog(2014062033, tips, getString(StringResourceIds.hwpay_forget_password), getString(StringResourceIds.hwpay_input_again), true);
  }

  /**
   * Works like dealPayResponse but takes a plain BaseResult2. An empty code goes to
   * handlePayFailure. "-1", client10001 and client10004 also trigger a query. Unknown codes show
   * the exit alert 1481109 instead of the failure path.
   */
  public final void dealErrorResponse(BaseResult2 result)
  {
    String returnCode = result.returnCode;
    if (TextUtils.isEmpty(returnCode)) {
      handlePayFailure(returnCode, null);
    } else {
      boolean shouldQuery;
      if ((("900000".equals(returnCode)) || ("900001".equals(returnCode)) || ("900002".equals(returnCode)) || ("900020".equals(returnCode)) || ("3".equals(returnCode)) || ("-1".equals(returnCode)) || ("client10001".equals(returnCode)) || ("client10004".equals(returnCode))))
        shouldQuery = true;
      else
        shouldQuery = false;
      if ("0".equals(returnCode))
        queryPayResult();
      else if (shouldQuery)
        queryPayResult();
      else if ("x400130".equals(returnCode)) {
        dismissProgress();
        showBindCardUpdateDialog();
      }
      else if ("80110".equals(returnCode)) {
        dismissProgress();
        showSimpleAlert();
      }
      else if ("900200".equals(returnCode)) {
        dismissProgress();
        AccountManager2.getInstance().updateAccessToken(this.initParams.accountId, "");
        refreshSecurityState(true);
      }
      else if (ErrorMessages.isKnownErrorCode(returnCode)) {
        if ((("900010".equals(returnCode)) || ("600116".equals(returnCode))) && (this.initParams != null) && (this.initParams.getPayInfo().bankCardInfo != null)) {
          this.initParams.getPayInfo().bankCardInfo.verifyCode = "";
        }
        if (!onPayCodeHandled(result))
          showAlertDialog(1481109, ErrorMessages.getErrorMessage(getApplicationContext(), result), getString(StringResourceIds.confirm), null, true);
      }
      else {
        showAlertDialog(1481109, ErrorMessages.getErrorMessage(getApplicationContext(), result), getString(StringResourceIds.confirm), null, true);
      }
    }
  }

  protected void onReportFail()
  {
    Logger.debug("hwpaysdk", "pay report fail.", false);
  }

  protected void showLoading()
  {
    showProgress(getString(StringResourceIds.loading));
  }

  /**
   * Rejects a request whose calling process PayStateManager no longer accepts, using quit dialog
   * 2014062035, which exits with "30007". Otherwise it shows loading and submits this.initParams
   * rather than the argument.
   */
  public final void startPay(PayRequest request)
  {
    if (!PayStateManager.isRequestValid(request.callingPid)) {
      Logger.debug("hwpaysdk", "The payment request is out of time and invalid.", false);
      String quitText = getResources().getString(StringResourceIds.hwpay_quit_to_pay);
      showAlertDialog(2014062035, getResources().getString(StringResourceIds.hwpay_pay_request_invalid_message), quitText, null, false);
    } else {
      Logger.debug("hwpaysdk", "payType is " + request.getPayInfo().payType, false);
      showLoading();
      // Interfaces 5 and 6 add reservedInfoBase and cardInfoBase to the request; every other
      // interface passes null for both.
      if ((this.payInterfaceId == 5) || (this.payInterfaceId == 6)) {
        PayRequestFactory payFactory = PayHolder.instance;
        PayRequestFactory.startPay(PayRequestFactory.createPayRequest(this.initParams, this.reservedInfoBase, this.cardInfoBase), this.handler);
      } else {
        PayRequestFactory payFactory = PayHolder.instance;
        PayRequestFactory.startPay(PayRequestFactory.createPayRequest(this.initParams, null, null), this.handler);
      }
    }
  }

  /**
   * Hook for known error codes in a query answer: returning true skips the retry-query alert.
   */
  public boolean interceptPayCode(BaseResult2 result)
  {
    return false;
  }

  public final void startHuaweiPay()
  {
    // Sets interface 2 and a fixed pay id before paying.
    this.payInterfaceId = 2;
    this.initParams.setPayId("HuaWei");
    startPay(this.initParams);
  }

  public final void startHuaweiPayAlt()
  {
    // Same as the method above, but with interface 3 and pay type 1 also set.
    this.payInterfaceId = 3;
    this.initParams.setPayId("HuaWei");
    this.initParams.setPayType(1);
    startPay(this.initParams);
  }

  /**
   * Closing the SMS dialog opens the result screen with finishPay false.
   */
  @Override
  public final void onDialogDismissed()
  {
    startPayResult(this.initParams, false);
  }

  /**
   * Shows progress unless it is already visible, builds a PayQueryRequest from initParams, and has
   * QueryResultCallback post the answer to handler. With initParams null, it posts 135243 with
   * "client10003", which handlerMsg treats as a query error without showing a dialog.
   */
  public final void queryPayResult()
  {
    if (!isProgressShowing())
      showProgress(getString(StringResourceIds.loading));
    PayRequest request = this.initParams;
    PayQueryRequest queryRequest = null;
    if (request != null) {
      queryRequest = new PayQueryRequest();
      // The query sends accountId as the request id and signs with the app's key (merchantKey).
      queryRequest.accountId = request.requestId;
      queryRequest.userId = request.userId;
      queryRequest.merchantKey = request.appId;
      BankPayRequest payConfig = request.getPayConfig();
      if (payConfig != null)
        queryRequest.orderState = payConfig.orderState;
    }
    PayRequestFactory payFactory = PayHolder.instance;
    Handler callbackHandler = this.handler;
    if (callbackHandler == null) {
      HwPayLog.logError("queryPayResult param handler is null.");
    } else if (queryRequest == null) {
      HwPayLog.logError("param queryParams is null in createQueryParams.");
      callbackHandler.sendMessage(callbackHandler.obtainMessage(135243, "client10003"));
    } else {
      new PayImpl().queryPayResult(ContextHolder.getInstance().appContext, queryRequest, new QueryResultCallback(request.callingPid, request.appId, callbackHandler));
    }
  }

  /**
   * Hook called on query-failure paths before the fallback dialog or result screen.
   */
  public boolean shouldSkipQuery()
  {
    return false;
  }

  /**
   * Only mode 1 acts: the code is stored on the bank card info when that exists, and the pay
   * restarts even when it does not.
   */
  @Override
  public final void onSubmitVerifyCode(int smsCodeMode, String verifyCode)
  {
    if (smsCodeMode == 1) {
      if (this.initParams.getPayInfo().bankCardInfo != null)
        this.initParams.getPayInfo().bankCardInfo.verifyCode = verifyCode;
      else
        HwPayLog.logInfo("mInitParams.bankPayEntity is null.");
      startPay(this.initParams);
    }
  }

  /**
   * A fresh start reads and decrypts the init params. A recreation restores them, together with
   * the card, reserved and interface fields, from the keys written in onSaveInstanceState, so the
   * key strings in both methods must match exactly.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      this.initParams = getInitParams();
      PayParamsCipher.decryptInitParams(this.initParams);
    } else {
      Serializable savedParams = savedInstanceState.getSerializable("SaveInstanceState_initparams");
      if ((savedParams != null) && ((savedParams instanceof PayRequest)))
        this.initParams = ((PayRequest)savedParams);
      this.cardInfoBase = savedInstanceState.getString("SaveInstanceState_cardInfoBase", null);
      this.reservedInfoBase = savedInstanceState.getString("SaveInstanceState_reservedInforBase", null);
      this.payInterfaceId = savedInstanceState.getInt("SaveInstanceState_payIntefaceId", -1);
    }
    if (this.initParams == null)
      this.initParams = new PayRequest();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // Empty strings are not written and come back as null, while payInterfaceId is always written,
    // including -1.
    super.onSaveInstanceState(outState);
    if (this.initParams != null)
      outState.putSerializable("SaveInstanceState_initparams", this.initParams);
    if (!TextUtils.isEmpty(this.cardInfoBase))
      outState.putString("SaveInstanceState_cardInfoBase", this.cardInfoBase);
    if (!TextUtils.isEmpty(this.reservedInfoBase))
      outState.putString("SaveInstanceState_reservedInforBase", this.reservedInfoBase);
    outState.putInt("SaveInstanceState_payIntefaceId", this.payInterfaceId);
  }

}
