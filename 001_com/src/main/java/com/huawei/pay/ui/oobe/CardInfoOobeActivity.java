/*
 * Card confirmation step of the setup flow, where the user gets an SMS code and confirms the bank
 * card. requestSmsCode starts the countdown and asks for a code, bindCard sends the verification
 * request with the AUTH type, and handleBindResult turns the reply into the result screen, an
 * error on the code field, a relogin or an error message. needReorder carries over between rounds:
 * a failed bind that is not a code error makes the next code request use a fresh transaction id
 * and mode 3.
 */
package com.huawei.pay.ui.oobe;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.RxqSmsCodeUtil;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.pay.server.api.response.verify.VerifyRequest;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.ui.card.CardInfoBaseActivity;
import com.huawei.pay.ui.card.CardInfoSmsCodeListener;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.widget.KeyboardListenRelativeLayout;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;

/**
 * Card details and SMS verification step of the OOBE flow. Bind results arrive on activityHandler as
 * message 34 (success) or 35 (failure).
 */
public class CardInfoOobeActivity extends CardInfoBaseActivity {

  /**
   * Passed to RxqSmsCodeUtil in bindCard as the target for reply messages.
   */
  ActivityHandler activityHandler = new ActivityHandler(this);

  // Handles the bind result: 34 is success, 35 is failure.
  static void handleBindResult(CardInfoOobeActivity activity, Message message)
  {
    switch (message.what) {
    case 34:
      activity.dismissProgress();
      activity.jumpToResultOobe();
      break;
    case 35:
      activity.dismissProgress();
      // With no network a dialog is shown and the reply is not examined.
      if (!PayUtils.isNetworkAvailable(activity.mContext)) {
        activity.showNetworkErrorDialog();
        break;
      }
      // Failure messages without a VerifyResponse only dismiss the progress.
      if (message.obj != null && message.obj instanceof VerifyResponse) {
        VerifyResponse result = (VerifyResponse) message.obj;
        String returnCode = result.returnCode;
        if (!"900238".equals(returnCode)) {
          activity.initParams.smsVerifyCode = null;
        }
        // Checked through isSmsRetryable and isSmsCodeError. Example: a code error clears the
        // field but leaves needReorder false, so the next request keeps the transaction; any other
        // code that cannot be retried also sets needReorder.
        if (!isSmsRetryable(returnCode)) {
          if (!isSmsCodeError(returnCode)) {
            activity.needReorder = true;
          }
          if (activity.smsCodeEdit != null) {
            activity.smsCodeEdit.setText("");
          }
        }
        // The relogin and code-error branches end the handling, so onBindResult reports only the
        // remaining codes.
        if ("client10007".equals(returnCode)) {
          PayLoginHelper.relogin(activity);
          break;
        }
        if (isSmsCodeError(returnCode)) {
          activity.smsCodeEdit.setError(activity.mContext.getString(StringResourceIds.returnCodex820001des));
          break;
        }
        activity.onBindResult(false, ErrorMessages.getErrorMessage(activity.mContext, result));
      }
      break;
    default:
      break;
    }
  }

  /**
   * Only when the IsSupportOrientation resource is true and the content layout exists does it
   * adapt the content and button layouts; it runs on create and on each configuration change.
   */
  private void updateOrientationLayout() {
    if (getResources().getBoolean(PayBoolRes.IsSupportOrientation)) {
      LinearLayout contentLayout = (LinearLayout) findViewById(ViewIds.scrollview_inner_layout);
      if (contentLayout != null) {
        LayoutUtil.adaptContentLayout(this, contentLayout);
        LayoutUtil.adaptButtonLayout(this, findViewById(ViewIds.huaweipay_cardpay_btnlayout));
      }
    }
  }

  /**
   * Shows the binding progress unless it is already visible, then sends the AUTH verification with
   * the card number and the bankLogo field that requestSmsCode sets.
   */
  static void bindCard(CardInfoOobeActivity activity)
  {
    if (!activity.isProgressShowing()) {
      activity.showProgress(activity.getResources().getString(StringResourceIds.huaweipay_bank_binding));
    }
    VerifyRequest request = RxqSmsCodeUtil.createSmsCodeParams(activity.initParams, activity.initParams.getPayInfo().bankCardInfo.cardNo, activity.initParams.getPayInfo().bankCardInfo.bankLogo, "AUTH");
    request.packageName = "com.huawei.wallet";
    // Replies come back on activityHandler as 34 or 35 and are handled by handleBindResult.
    RxqSmsCodeUtil.sendSmsCodeWithWhats(request, activity.activityHandler, 34, 35);
  }

  /**
   * Creates the SMS helper on first use, starts its countdown flow, and requests a code only when
   * the pay target is 17; otherwise it just logs.
   */
  static void requestSmsCode(CardInfoOobeActivity activity)
  {
    if (activity.payCallback == null) {
      activity.payCallback = new SmsCodeHelper(activity, new CardInfoSmsCodeListener(activity));
    }
    int countDown = SystemInfoUtil.getDicInt("smsCodeCountDownSecond");
    // Fall back to 60 seconds when the configured value is out of range.
    if (countDown < 60 || countDown > 600) {
      Logger.debug("hwpaysdk", "countdownTime is not illeagal, the value is::" + countDown, false);
      // Example: a dictionary value of 30 or 900 becomes 60, while 120 is kept.
      countDown = 60;
    }
    activity.payCallback.setCountDownSeconds(countDown);
    activity.payCallback.startSmsCodeFlow();
    // bindCard later passes this value to createSmsCodeParams.
    activity.initParams.getPayInfo().bankCardInfo.bankLogo = "-2";
    if (activity.initParams.extra != null && activity.initParams.extra.payTarget == 17) {
      // After a failure that set needReorder, a new transaction id is issued and mode 3 is used;
      // otherwise mode 1 is sent with the current transaction id.
      if (activity.needReorder) {
        activity.initParams.transactionId = ServerBiz.newRequestId();
        activity.payCallback.requestSmsCode(activity.initParams, activity.initParams.getPayInfo().bankCardInfo.cardNo, 3);
      } else {
        activity.payCallback.requestSmsCode(activity.initParams, activity.initParams.getPayInfo().bankCardInfo.cardNo, 1);
      }
      // Clears any earlier code error before the progress dialog shows.
      activity.smsCodeEdit.setError(null);
      activity.showProgress(activity.getResources().getString(StringResourceIds.huaweipay_sms_geting));
    } else {
      Logger.debug("hwpaysdk", "reqeust SMS code error", false);
    }
  }
  
  @Override
  protected final boolean shouldSetOrientation()
  {
    return false;
  }

  /**
   * An OK result for request code 102 or 52116 passes OK back to the previous screen and closes
   * this one; the base class still receives every result.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
    default:
      break;
    case 102:
    case 52116:
      if (resultCode == RESULT_OK) {
        setResult(RESULT_OK);
        finish();
      }
      break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    updateOrientationLayout();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (this.initParams.getPayInfo().bankCardInfo == null) {
      HwPayLog.logInfo("getBankPayEntity is null.");
      finish();
    }
    setContentView(LayoutIds.oobe_card_info);
    initViews(findViewById(ViewIds.relative_layout));
    updateOrientationLayout();
    // Wires the next button, the text on the right of the code field, and a keyboard state
    // listener given the button, title and divider views with their layout params.
    this.nextButton = ((Button)findViewById(ViewIds.huaweipay_cardpay_nextbtn));
    this.nextButton.setOnClickListener(new ConfirmClickListener(this));
    this.smsCodeEdit = ((EditTextWithRightText)findViewById(ViewIds.huaweipay_smscode_edittext));
    this.smsCodeEdit.setRightText(StringResourceIds.huaweipay_sms_code_button);
    this.smsCodeEdit.setRightTextOnClickListener(new RightTextClickListener(this));
    KeyboardListenRelativeLayout keyboardLayout = (KeyboardListenRelativeLayout)findViewById(ViewIds.relative_layout);
    LinearLayout buttonLayout = (LinearLayout)findViewById(ViewIds.huaweipay_cardpay_btnlayout);
    RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams)buttonLayout.getLayoutParams();
    TextView titleView = (TextView)findViewById(ViewIds.add_card_title);
    RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
    ImageView divideLine = (ImageView)findViewById(ViewIds.divide_line);
    RelativeLayout.LayoutParams divideLineParams = (RelativeLayout.LayoutParams)divideLine.getLayoutParams();
    keyboardLayout.setOnKeyboardStateChangedListener(new LayoutMarginListener(this, buttonLayoutParams, buttonLayout, titleParams, divideLineParams, titleView, divideLine));
  }
  
  /**
   * Releases the SMS helper if requestSmsCode created one.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.payCallback != null) {
      this.payCallback.release();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}
