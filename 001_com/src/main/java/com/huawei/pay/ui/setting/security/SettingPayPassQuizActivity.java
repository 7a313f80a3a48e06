package com.huawei.pay.ui.setting.security;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.ConsumerInfoCallback;
import com.huawei.pay.bankinfo.ServiceHolder;
import com.huawei.pay.bankinfo.ServiceProvider;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.server.consumer.BaseRequest;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;

public class SettingPayPassQuizActivity extends SecuritySettingsBaseActivity
  implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
  private HwDialogInterface dialog;
  private EditText answerInput;
  /**
   * Caps answers at 64 characters. The custom-question dialog reuses this same array, so both
   * fields share the limits.
   */
  InputFilter[] answerFilters = { new InputFilter.LengthFilter(64), new QuizInputFilter() };
  private Button confirmButton;
  int selectedIndex = 0;
  QuizAdapter quizAdapter;
  ArrayList<QuizItem> quizItems;
  ArrayList<String> quizList;
  Spinner questionSpinner;
  private SettingPassQuizHandler handler = new SettingPassQuizHandler(this);
  private LinearLayout bottomLayout = null;

  private TextWatcher answerWatcher = new ConfirmTextWatcher(this);

  // 18/19: question list loaded or failed; 1001/1002: quiz saved or request failed.
  static void handleQuizMessage(SettingPayPassQuizActivity activity, Message message)
  {
    switch (message.what)
    {
      case 18:
        activity.dismissProgress();
        activity.quizList = SystemInfoUtil.getSecQuestions(activity.mContext);
        activity.setupSpinner();
        break;
      case 19:
        activity.dismissProgress();
        activity.quizList = SystemInfoUtil.getSecQuestions(activity.mContext);
        // The list is reloaded even on failure and may still be empty, so the spinner is not
        // built.
        activity.checkServiceOverload(message.obj, "");
        break;
      case 1001:
      {
        activity.dismissProgress();
        // Any payload that is not a ConsumerInfoResult is treated as a failed save with code
        // "client10002".
        if (!(message.obj instanceof ConsumerInfoResult))
        {
          ToastUtil.showToast(activity, StringResourceIds.setting_fail);
          activity.handleResult(new ConsumerInfoResult("client10002"));
          break;
        }
        ConsumerInfoResult result = (ConsumerInfoResult)message.obj;
        if ((result.isSuccess()) && (activity.consumerInfo instanceof PayPassQuizParams))
        {
          PayPassQuizParams params = (PayPassQuizParams)activity.consumerInfo;
          // flagValue 0 also marks the password and security as set for this account.
          if (params.flagValue == 0)
          {
            WalletInfoHolder.walletInfoManager.enableNoPass(params.deviceSn);
            WalletInfoManager.getQuizKey(params.deviceSn).clear();
          }
          WalletInfoManager localWalletInfoManager = WalletInfoHolder.walletInfoManager;
          String accountId = params.deviceSn;
          ArrayList<com.huawei.pay.server.model.QuizItem> questions = params.items;
          // The cached questions are updated only for an account already in accountMap that has
          // securityInfo, and only when at least one question was sent. A missing questionInfo is
          // created.
          if ((!TextUtils.isEmpty(accountId)) && (localWalletInfoManager.walletInfos.containsKey(accountId)) && (questions != null) && (questions.size() > 0))
          {
            BankCardList accountInfo = localWalletInfoManager.walletInfos.get(accountId);
            if ((accountInfo != null) && (accountInfo.selectedCard != null))
            {
              SecurityInfo securityInfo = accountInfo.selectedCard;
              if (securityInfo.payPassState == null)
                securityInfo.payPassState = new PayPassState();
              securityInfo.payPassState.quizzes = questions;
            }
          }
        }
        activity.handleResult(result);
        break;
      }
      case 1002:
        activity.dismissProgress();
        activity.handleResult(new ConsumerInfoResult("client10001"));
        break;
      default:
        break;
    }
  }

  /**
   * Always returns 0.
   */
  static int resetSelectedIndex(SettingPayPassQuizActivity activity)
  {
    activity.selectedIndex = 0;
    return 0;
  }

  private void requestQuiz()
  {
    String str = this.payState.accountId;
    verifyPayPassword(str, null, false);
  }

  private void updateOrientation()
  {
    if (getResources().getBoolean(PayBoolRes.IsSupportOrientation))
    {
      View localView1 = findViewById(ViewIds.settingquiz_layout);
      LayoutUtil.adaptContentLayout(this, (ViewGroup)localView1);
      LayoutUtil.adaptButtonLayout(this, this.bottomLayout);
    }
  }

  final void handleResult(BaseResult result)
  {
    if (result.isSuccess())
    {
      // Dispatches event 5 for a new password and 10 otherwise. The request carries
      // consumerInfo.requestId.
      PayEvent localPayEvent = this.isNewPwd ? new PayEvent(this.mContext.getPackageName(), 5) : new PayEvent(this.mContext.getPackageName(), 10);
      BankPayRequest localBankPayRequest = new BankPayRequest("0");
      localBankPayRequest.setOptionalValue(this.isNewPwd, this.consumerInfo.requestId);
      CallbackDispatcher.dispatch(localPayEvent, localBankPayRequest);
      finish();
    }
    else
    {
      showError(result);
    }
  }

  final void setupSpinner()
  {
    com.huawei.pay.server.model.QuizItem savedQuestion = WalletInfoHolder.walletInfoManager.getTimeInfo(this.payState.accountId);
    // Builds the list only once, and only when system questions exist. Otherwise setup waits for
    // message 18.
    if ((this.quizAdapter == null) && (!PayUtils.isListEmpty(this.quizList)))
    {
      for (String str2 : this.quizList)
      {
        QuizItem localQuizItem2 = new QuizItem(str2, str2, QuizItemType.TYPE_CONTENT);
        this.quizItems.add(localQuizItem2);
      }
      this.selectedIndex = 0;
      String str = com.huawei.pay.server.model.QuizItem.getQuizText(savedQuestion);
      if (!TextUtils.isEmpty(str))
      {
        int k = this.quizList.indexOf(str);
        // A saved question that is not among the system questions is put first as TYPE_ITEM and
        // selected. A known one is selected at its own index, since nothing was inserted.
        if (k == -1)
        {
          this.selectedIndex = 0;
          QuizItem localQuizItem1 = new QuizItem(str, str, QuizItemType.TYPE_ITEM);
          this.quizItems.add(0, localQuizItem1);
        }
        else
        {
          this.selectedIndex = k;
        }
      }
      String customTitle = getString(StringResourceIds.hwpay_custom_quiz);
      String string = getString(StringResourceIds.pay_pass_quiz_options);
      // The last item is always the custom-question entry. With 3 system questions and a saved
      // custom one, the items are [saved, q1, q2, q3, custom], so size is 5 and the custom entry
      // sits at index 4.
      QuizItem localQuizItem = new QuizItem(customTitle, string, QuizItemType.TYPE_EMPTY);
      this.quizItems.add(localQuizItem);
      this.quizAdapter = new QuizAdapter(this, this.quizItems);
      QuizAdapter localQuizAdapter = this.quizAdapter;
      localQuizAdapter.hideAnswers();
      this.questionSpinner.setAdapter(this.quizAdapter);
      this.questionSpinner.setSelection(this.selectedIndex);
    }
  }

  final void updateConfirmState()
  {
    // Enabled only when a real question (not the last, custom entry) is selected and the trimmed
    // answer is non-empty.
    if ((this.quizItems.size() > 0) && (this.questionSpinner.getSelectedItemPosition() != -1 + this.quizItems.size())
        && (!TextUtils.isEmpty(this.answerInput.getText().toString().trim())))
      this.confirmButton.setEnabled(true);
    else
      this.confirmButton.setEnabled(false);
  }

  @Override
  public final void handle(PayRequestInfo requestInfo, BankPayRequest bankRequest)
  {
    // The base class handles types 5 and 14 first. Type 10 then clears the cached quiz key and
    // closes.
    super.handle(requestInfo, bankRequest);
    if (10 == requestInfo.getType())
    {
      String str = this.payState.accountId;
      WalletInfoManager.getQuizKey(str).clear();
      finish();
    }
  }

  @Override
  protected final void onErrorCode(String errorCode, CardInfoResponse response)
  {
    super.onErrorCode(errorCode, response);
    // The follow-up runs 300 ms later on the quiz handler.
    this.handler.postDelayed(new FinishRunnable(this), 300L);
  }

  @Override
  protected final void onAuthFail(String message)
  {
    super.onAuthFail(message);
    ToastUtil.showToast(this, StringResourceIds.hwpay_verify_password_fail);
  }

  @Override
  protected final void onAuthSuccess()
  {
    super.onAuthSuccess();
    String str = this.payState.accountId;
    verifyPayPassword(str, null, false);
  }

  @Override
  protected final void onPasswordVerified(String password, boolean isFingerprint)
  {
    super.onPasswordVerified(password, isFingerprint);
    // A fingerprint result goes to merchantId and is later sent as cardId. A password goes to
    // merchantName and becomes requestId.
    if (isFingerprint)
    {
      Logger.d("hwpaysdk", "pay by finger print", false);
      this.payState.merchantId = password;
    }
    else
    {
      Logger.d("hwpaysdk", "pay by pwd", false);
      this.payState.merchantName = password;
    }
  }

  @Override
  public void onBackPressed()
  {
    WalletInfoManager localWalletInfoManager = WalletInfoHolder.walletInfoManager;
    String str1 = this.payState.accountId;
    // Backing out asks for confirmation only when no-pass is enabled and no token is bound yet.
    if ((localWalletInfoManager.isNoPassEnabled(str1)) && (!WalletInfoManager.hasBindToken(str1)))
      showCancelDialog();
    else
      super.onBackPressed();
  }

  @Override
  public void onClick(View v)
  {
    if (ViewIds.confirm_btn == v.getId())
    {
      EditText localEditText = this.answerInput;
      PayUtils.hideKeyboard(this, localEditText);
      int i = this.questionSpinner.getSelectedItemPosition();
      // The last position is the custom entry, so nothing is sent for it.
      if (i != -1 + this.quizItems.size())
      {
        QuizItem localQuizItem = this.quizItems.get(i);
        String str1 = !TextUtils.isEmpty(localQuizItem.title) ? localQuizItem.title : "";
        String str2 = this.answerInput.getText().toString().trim();
        String str4 = getString(StringResourceIds.loading);
        showProgress(str4);
        if (this.consumerInfo == null)
          this.consumerInfo = new PayPassQuizParams(this.payState.accountId);
        // If consumerInfo is not PayPassQuizParams, this only logs and sends no request.
        BaseRequest localBaseRequest = this.consumerInfo;
        if (!(localBaseRequest instanceof PayPassQuizParams))
        {
          String str6 = localBaseRequest.getClass().getName();
          HwPayLog.log("paramsBase is not CInfoSetPwdOrQuiz.", 907118154, LogFormatter.format("SettingPayPassQuizActivity.setPayPassQuiz", str6), false);
        }
        else
        {
          String str8 = this.payState.accountId;
          ((PayPassQuizParams)this.consumerInfo).setFlag(WalletInfoHolder.walletInfoManager.isNoPassEnabled(str8));
          String str10 = this.payState.merchantId;
          if (!TextUtils.isEmpty(str10))
          {
            PayPassQuizParams localPayPassQuizParams1 = (PayPassQuizParams)this.consumerInfo;
            localPayPassQuizParams1.cardId = str10;
          }
          BaseRequest localBaseRequest2 = this.consumerInfo;
          String str12 = this.payState.merchantName;
          // An existing requestId, such as one decrypted from the intent, takes precedence over
          // the verified password.
          if ((TextUtils.isEmpty(localBaseRequest2.requestId)) && (!TextUtils.isEmpty(str12)))
            localBaseRequest2.requestId = str12;
          PayPassQuizParams localPayPassQuizParams2 = (PayPassQuizParams)this.consumerInfo;
          com.huawei.pay.server.model.QuizItem serverItem = new com.huawei.pay.server.model.QuizItem(str1, str2);
          // Replaces any earlier questions with exactly the one being saved.
          localPayPassQuizParams2.items = new ArrayList<>();
          localPayPassQuizParams2.items.add(serverItem);
          ServiceHolder serviceHolder = ServiceProvider.holder;
          PayPassQuizParams paramsBase = (PayPassQuizParams)this.consumerInfo;
          Handler handler = this.handler;
          if (handler == null)
          {
            HwPayLog.logInfo("setPasswdOrQuiz handler is null");
          }
          else if (paramsBase == null)
          {
            HwPayLog.logInfo("setPasswdOrQuiz paramsBase is null.");
            handler.sendMessage(handler.obtainMessage(1002, "1"));
          }
          else
          {
            Context appContextLocal = ContextHolder.getInstance().appContext;
            AccountInfo accountInfoVo = AccountManager2.findAccountInfo(paramsBase.deviceSn);
            if (accountInfoVo != null)
            {
              paramsBase.sign = accountInfoVo.serviceToken;
              // Falls back to the access token when the account's service token is empty.
              if (TextUtils.isEmpty(paramsBase.sign))
                paramsBase.sign = accountInfoVo.accessToken;
              paramsBase.requestType = accountInfoVo.siteId;
              paramsBase.sessionId = accountInfoVo.deviceType;
              paramsBase.deviceId = accountInfoVo.deviceId;
            }
            else
            {
              HwPayLog.logInfo("accountInfo is null.");
            }
            // The result arrives on the handler as 1001 on success or 1002 on failure.
            serviceHolder.service.updateConsumer(appContextLocal, paramsBase, new ConsumerInfoCallback(handler, 1001, 1002));
          }
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    updateOrientation();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without an account id there is nothing to configure, so the screen closes.
    if ((this.payState != null) && (!StringUtil.isEmpty(this.payState.accountId)))
    {
      setContentView(LayoutIds.setting_quiz_layout);
      if (WalletInfoManager.hasBindToken(this.payState.accountId))
        setTitleResource(StringResourceIds.pay_pass_quiz_change_title);
      else
        setTitleResource(StringResourceIds.pay_pass_quiz_setting_title);
      this.answerInput = ((EditText)findViewById(ViewIds.quiz_ans_input_txt));
      EditText localEditText = this.answerInput;
      InputFilter[] arrayOfInputFilter = this.answerFilters;
      localEditText.setFilters(arrayOfInputFilter);
      this.confirmButton = ((Button)findViewById(ViewIds.confirm_btn));
      this.bottomLayout = ((LinearLayout)findViewById(ViewIds.ll_bottom_btn_layout));
      this.confirmButton.setOnClickListener(this);
      Bundle localBundle = getIntent().getBundleExtra("intent_key_extras_bundle");
      if (localBundle != null)
      {
        // A nonzero value is a string resource id for the confirm button text. 0 keeps the
        // default.
        int k = localBundle.getInt("intent_key_type", 0);
        if (k != 0)
        {
          Button localButton = this.confirmButton;
          localButton.setText(k);
        }
      }
      this.questionSpinner = ((Spinner)findViewById(ViewIds.question_spinner));
      this.questionSpinner.setOnItemSelectedListener(this);
      this.questionSpinner.addOnLayoutChangeListener(new SpinnerLayoutListener(this));
      this.quizItems = new ArrayList<>();
      View localView = findViewById(ViewIds.question_spinner_layout);
      if (!WidgetBuilder.isEmui50())
        localView.setBackgroundResource(PayDrawableIds.btn_default_normal_emui);
      this.answerInput.addTextChangedListener(this.answerWatcher);
      // Starts with the button disabled, since no answer has been typed yet.
      updateConfirmState();
      this.quizList = SystemInfoUtil.getSecQuestions(this.mContext);
      // With no cached questions the list is fetched, and setupSpinner runs when message 18
      // arrives.
      if (PayUtils.isListEmpty(this.quizList))
      {
        String str4 = getString(StringResourceIds.loading);
        showProgress(str4);
        SettingPassQuizHandler localHandler = this.handler;
        SystemInfoUtil.querySystemInfo(localHandler, 18, 19);
      }
      else
      {
        setupSpinner();
      }
      updateOrientation();
      // Password verification is skipped only in a new-password flow that already has a requestId.
      if (!this.isNewPwd)
        requestQuiz();
      else if ((this.consumerInfo == null) || (TextUtils.isEmpty(this.consumerInfo.requestId)))
        requestQuiz();
    }
    else
    {
      finish();
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    if (parent == this.questionSpinner)
    {
      // Picking the custom entry restores the previous selection and opens the custom-question
      // dialog instead.
      if (position == -1 + this.quizItems.size())
      {
        this.questionSpinner.setSelection(this.selectedIndex);
        showDialogFragment(new AlertDialogFragment(new CustomQuizDialogListener(this)), "alert_dialog_quiz_custom");
      }
      else
      {
        // Leaving an inserted saved question removes it, so every later item shifts down by one.
        // Example: in [saved, q1, q2, custom], picking q2 at 2 leaves it at 1.
        if ((position != 0) && (this.quizItems.get(0).type == QuizItemType.TYPE_ITEM))
        {
          this.quizItems.remove(0);
          QuizAdapter localQuizAdapter1 = this.quizAdapter;
          localQuizAdapter1.setItems(this.quizItems);
          position--;
          this.questionSpinner.setSelection(position);
        }
        this.selectedIndex = position;
        QuizAdapter localQuizAdapter2 = this.quizAdapter;
        localQuizAdapter2.hideAnswers();
      }
      updateConfirmState();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0)
  {
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
