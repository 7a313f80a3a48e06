/*
 * Lets the user pick or write a security question, answer it and save it to the server. onCreate
 * builds the UI and loads the question list, either from the cache or through a query that replies
 * with message 18 or 19. It then asks for the pay password, unless a new-password flow already
 * carries one, and onPasswordVerified stores the result in payState. onClick packs the question,
 * answer and credentials into PayPassQuizParams and calls updateConsumer, whose callback posts
 * 1001 or 1002 to the handler. handleQuizMessage then updates the cached wallet data, and
 * handleResult dispatches the event and finishes.
 */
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
   * Limits answers to 64 characters plus QuizInputFilter's rules; the custom-question dialog
   * reuses the same array for its field.
   */
  InputFilter[] answerFilters = { new InputFilter.LengthFilter(64), new QuizInputFilter() };
  private Button confirmButton;
  /**
   * Position of the last real question chosen. It is restored when the user picks the custom
   * entry, so the spinner does not rest on that entry.
   */
  int selectedIndex = 0;
  QuizAdapter quizAdapter;
  /**
   * Spinner rows: an optional saved question at 0, then the preset questions, then the custom
   * entry last.
   */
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
        // Both outcomes reread the cached question list. Only 18 builds the spinner; 19 passes the
        // error object to checkServiceOverload.
        activity.quizList = SystemInfoUtil.getSecQuestions(activity.mContext);
        activity.setupSpinner();
        break;
      case 19:
        activity.dismissProgress();
        activity.quizList = SystemInfoUtil.getSecQuestions(activity.mContext);
        activity.checkServiceOverload(message.obj, "");
        break;
      case 1001:
      {
        activity.dismissProgress();
        // A payload that is not a ConsumerInfoResult is treated as a failure with code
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
          // flagValue 0 enables no-pass for the account and clears its cached quiz key.
          if (params.flagValue == 0)
          {
            WalletInfoHolder.walletInfoManager.enableNoPass(params.deviceSn);
            WalletInfoManager.getQuizKey(params.deviceSn).clear();
          }
          WalletInfoManager walletInfoManager = WalletInfoHolder.walletInfoManager;
          String accountId = params.deviceSn;
          ArrayList<com.huawei.pay.server.model.QuizItem> questions = params.items;
          // The saved questions are copied into the selected card's PayPassState, which is created
          // if absent. This happens only when the account is in the wallet cache and the list is
          // non-empty.
          if ((!TextUtils.isEmpty(accountId)) && (walletInfoManager.walletInfos.containsKey(accountId)) && (questions != null) && (questions.size() > 0))
          {
            BankCardList accountInfo = walletInfoManager.walletInfos.get(accountId);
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
   * Resets the remembered spinner position to the first row and returns that 0.
   */
  static int resetSelectedIndex(SettingPayPassQuizActivity activity)
  {
    activity.selectedIndex = 0;
    return 0;
  }

  private void requestQuiz()
  {
    verifyPayPassword(this.payState.accountId, null, false);
  }

  private void updateOrientation()
  {
    if (getResources().getBoolean(PayBoolRes.IsSupportOrientation))
    {
      View contentLayout = findViewById(ViewIds.settingquiz_layout);
      LayoutUtil.adaptContentLayout(this, (ViewGroup)contentLayout);
      LayoutUtil.adaptButtonLayout(this, this.bottomLayout);
    }
  }

  final void handleResult(BaseResult result)
  {
    if (result.isSuccess())
    {
      // Uses event code 5 for a new-password flow and 10 otherwise; the request carries isNewPwd
      // and the consumer requestId to the callback.
      PayEvent event = this.isNewPwd ? new PayEvent(this.mContext.getPackageName(), 5) : new PayEvent(this.mContext.getPackageName(), 10);
      BankPayRequest request = new BankPayRequest("0");
      request.setOptionalValue(this.isNewPwd, this.consumerInfo.requestId);
      CallbackDispatcher.dispatch(event, request);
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
    // Builds the adapter once: later calls do nothing while quizAdapter exists, and nothing
    // happens while the question list is empty.
    if ((this.quizAdapter == null) && (!PayUtils.isListEmpty(this.quizList)))
    {
      for (String question : this.quizList)
      {
        QuizItem questionItem = new QuizItem(question, question, QuizItemType.TYPE_CONTENT);
        this.quizItems.add(questionItem);
      }
      this.selectedIndex = 0;
      String savedQuestionText = com.huawei.pay.server.model.QuizItem.getQuizText(savedQuestion);
      // Example: list [A, B, C] with saved question B gives rows [A, B, C, custom] and
      // selectedIndex 1. A saved question X that is not in the list gives rows [X, A, B, C,
      // custom], with X as a TYPE_ITEM at 0 and selectedIndex 0.
      if (!TextUtils.isEmpty(savedQuestionText))
      {
        int savedIndex = this.quizList.indexOf(savedQuestionText);
        if (savedIndex == -1)
        {
          this.selectedIndex = 0;
          QuizItem savedItem = new QuizItem(savedQuestionText, savedQuestionText, QuizItemType.TYPE_ITEM);
          this.quizItems.add(0, savedItem);
        }
        else
        {
          this.selectedIndex = savedIndex;
        }
      }
      String customTitle = getString(StringResourceIds.hwpay_custom_quiz);
      String optionsText = getString(StringResourceIds.pay_pass_quiz_options);
      QuizItem customItem = new QuizItem(customTitle, optionsText, QuizItemType.TYPE_EMPTY);
      this.quizItems.add(customItem);
      this.quizAdapter = new QuizAdapter(this, this.quizItems);
      this.quizAdapter.hideAnswers();
      this.questionSpinner.setAdapter(this.quizAdapter);
      this.questionSpinner.setSelection(this.selectedIndex);
    }
  }

  final void updateConfirmState()
  {
    // Example: with five rows, position 4 is the custom entry, so the button stays disabled there
    // even when an answer is typed. A blank or whitespace-only answer also disables it.
    if ((this.quizItems.size() > 0) && (this.questionSpinner.getSelectedItemPosition() != -1 + this.quizItems.size())
        && (!TextUtils.isEmpty(this.answerInput.getText().toString().trim())))
      this.confirmButton.setEnabled(true);
    else
      this.confirmButton.setEnabled(false);
  }

  @Override
  public final void handle(PayRequestInfo requestInfo, BankPayRequest bankRequest)
  {
    // The base class first handles types 5 and 14; type 10 also clears the account's quiz key and
    // finishes.
    super.handle(requestInfo, bankRequest);
    if (10 == requestInfo.getType())
    {
      WalletInfoManager.getQuizKey(this.payState.accountId).clear();
      finish();
    }
  }

  @Override
  protected final void onErrorCode(String errorCode, CardInfoResponse response)
  {
    super.onErrorCode(errorCode, response);
    // FinishRunnable is posted on the handler with a 300 ms delay rather than run at once.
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
    // A successful authentication restarts pay-password verification for the same account.
    verifyPayPassword(this.payState.accountId, null, false);
  }

  @Override
  protected final void onPasswordVerified(String password, boolean isFingerprint)
  {
    super.onPasswordVerified(password, isFingerprint);
    // A fingerprint result goes to merchantId and a typed password goes to merchantName. onClick
    // later sends them as cardId and requestId, and the base handle returns merchantName on type
    // 5.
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
    WalletInfoManager walletInfoManager = WalletInfoHolder.walletInfoManager;
    String accountId = this.payState.accountId;
    // When no-pass is enabled but there is no bind token yet, back shows the cancel dialog instead
    // of leaving.
    if ((walletInfoManager.isNoPassEnabled(accountId)) && (!WalletInfoManager.hasBindToken(accountId)))
      showCancelDialog();
    else
      super.onBackPressed();
  }

  @Override
  public void onClick(View v)
  {
    if (ViewIds.confirm_btn == v.getId())
    {
      PayUtils.hideKeyboard(this, this.answerInput);
      int position = this.questionSpinner.getSelectedItemPosition();
      // The custom entry is not a question, so pressing confirm on it sends nothing.
      if (position != -1 + this.quizItems.size())
      {
        QuizItem selectedItem = this.quizItems.get(position);
        String question = !TextUtils.isEmpty(selectedItem.title) ? selectedItem.title : "";
        String answer = this.answerInput.getText().toString().trim();
        String loadingText = getString(StringResourceIds.loading);
        showProgress(loadingText);
        // If the intent brought no consumer info, a fresh PayPassQuizParams for the account is
        // created here.
        if (this.consumerInfo == null)
          this.consumerInfo = new PayPassQuizParams(this.payState.accountId);
        BaseRequest request = this.consumerInfo;
        if (!(request instanceof PayPassQuizParams))
        {
          String className = request.getClass().getName();
          HwPayLog.log("paramsBase is not CInfoSetPwdOrQuiz.", 907118154, LogFormatter.format("SettingPayPassQuizActivity.setPayPassQuiz", className), false);
        }
        else
        {
          // The flag sent reflects whether no-pass is currently enabled for the account.
          String accountId = this.payState.accountId;
          ((PayPassQuizParams)this.consumerInfo).setFlag(WalletInfoHolder.walletInfoManager.isNoPassEnabled(accountId));
          String fingerprintResult = this.payState.merchantId;
          if (!TextUtils.isEmpty(fingerprintResult))
          {
            PayPassQuizParams quizParams = (PayPassQuizParams)this.consumerInfo;
            quizParams.cardId = fingerprintResult;
          }
          BaseRequest quizRequest = this.consumerInfo;
          String verifiedPassword = this.payState.merchantName;
          // A requestId supplied by the caller takes precedence over the password verified on this
          // screen.
          if ((TextUtils.isEmpty(quizRequest.requestId)) && (!TextUtils.isEmpty(verifiedPassword)))
            quizRequest.requestId = verifiedPassword;
          PayPassQuizParams quizParams = (PayPassQuizParams)this.consumerInfo;
          com.huawei.pay.server.model.QuizItem serverItem = new com.huawei.pay.server.model.QuizItem(question, answer);
          // The item list is replaced, so exactly one question-answer pair is sent.
          quizParams.items = new ArrayList<>();
          quizParams.items.add(serverItem);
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
            Context appContext = ContextHolder.getInstance().appContext;
            AccountInfo accountInfo = AccountManager2.findAccountInfo(paramsBase.deviceSn);
            // Account credentials are copied onto the request; when the account is unknown the
            // request is sent without them.
            if (accountInfo != null)
            {
              paramsBase.sign = accountInfo.serviceToken;
              // Falls back to the access token when the account's service token is empty.
              if (TextUtils.isEmpty(paramsBase.sign))
                paramsBase.sign = accountInfo.accessToken;
              paramsBase.requestType = accountInfo.siteId;
              paramsBase.sessionId = accountInfo.deviceType;
              paramsBase.deviceId = accountInfo.deviceId;
            }
            else
            {
              HwPayLog.logInfo("accountInfo is null.");
            }
            // The callback routes success to message 1001 and failure to 1002 on this activity's
            // handler, where handleQuizMessage processes them.
            serviceHolder.service.updateConsumer(appContext, paramsBase, new ConsumerInfoCallback(handler, 1001, 1002));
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
    // Without an account id the screen finishes immediately.
    if ((this.payState != null) && (!StringUtil.isEmpty(this.payState.accountId)))
    {
      setContentView(LayoutIds.setting_quiz_layout);
      if (WalletInfoManager.hasBindToken(this.payState.accountId))
        setTitleResource(StringResourceIds.pay_pass_quiz_change_title);
      else
        setTitleResource(StringResourceIds.pay_pass_quiz_setting_title);
      this.answerInput = ((EditText)findViewById(ViewIds.quiz_ans_input_txt));
      this.answerInput.setFilters(this.answerFilters);
      this.confirmButton = ((Button)findViewById(ViewIds.confirm_btn));
      this.bottomLayout = ((LinearLayout)findViewById(ViewIds.ll_bottom_btn_layout));
      this.confirmButton.setOnClickListener(this);
      Bundle extrasBundle = getIntent().getBundleExtra("intent_key_extras_bundle");
      if (extrasBundle != null)
      {
        // A non-zero "intent_key_type" value is used as a string resource for the confirm button
        // label.
        int buttonTextRes = extrasBundle.getInt("intent_key_type", 0);
        if (buttonTextRes != 0)
        {
          this.confirmButton.setText(buttonTextRes);
        }
      }
      this.questionSpinner = ((Spinner)findViewById(ViewIds.question_spinner));
      this.questionSpinner.setOnItemSelectedListener(this);
      this.questionSpinner.addOnLayoutChangeListener(new SpinnerLayoutListener(this));
      this.quizItems = new ArrayList<>();
      View spinnerLayout = findViewById(ViewIds.question_spinner_layout);
      if (!WidgetBuilder.isEmui50())
        spinnerLayout.setBackgroundResource(PayDrawableIds.btn_default_normal_emui);
      this.answerInput.addTextChangedListener(this.answerWatcher);
      updateConfirmState();
      this.quizList = SystemInfoUtil.getSecQuestions(this.mContext);
      // An empty cached list triggers a system-info query with progress shown; the spinner is then
      // built when message 18 arrives.
      if (PayUtils.isListEmpty(this.quizList))
      {
        String loadingText = getString(StringResourceIds.loading);
        showProgress(loadingText);
        SystemInfoUtil.querySystemInfo(this.handler, 18, 19);
      }
      else
      {
        setupSpinner();
      }
      updateOrientation();
      // Password verification is skipped only in a new-password flow whose consumer info already
      // carries a requestId.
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
    // Dismisses the custom dialog if it is still showing when the activity is destroyed.
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    if (parent == this.questionSpinner)
    {
      // Picking the custom entry snaps the spinner back to the previous question and opens the
      // dialog for typing one.
      if (position == -1 + this.quizItems.size())
      {
        this.questionSpinner.setSelection(this.selectedIndex);
        showDialogFragment(new AlertDialogFragment(new CustomQuizDialogListener(this)), "alert_dialog_quiz_custom");
      }
      else
      {
        // Choosing any other row drops the saved TYPE_ITEM question at 0, so positions shift down
        // by one. Example: with rows [X, A, B, C, custom], picking B at 2 removes X and reselects
        // B at 1.
        if ((position != 0) && (this.quizItems.get(0).type == QuizItemType.TYPE_ITEM))
        {
          this.quizItems.remove(0);
          this.quizAdapter.setItems(this.quizItems);
          position--;
          this.questionSpinner.setSelection(position);
        }
        this.selectedIndex = position;
        this.quizAdapter.hideAnswers();
      }
      updateConfirmState();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
