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

/**
 * Base screen for running a pay request. Results come back as handler messages, and dialog buttons
 * report their request code back to onStepChanged, onPageChanged or onTabChanged.
 */
public class BasePayActivity
  extends BaseActivity
  implements SmsCodeListener
{
  private SmsCodeDialogFragment alertDialog2;
  public String cardInfoBase = null;
  public PayRequest initParams;
  public BasePayActivityHandler handler = new BasePayActivityHandler(this);

  public String reservedInfoBase = null;
  public int payInterfaceId = -1;

  // Dispatches the results posted to the pay handler.
  static void handlerMsg(BasePayActivity activity, Message message)
  {
    // Each case checks the type of message.obj before casting; an object of the wrong type is
    // logged or treated as a failure instead of throwing.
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
        // A missing or non-String object becomes "-1", so the comparison below never sees null.
        String code = (obj != null) && (obj instanceof String) ? (String) obj : "-1";
        // A subclass can take over the error first. No retry dialog is shown for "client10003".
        if (!activity.interceptPayError((String) null, (PayResponse) null) && !"client10003".equals(code)) {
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
        // queryPayResult posts "client10003" when it has no request to query, and no retry dialog
        // is offered for that code.
        if (!"client10003".equals(code)) {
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
          // Only returnCode "0" counts as success; any other value, including null, is logged as a
          // failure.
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
   * Keeps the fragment so onSmsCodeRequestFailed can dismiss it. The int picks the dialog variant.
   */
  private void showSmsCodeDialog(int paramInt, String paramString1, String paramString2)
  {
    dismissProgress();
    this.alertDialog2 = SmsCodeDialogFragment.newInstance(paramInt, paramString1, paramString2, this.initParams);
    showDialogFragment(this.alertDialog2, "alertdialog");
  }

  /**
   * A subclass gets the first chance. With network the result page opens; without it, dialog
   * 2014062030 offers a retry through onStepChanged.
   */
  private void handlePayFailure(String paramString, PayResponse paramPayResponse)
  {
    dismissProgress();
    if (!interceptPayError(paramString, paramPayResponse)) {
      if (PayUtils.isNetworkAvailable(this)) {
        startPayResult(this.initParams, false);
      } else
        showAlertDialog(2014062030, getResources().getString(StringResourceIds.hwpay_pay_retry_tips), getString(StringResourceIds.retry), getString(StringResourceIds.cancel), false);
    }
  }

  private void showSimpleAlert()
  {
    showSmsCodeDialog(1, "", "");
  }

  private void showBindCardUpdateDialog()
  {
    showSmsCodeDialog(2, "", getString(StringResourceIds.hwpay_bindcard_pay_update));
  }

  static void logSetNoPassPayFail()
  {
    Logger.debug("hwpaysdk", "setNoPassPay fail.", false);
  }

  /**
   * Builds three fields, each ending in "|", with "-1" for an empty field; the second is prefixed
   * with "+86". Example: ("u1", "5550100", "") gives "u1|+865550100|-1|".
   */
  public static String buildRequestKey(String paramString1, String paramString2, String paramString3)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str = paramString1;
    if (TextUtils.isEmpty(paramString1))
      str = "-1";
    localStringBuilder = localStringBuilder.append(str).append("|");
    paramString1 = "-1";
    if (!TextUtils.isEmpty(paramString2))
      paramString1 = "+86" + paramString2;
    localStringBuilder = localStringBuilder.append(paramString1).append("|");
    paramString1 = "-1";
    if (!TextUtils.isEmpty(paramString3))
      paramString1 = paramString3;
    return localStringBuilder.append(paramString1).append("|").toString();
  }

  /**
   * First dialog button. The int is the request code the dialog was shown with.
   */
  @Override
  protected void onStepChanged(int paramInt)
  {
    if (paramInt == 2014062030) {
      // Retry pays again only when there is no fingerprint token; otherwise the error path is
      // handed code "20151013".
      if (TextUtils.isEmpty(this.initParams.fingerprintToken))
        startPay(this.initParams);
      else {
        Logger.debug("hwpaysdk", "finger print is not null, should pay again", false);
        interceptPayError("20151013", (PayResponse) null);
      }
    } else if (paramInt == 1481109) {
      exitPayWithCode("-1", this.initParams);
    } else if (paramInt == 2014062031) {
      queryPayResult();
    } else if ((2014062033 == paramInt) || (2014062034 == paramInt)) {
      // The password reset screen opens only for an authenticated account; its result comes back
      // under request code 21937.
      if (WalletInfoManager.isAuthenticated(this.initParams.accountId)) {
        Intent localIntent1 = new Intent(this, ForgotPayPassActivity.class);
        localIntent1.putExtra("accountId", this.initParams.accountId);
        startActivityForResult(localIntent1, 21937);
      } else {
        ToastUtil.showToast(this, StringResourceIds.hwpay_contact_to_get_pay_pass_back);
      }
    } else if (2014062035 == paramInt)
      exitPayWithCode("30007", this.initParams);
  }

  /**
   * Second dialog button. For 2014062030 the result page opens instead of retrying; a failed query
   * exits with "30002".
   */
  @Override
  protected void onPageChanged(int paramInt)
  {
    if (paramInt == 2014062030)
      startPayResult(this.initParams, true);
    else if (paramInt == 2014062031) {
      exitPayWithCode("30002", this.initParams);
    } else if (paramInt == 1481109) {
      exitPayWithCode("-1", this.initParams);
    } else if (2014062035 == paramInt)
      exitPayWithCode("30007", this.initParams);
  }

  /**
   * Third dialog button, with the same mapping as onPageChanged.
   */
  @Override
  protected void onTabChanged(int paramInt)
  {
    if (paramInt == 2014062030)
      startPayResult(this.initParams, true);
    else if (paramInt == 2014062031) {
      exitPayWithCode("30002", this.initParams);
    } else if (paramInt == 1481109) {
      exitPayWithCode("-1", this.initParams);
    } else if (2014062035 == paramInt)
      exitPayWithCode("30007", this.initParams);
  }

  @Override
  public final void onSmsCodeRequestFailed(int paramInt)
  {
    if (this.alertDialog2 != null)
      this.alertDialog2.getDialog().dismiss();
    // Failure kinds 2 to 5 trigger a query of the order result; other kinds only close the dialog.
    if ((paramInt == 2) || (paramInt == 3) || (paramInt == 4) || (paramInt == 5))
      queryPayResult();
  }

  /**
   * Always returns RESULT_OK, even for failures; the caller must read "returnCode" from the
   * extras.
   */
  public final void exitPay(PayResult paramPayResult, PayRequest paramPayRequest)
  {
    Logger.debug("hwpaysdk", "exitPay pay over wait for callback ================= ", false);
    if (TextUtils.isEmpty(paramPayResult.requestId))
      paramPayResult.requestId = paramPayRequest.requestId;
    Bundle localBundle = new Bundle();
    localBundle.putString("returnCode", paramPayResult.returnCode);
    localBundle.putString("userName", paramPayResult.userName);
    localBundle.putString("orderID", paramPayResult.orderId);
    // With a gift amount the reported amount is replaced by the sum in fen, e.g. 1000 + 200 is
    // formatted from 1200.
    if (paramPayRequest.giftAmount > 0L)
    {
      Logger.debug("hwpaysdk", "there is gftamt", false);
      paramPayResult.amount = AmountUtil.formatAmount(paramPayRequest.getAmountFen() + paramPayRequest.giftAmount);
    }
    localBundle.putString("amount", paramPayResult.amount);
    localBundle.putString("errMsg", paramPayResult.errMsg);
    localBundle.putString("time", paramPayResult.time);
    localBundle.putString("requestId", paramPayResult.requestId);
    localBundle.putString("sign", paramPayResult.sign);
    // "paytype" is put only when pay info exists.
    if (paramPayRequest.getPayInfo() != null)
      localBundle.putInt("paytype", paramPayRequest.getPayInfo().payType);
    Intent localIntent = new Intent();
    localIntent.putExtras(localBundle);
    setResult(RESULT_OK, localIntent);
    finish();
  }

  /**
   * Codes that leave the outcome open are settled by querying the order. Other codes show a dialog
   * or take the failure path.
   */
  protected void dealPayResponse(PayResponse paramPayResponse, PayRequest paramPayRequest)
  {
    if (paramPayResponse == null) {
      HwPayLog.logError("dealPayRequestResponse is null, error");
    } else if ("0".equals(paramPayResponse.returnCode)) {
      queryPayResult();
    }
    else if ((("900000".equals(paramPayResponse.returnCode)) || ("900001".equals(paramPayResponse.returnCode)) || ("900002".equals(paramPayResponse.returnCode)) || ("900020".equals(paramPayResponse.returnCode)) || ("3".equals(paramPayResponse.returnCode)))) {
      queryPayResult();
    }
    else if ("900230".equals(paramPayResponse.returnCode)) {
      handlePayFailure(paramPayResponse.returnCode, paramPayResponse);
    }
    else if ("900231".equals(paramPayResponse.returnCode)) {
      handlePayFailure(paramPayResponse.returnCode, paramPayResponse);
    }
    else if ("x400130".equals(paramPayResponse.returnCode)) {
      // The failure path runs first, then the update dialog is shown.
      dismissProgress();
      handlePayFailure("x400130", null);
      showBindCardUpdateDialog();
    }
    else if ("x4001301".equals(paramPayResponse.returnCode)) {
      dismissProgress();
      handlePayFailure("x4001301", null);
      showSmsCodeDialog(4, "", getString(StringResourceIds.hwpay_postdebit_sms_tips));
    }
    else if ("80110".equals(paramPayResponse.returnCode)) {
      dismissProgress();
      // The SMS dialog needs a telephone on the card; without one, this is reported as failure
      // code "600109".
      if ((paramPayRequest.getPayInfo().bankCardInfo == null) || TextUtils.isEmpty(paramPayRequest.getPayInfo().bankCardInfo.mobilePhone))
      {
        HwPayLog.log("there is no telephone, so show error tips", 907118001, LogFormatter.format("BasePayActivity.dealErrorCode80110", "tel"), false);
        handlePayFailure("600109", null);
      }
      else {
        showSimpleAlert();
      }
    }
    else if ("900200".equals(paramPayResponse.returnCode)) {
      dismissProgress();
      // Clears the stored access token for this account before the security state is refreshed.
      AccountManager2.getInstance().updateAccessToken(paramPayRequest.accountId, "");
      refreshSecurityState(true);
    }
    else if (ErrorMessages.isKnownErrorCode(paramPayResponse.returnCode)) {
      // Clears the entered verification code so the next attempt does not send it again.
      if ((("900010".equals(paramPayResponse.returnCode)) || ("600116".equals(paramPayResponse.returnCode))) && (this.initParams != null) && (this.initParams.getPayInfo().bankCardInfo != null)) {
        this.initParams.getPayInfo().bankCardInfo.verifyCode = "";
      }
      dismissProgress();
      // Unless a subclass handles the code, alert 1481109 is shown; its buttons exit with "-1".
      if (!onPayCodeHandled(paramPayResponse)) {
        showAlertDialog(1481109, ErrorMessages.getErrorMessage(this.mContext, (BaseResult2) paramPayResponse), getString(StringResourceIds.confirm), null, true);
      }
    }
    else if ("client10007".equals(paramPayResponse.returnCode)) {
      PayLoginHelper.relogin(this);
    } else
      handlePayFailure(paramPayResponse.returnCode, null);
  }

  /**
   * isSuccess2() true goes to onQueryFailed, which by default opens the result page.
   */
  protected void dealQueryResponse(OrderResponse paramOrderResponse)
  {
    dismissProgress();
    if (paramOrderResponse.isSuccess2())
      onQueryFailed(paramOrderResponse);
    else if ("client10008".equals(paramOrderResponse.returnCode)) {
      // "client10008" offers another query through request code 2014062031.
      showAlertDialog(2014062031, getResources().getString(StringResourceIds.hwpay_query_error), getResources().getString(StringResourceIds.retry), getResources().getString(StringResourceIds.cancel), false);
    }
    else if (ErrorMessages.isKnownErrorCode(paramOrderResponse.returnCode)) {
      if (!interceptPayCode(paramOrderResponse))
      {
        showAlertDialog(2014062031, ErrorMessages.getErrorMessage(getApplicationContext(), paramOrderResponse), getString(StringResourceIds.retry), getString(StringResourceIds.cancel), false);
      }
    }
    else if ("client10007".equals(paramOrderResponse.returnCode)) {
      PayLoginHelper.relogin(this);
    } else {
      // Unknown code: the result page opens when online, otherwise a query retry is offered.
      shouldSkipQuery();
      if (PayUtils.isNetworkAvailable(this))
        startPayResult(this.initParams, false);
      else
        showAlertDialog(2014062031, getString(StringResourceIds.hwpay_query_error), getString(StringResourceIds.retry), getString(StringResourceIds.cancel), false);
    }
  }

  /**
   * A returnCode already in the pay config wins over paramString; when both are empty, "30000" is
   * used.
   */
  public final void exitPayWithCode(String paramString, PayRequest paramPayRequest)
  {
    dismissProgress();
    String str = TimeUtil.getCurrentTimestamp();
    PayResult localPayResult = new PayResult(paramPayRequest.packageName, paramPayRequest.userName, paramPayRequest.requestId, paramPayRequest.amount, str);
    if (paramPayRequest.getPayConfig() != null) {
      localPayResult.orderId = paramPayRequest.getPayConfig().orderState;
      localPayResult.errMsg = paramPayRequest.getPayConfig().orderAmount;
      localPayResult.time = paramPayRequest.getPayConfig().tradeTime;
      localPayResult.returnCode = paramPayRequest.getPayConfig().returnCode;
    }
    if (TextUtils.isEmpty(localPayResult.returnCode)) {
      str = paramString;
      if (TextUtils.isEmpty(paramString))
        str = "30000";
      localPayResult.returnCode = str;
    }
    exitPay(localPayResult, paramPayRequest);
  }

  /**
   * Hooks for subclasses. Returning true takes over the step; the default false keeps the
   * behaviour here.
   */
  public boolean shouldInterceptResult(PayRequest paramPayRequest, boolean paramBoolean)
  {
    return false;
  }

  public boolean interceptPayError(String paramString, PayResponse paramPayResponse)
  {
    return false;
  }

  public final void startPayResult(PayRequest paramPayRequest, boolean paramBoolean)
  {
    dismissProgress();
    BankPayRequest localBankPayRequest = paramPayRequest.getPayConfig();
    // Pay type 4 always reports bank type "2". Otherwise an empty bank type becomes the pay type
    // as text, e.g. 16 gives "16".
    if (paramPayRequest.getPayInfo().payType == 4) {
      localBankPayRequest.bankTypeName = "2";
    }
    if (TextUtils.isEmpty(localBankPayRequest.bankTypeName)) {
      localBankPayRequest.bankTypeName = (paramPayRequest.getPayInfo().payType + "");
    }
    paramPayRequest.setPayConfig(localBankPayRequest);
    int j;
    int i;
    // The last channel is saved only after returnCode "0"; the channel id is "" when the card has
    // none.
    if ("0".equals(localBankPayRequest.returnCode)) {
      j = paramPayRequest.getPayInfo().payType;
      // the last used channel is only remembered for these pay types
      if ((j == 20) || (j == 1) || (j == 4) || (j == 16) || (j == 23) || (j == 5) || (j == 17))
      {
        String str = "";
        if ((paramPayRequest.getPayInfo().bankCardInfo != null) && (!TextUtils.isEmpty(paramPayRequest.getPayInfo().bankCardInfo.bindId)))
          str = paramPayRequest.getPayInfo().bankCardInfo.bindId;
        PayChannelManager channelManager = PayChannelManagerHolder.channelManager;
        PayChannelManager.saveLastPayChannel(getApplicationContext(), j, str);
      }
    }
    if (!shouldInterceptResult(paramPayRequest, paramBoolean))
    {
      // displayMode 1 opens the dialog-styled result screen.
      if ((paramPayRequest.extra != null) && (paramPayRequest.extra.payTarget == 1))
        i = 1;
      else
        i = 0;
      Intent localObject;
      if (i != 0)
        localObject = new Intent(this, PayResultDialogActivity.class);
      else
        localObject = new Intent(this, PayResultActivity.class);
      PayParamsCipher.encryptInitParams(localObject, this.initParams);
      startActivity(localObject);
    }
  }

  public void onQueryFailed(OrderResponse paramOrderResponse)
  {
    startPayResult(this.initParams, false);
  }

  protected boolean onPayCodeHandled(BaseResult2 paramBaseResult2)
  {
    return false;
  }

  protected void onReportSuccess(String paramString)
  {
    Logger.debug("hwpaysdk", "pay report success.", false);
  }

  public void showForgetPasswordDialog(String tips)
  {
    showAlertDialog(2014062033, tips, getString(StringResourceIds.hwpay_forget_password), getString(StringResourceIds.hwpay_input_again), true);
  }

  /**
   * Like dealPayResponse, but "-1", "client10001" and "client10004" also lead to a query. An empty
   * code takes the failure path, and unknown codes show alert 1481109.
   */
  public final void dealErrorResponse(BaseResult2 paramBaseResult2)
  {
    String str = paramBaseResult2.returnCode;
    if (TextUtils.isEmpty(str)) {
      handlePayFailure(str, null);
    } else {
      boolean bool;
      if ((("900000".equals(str)) || ("900001".equals(str)) || ("900002".equals(str)) || ("900020".equals(str)) || ("3".equals(str)) || ("-1".equals(str)) || ("client10001".equals(str)) || ("client10004".equals(str))))
        bool = true;
      else
        bool = false;
      if ("0".equals(str))
        queryPayResult();
      else if (bool)
        queryPayResult();
      else if ("x400130".equals(str)) {
        dismissProgress();
        showBindCardUpdateDialog();
      }
      else if ("80110".equals(str)) {
        dismissProgress();
        showSimpleAlert();
      }
      else if ("900200".equals(str)) {
        dismissProgress();
        AccountManager2.getInstance().updateAccessToken(this.initParams.accountId, "");
        refreshSecurityState(true);
      }
      else if (ErrorMessages.isKnownErrorCode(str)) {
        if ((("900010".equals(str)) || ("600116".equals(str))) && (this.initParams != null) && (this.initParams.getPayInfo().bankCardInfo != null)) {
          this.initParams.getPayInfo().bankCardInfo.verifyCode = "";
        }
        if (!onPayCodeHandled(paramBaseResult2))
          showAlertDialog(1481109, ErrorMessages.getErrorMessage(getApplicationContext(), paramBaseResult2), getString(StringResourceIds.confirm), null, true);
      }
      else {
        showAlertDialog(1481109, ErrorMessages.getErrorMessage(getApplicationContext(), paramBaseResult2), getString(StringResourceIds.confirm), null, true);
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
   * An expired request shows alert 2014062035, whose buttons exit with "30007". Only interface ids
   * 5 and 6 send reservedInfoBase and cardInfoBase.
   */
  public final void startPay(PayRequest paramPayRequest)
  {
    if (!PayStateManager.isRequestValid(paramPayRequest.callingPid)) {
      Logger.debug("hwpaysdk", "The payment request is out of time and invalid.", false);
      String quitText = getResources().getString(StringResourceIds.hwpay_quit_to_pay);
      showAlertDialog(2014062035, getResources().getString(StringResourceIds.hwpay_pay_request_invalid_message), quitText, null, false);
    } else {
      Logger.debug("hwpaysdk", "payType is " + paramPayRequest.getPayInfo().payType, false);
      showLoading();
      if ((this.payInterfaceId == 5) || (this.payInterfaceId == 6)) {
        PayRequestFactory payFactory = PayHolder.instance;
        PayRequestFactory.startPay(PayRequestFactory.createPayRequest(this.initParams, this.reservedInfoBase, this.cardInfoBase), this.handler);
      } else {
        PayRequestFactory payFactory = PayHolder.instance;
        PayRequestFactory.startPay(PayRequestFactory.createPayRequest(this.initParams, null, null), this.handler);
      }
    }
  }

  public boolean interceptPayCode(BaseResult2 paramBaseResult2)
  {
    return false;
  }

  /**
   * Interface id 2 is not 5 or 6, so startPay sends no extra card or reserved info.
   */
  public final void startHuaweiPay()
  {
    this.payInterfaceId = 2;
    this.initParams.setPayId("HuaWei");
    startPay(this.initParams);
  }

  /**
   * Same as startHuaweiPay, but with interface id 3 and pay type 1.
   */
  public final void startHuaweiPayAlt()
  {
    this.payInterfaceId = 3;
    this.initParams.setPayId("HuaWei");
    this.initParams.setPayType(1);
    startPay(this.initParams);
  }

  @Override
  public final void onDialogDismissed()
  {
    startPayResult(this.initParams, false);
  }

  /**
   * The progress dialog is shown at most once. The answer arrives on the handler as message 135242
   * or 135243.
   */
  public final void queryPayResult()
  {
    if (!isProgressShowing())
      showProgress(getString(StringResourceIds.loading));
    PayRequest localPayRequest = this.initParams;
    PayQueryRequest localPayQueryRequest = null;
    if (localPayRequest != null) {
      localPayQueryRequest = new PayQueryRequest();
      // The query sends accountId as the request id and signs with the app's key (merchantKey).
      localPayQueryRequest.accountId = localPayRequest.requestId;
      localPayQueryRequest.userId = localPayRequest.userId;
      localPayQueryRequest.merchantKey = localPayRequest.appId;
      BankPayRequest localBankPayRequest = localPayRequest.getPayConfig();
      if (localBankPayRequest != null)
        localPayQueryRequest.orderState = localBankPayRequest.orderState;
    }
    PayRequestFactory payFactory = PayHolder.instance;
    Handler localHandler = this.handler;
    if (localHandler == null) {
      HwPayLog.logError("queryPayResult param handler is null.");
    } else if (localPayQueryRequest == null) {
      HwPayLog.logError("param queryParams is null in createQueryParams.");
      localHandler.sendMessage(localHandler.obtainMessage(135243, "client10003"));
    } else {
      new PayImpl().queryPayResult(ContextHolder.getInstance().appContext, localPayQueryRequest, new QueryResultCallback(localPayRequest.callingPid, localPayRequest.appId, localHandler));
    }
  }

  public boolean shouldSkipQuery()
  {
    return false;
  }

  /**
   * Only kind 1 resubmits. The code is stored on the card, and the pay request is sent again even
   * when there is no card info.
   */
  @Override
  public final void onSubmitVerifyCode(int paramInt, String paramString)
  {
    if (paramInt == 1) {
      if (this.initParams.getPayInfo().bankCardInfo != null)
        this.initParams.getPayInfo().bankCardInfo.verifyCode = paramString;
      else
        HwPayLog.logInfo("mInitParams.bankPayEntity is null.");
      startPay(this.initParams);
    }
  }

  /**
   * A fresh start reads and decrypts the intent params; a restart reads the saved fields. Bundle
   * keys must match onSaveInstanceState exactly, as spelled. initParams is never null after this.
   */
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (paramBundle == null) {
      this.initParams = getInitParams();
      PayParamsCipher.decryptInitParams(this.initParams);
    } else {
      Serializable localSerializable = paramBundle.getSerializable("SaveInstanceState_initparams");
      if ((localSerializable != null) && ((localSerializable instanceof PayRequest)))
        this.initParams = ((PayRequest)localSerializable);
      this.cardInfoBase = paramBundle.getString("SaveInstanceState_cardInfoBase", null);
      this.reservedInfoBase = paramBundle.getString("SaveInstanceState_reservedInforBase", null);
      this.payInterfaceId = paramBundle.getInt("SaveInstanceState_payIntefaceId", -1);
    }
    if (this.initParams == null)
      this.initParams = new PayRequest();
  }

  /**
   * Empty strings are not saved, so they come back as null after a restart.
   */
  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    if (this.initParams != null)
      paramBundle.putSerializable("SaveInstanceState_initparams", this.initParams);
    if (!TextUtils.isEmpty(this.cardInfoBase))
      paramBundle.putString("SaveInstanceState_cardInfoBase", this.cardInfoBase);
    if (!TextUtils.isEmpty(this.reservedInfoBase))
      paramBundle.putString("SaveInstanceState_reservedInforBase", this.reservedInfoBase);
    paramBundle.putInt("SaveInstanceState_payIntefaceId", this.payInterfaceId);
  }

}
