/*
 * Lets a user recover the payment password by answering the account's stored question. onCreate
 * loads the question from getTimeInfo, and onClick checks the answer through
 * VerifyPwdOrQuizHelper, which reports back to handler with codes 1011 and 1012. handleQuizMessage
 * either builds the TokenQueryRequest for VerifySmsActivity or handles the failure code, which can
 * be a relogin, a field error or the start of the lock timer. lockListener is registered on
 * lockMonitor only between onResume and onPause, and onPause also takes down lockDialog.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.VerifyPwdOrQuizHelper;
import com.huawei.pay.bankinfo.CardUpdateHelper;
import com.huawei.pay.bankinfo.QuizVerifyListener;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.timer.Listener;
import com.huawei.pay.timer.PasswordLockManager;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;

/**
 * Forgot-password screen. A correct answer to the account's stored question continues to SMS
 * verification with ResetPassParams. A lock reply starts the PasswordLockManager countdown.
 */
public class RetrievePassByQuizActivity extends SecuritySettingsBaseActivity implements View.OnClickListener {

    /**
     * 锁定监听器
     */
    public PasswordLockManager lockMonitor;
    TextView quizQuestionText;
    EditText quizAnswerInput;
    private Button nextStepButton;

    /**
     * Target of the 1011 and 1012 messages from VerifyPwdOrQuizHelper.
     */
    private RetrievePassQuizHandler handler = new RetrievePassQuizHandler(this);
    /**
     * Non-null while a lock dialog is attached. It is restored in onAttachFragment and nulled in
     * onPause, and showLockDialog uses it to choose between updating the text and creating the
     * dialog.
     */
    AlertDialogFragment lockDialog;
    /**
     * Assigned by QuizLockedDialogListener.configure when the dialog content is built.
     */
    TextView dialogMessageView;
    /**
     * Added to lockMonitor in onResume and removed in onPause.
     */
    Listener lockListener = new QuizLockListener(this);

    // Handles the quiz verification result: 1011 on success, 1012 on failure.
    void handleQuizMessage(Message msg) {
        if (msg.what == 1011) {
            dismissProgress();
            // The existing consumerInfo is replaced by a fresh TokenQueryRequest bound to the
            // account.
            consumerInfo = new TokenQueryRequest();
            consumerInfo.deviceSn = payState.accountId;
            if (!(consumerInfo instanceof TokenQueryRequest)) {
                HwPayLog.logInfo("paramsBase is not CInfoResetPwd.");
            } else {
                TokenQueryRequest params = (TokenQueryRequest) consumerInfo;
                // The question travels in signAlgo and the answer in signVersion. verifyType "SMS"
                // makes PayPassConfirmActivity call queryConsumerByToken later.
                params.appId = payState.userId;
                params.verifyType = "SMS";
                params.signAlgo = quizQuestionText.getText().toString();
                params.signVersion = quizAnswerInput.getText().toString();
                Intent intent = new Intent(this, VerifySmsActivity.class);
                PayParamsCipher.encryptInitParams(intent, payState);
                putConsumerInfo(intent, consumerInfo);
                startActivity(intent);
            }
        } else if (msg.what == 1012) {
            dismissProgress();
            // A failure whose obj is not a BaseResult, such as the "1" posted by onClick, only
            // dismisses the progress.
            if (msg.obj != null && msg.obj instanceof BaseResult) {
                BaseResult response = (BaseResult) msg.obj;
                if ("client10007".equals(response.returnCode)) {
                    PayLoginHelper.relogin(this);
                } else if ("900235".equals(response.returnCode)) {
                    String errorMessage = ErrorMessages.getPasswordErrorMessage(getApplicationContext(), response);
                    quizAnswerInput.setError(errorMessage);
                } else if ("9000246".equals(response.returnCode)) {
                    if (lockMonitor != null) {
                        // lockSeconds is turned into milliseconds as a long, so 300 becomes
                        // 300000L and a large value cannot overflow int arithmetic.
                        lockMonitor.startTimer(response.lockSeconds * 1000L);
                    }
                } else {
                    String errorMessage = ErrorMessages.getErrorMessage(getApplicationContext(), (BaseResult2) response);
                    quizAnswerInput.setError(errorMessage);
                }
            }
        }
    }

    // Shows the quiz locked dialog, or updates its message if it is already shown.
    void showLockDialog(SpannableString message) {
        // Once the dialog exists, repeated calls only replace its text.
        if (lockDialog != null) {
            if (dialogMessageView != null) {
                dialogMessageView.setText(message);
            }
        } else {
            lockDialog = new AlertDialogFragment(new QuizLockedDialogListener(this, message));
            // Committed while allowing state loss so that it does not throw after the activity
            // state is saved. No transaction is made when the activity is finishing.
            if (!isFinishing()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(lockDialog, "alert_dialog_quiz_locked");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void updateLayoutForOrientation() {
        // Layout adaptation runs only when the IsSupportOrientation resource is true.
        boolean isSupportOrientation = getResources().getBoolean(
                PayBoolRes.IsSupportOrientation);
        if (isSupportOrientation) {
            LayoutUtil.adaptContentLayout(this, (LinearLayout) findViewById(ViewIds.retrieve_password_rootview));
            LayoutUtil.adaptButtonLayout(this, (LinearLayout) findViewById(ViewIds.retrieve_password_btnlayout));
        }
    }

    final void updateNextButtonState() {
        if (nextStepButton != null) {
            // An answer of only spaces counts as empty and keeps the button disabled. onCreate
            // calls this once to set the starting state.
            boolean isValid = !TextUtils.isEmpty(quizAnswerInput.getText().toString().trim());
            if (isValid) {
                nextStepButton.setEnabled(true);
            } else {
                nextStepButton.setEnabled(false);
            }
        }
    }

    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest result) {
        super.handle(requestInfo, result);
        // Only type 9 closes the screen, the type PayPassConfirmActivity dispatches for a
        // TokenQueryRequest.
        if (9 == requestInfo.getType()) {
            finish();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation, a restored dialog fragment is picked up here, so showLockDialog
        // updates it instead of adding a second one.
        if (fragment instanceof AlertDialogFragment) {
            lockDialog = (AlertDialogFragment) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.next_step_btn) {
            // Clears the previous error before a new attempt.
            quizAnswerInput.setError(null);
            showProgress(getString(StringResourceIds.loading));
            VerifyPwdOrQuizHelper verifier = new VerifyPwdOrQuizHelper(handler, 1011, 1012);
            String accountId = payState.accountId;
            String question = quizQuestionText.getText().toString();
            String answer = quizAnswerInput.getText().toString();
            if (verifier.mHandler == null) {
                HwPayLog.logInfo("verifyQuiz handler is null");
            } else if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(question)
                    || TextUtils.isEmpty(answer)) {
                HwPayLog.logInfo("verifyQuiz params has null.");
                verifier.mHandler.sendMessage(verifier.mHandler.obtainMessage(verifier.failWhat, "1"));
            } else if (PayChannelManagerHolder.channelManager.isUnsigned("com.huawei.wallet")) {
                Logger.d("hwpaysdk", "verifyQuiz no hw sdk key", false);
                CardUpdateHelper.requestWithListener(new QuizVerifyListener(verifier, accountId, question, answer));
            } else {
                verifier.verifyQuiz(accountId, question, answer);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without payState or an accountId the screen closes before any view is set.
        if (payState == null || StringUtil.isEmpty(payState.accountId)) {
            finish();
        } else {
            // The lock manager is keyed by account, so each account has its own quiz lock.
            lockMonitor = WalletInfoManager.getQuizKey(payState.accountId);
            setContentView(LayoutIds.setting_retrieve_pass_by_quiz_layout);
            setTitleResource(StringResourceIds.hwpay_forgot_pay_pass_title);

            quizQuestionText = (TextView) findViewById(ViewIds.quiz_question_txt);
            quizAnswerInput = (EditText) findViewById(ViewIds.quiz_input_txt);
            nextStepButton = (Button) findViewById(ViewIds.next_step_btn);

            nextStepButton.setOnClickListener(this);

            TextView textView = quizQuestionText;
            QuizItem quizItem = WalletInfoHolder.walletInfoManager.getTimeInfo(payState.accountId);
            // With no QuizItem the question is blank, and onClick then fails the empty-question
            // check.
            textView.setText(quizItem != null ? quizItem.quiz : "");
            updateLayoutForOrientation();

            quizAnswerInput.addTextChangedListener(new QuizTextWatcher(this));
            updateNextButtonState();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the listener while the screen is paused. The dialog is dismissed, removed and
        // nulled so that showLockDialog builds a fresh one after resume.
        if (lockMonitor != null) {
            lockMonitor.removeListener(lockListener);
        }
        if (lockDialog != null) {
            lockDialog.dismissAllowingStateLoss();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(lockDialog);
            transaction.commitAllowingStateLoss();
            lockDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lockMonitor != null) {
            lockMonitor.addListener(lockListener);
        }
    }

}
