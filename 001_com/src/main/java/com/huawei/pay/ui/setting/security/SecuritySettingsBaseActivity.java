/*
 * Base for the security-setting screens. onCreate loads the pay request, decrypts the consumer
 * info passed in the intent and registers the activity in NoPassGuard.accountStore; onDestroy
 * removes that registration. handle turns finished request types into an activity result, and
 * showError chooses how to report a failed server result. Subclasses read payState, consumerInfo
 * and isNewPwd after super.onCreate returns.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.consumer.BaseRequest;
import com.huawei.pay.server.consumer.ConsumerQueryRequest;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.wallet.common.log.Logger;

public class SecuritySettingsBaseActivity extends BaseActivity implements RequestHandler
{
  /**
   * Never null once onCreate has run, because a blank PayRequest replaces a missing one.
   */
  protected PayRequest payState;
  protected BaseRequest consumerInfo;
  protected Fragment currentFragment;
  /**
   * Set in onCreate when the consumer info is quiz parameters whose flagValue is not 2.
   */
  protected boolean isNewPwd = false;
  protected boolean isProcessing = false;

  protected final void showFragment(Fragment fragment, String tag)
  {
    android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // An empty or null tag falls back to a fixed default.
    if (TextUtils.isEmpty(tag))
      tag = "PayPasswordSetFragment";
    while (true)
    {
      // A fragment that is already attached is not added again. replace then puts it into the
      // content container, and executePendingTransactions applies the change before returning.
      if (!fragment.isAdded())
        transaction.add(fragment, tag);
      transaction.replace(ViewIds.door_contents_fl, fragment);
      transaction.commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
      return;
    }
  }

  @Override
  public void handle(PayRequestInfo requestInfo, BankPayRequest result)
  {
    int type = requestInfo.getType();
    // Type 5 returns payState.merchantName, where the quiz subclass stores the typed password, as
    // the "pay_passWd" extra with RESULT_OK. Type 14 returns RESULT_CANCELED, and other types
    // change nothing here.
    if (5 == type)
    {
      Bundle bundle = new Bundle();
      bundle.putString("pay_passWd", this.payState.merchantName);
      Intent intent = new Intent();
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
      finish();
    }
    else if (14 == type)
    {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  protected final void showCancelDialog()
  {
    DispatchDialogAction quitAction = new DispatchDialogAction(this);
    AlertDialogFragment alertDialog = new AlertDialogFragment(getString(StringResourceIds.hwpay_account_info_init_cancel_title), getString(StringResourceIds.hwpay_account_info_init_cancel_tips), getString(StringResourceIds.hwpay_account_info_init_cancel_continue), null, getString(StringResourceIds.hwpay_account_info_init_cancel_quit), quitAction, null, false);
    showDialogFragment(alertDialog, "accountinfo_cancel_alertdialog");
  }

  protected final void showError(BaseResult2 result)
  {
    String errorCode = result.returnCode;
    Logger.d("hwpaysdk", "errorCode=" + errorCode, false);
    // The checks run in order and only the first match acts. "client10007" triggers a new login, a
    // known code shows a dialog, no network shows a network toast, and anything else toasts the
    // mapped message.
    if ("client10007".equals(errorCode))
    {
      PayLoginHelper.relogin(this);
      return;
    }
    if (ErrorMessages.isKnownErrorCode(errorCode))
    {
      showAlertDialog(2014062032, ErrorMessages.getErrorMessage(this.mContext, result), getResources().getString(StringResourceIds.know_the_policy), "", true);
      return;
    }
    if (!PayUtils.isNetworkAvailable(this))
    {
      ToastUtil.showToast(this, StringResourceIds.huaweipay_network_error);
      return;
    }
    ToastUtil.showToastMessage(this, ErrorMessages.getErrorMessage(this.mContext, result));
  }

  protected static void putConsumerInfo(Intent intent, BaseRequest request)
  {
    PayParamsCipher.encryptConsumerInfo(intent, request);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    PayLoginHelper.initWindow(this, false);
    this.isProcessing = false;
    this.payState = getInitParams();
    // Init params and consumer info are decrypted only on first creation; after recreation from
    // saved state the fields are used as they are.
    if (savedInstanceState == null)
      PayParamsCipher.decryptInitParams(this.payState);
    if (this.payState == null)
      this.payState = new PayRequest();
    this.consumerInfo = ((BaseRequest)getIntent().getSerializableExtra("set_consumer_info"));
    if (this.consumerInfo != null)
    {
      if (savedInstanceState == null)
      {
        // The consumer info arrives with its secret fields encrypted; decrypt them once.
        BaseRequest request = this.consumerInfo;
        // Only objects with isSigned set are decrypted, and the flag is cleared afterwards.
        // Example: quiz params with two items get both answers decrypted, plus cardId when it is
        // non-empty.
        if ((request != null) && (request.isSigned))
        {
          if (!TextUtils.isEmpty(request.requestId))
          {
            Logger.d("hwpaysdk", "decrypt ConsumerInfo new_pwd", false);
            request.requestId = CryptoUtils.decrypt(request.requestId);
          }
          if ((request instanceof PayPassQuizParams))
          {
            PayPassQuizParams quizParams = (PayPassQuizParams)request;
            if (quizParams.items != null)
            {
              for (QuizItem question : quizParams.items)
                question.answer = CryptoUtils.decrypt(question.answer);
            }
            if (!TextUtils.isEmpty(quizParams.cardId))
              quizParams.cardId = CryptoUtils.decrypt(quizParams.cardId);
          }
          if ((request instanceof ConsumerQueryRequest) && (!TextUtils.isEmpty(((ConsumerQueryRequest)request).cancelReason)))
            ((ConsumerQueryRequest)request).cancelReason = CryptoUtils.decrypt(((ConsumerQueryRequest)request).cancelReason);
          request.isSigned = false;
        }
        Logger.d("hwpaysdk", "decrypt ConsumerInfo", false);
      }
      // The account id is taken from the consumer info's deviceSn and overrides whatever the init
      // params held.
      this.payState.accountId = this.consumerInfo.deviceSn;
      if ((this.consumerInfo instanceof PayPassQuizParams) && (((PayPassQuizParams)this.consumerInfo).flagValue != 2))
        this.isNewPwd = true;
    }
    // Registered under toString(), the same key onDestroy removes.
    NoPassGuard.accountStore.putKey(toString(), this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    NoPassGuard.accountStore.removeKey(toString());
  }
}
