/*
 * Runs the payment confirmation dialog. It shows the account, amount and pay channel, then
 * collects a six-digit password on a custom keyboard, runs fingerprint identification, or offers a
 * plain pay or confirm button, and reports the result to the host activity's PayCallback.
 * bindPayInfo fills the texts and calls updateViewState, which picks one of five page modes for
 * switchPageMode. adjustKeyBoardLayout then switches between the portrait dialog and the landscape
 * or small-screen layout. Fingerprint results and lockout countdowns arrive as messages on the
 * shared PayFragmentHandler, and handleFragmentMessage turns them into icon, tip and retry
 * changes. onPause/onResume and onCreateView/onDestroyView pair up to detach and reattach
 * listeners and the fingerprint session.
 */
package com.huawei.pay.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.R;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.model.FingerprintInfo;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.timer.Listener;
import com.huawei.pay.timer.PasswordLockManager;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.setting.security.ForgotPayPassActivity;
import com.huawei.pay.ui.widget.HwPayKeyBoardView;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountChangeListener2;
import com.huawei.wallet.logic.account.AccountManager2;

import java.util.Locale;

/**
 * payParams is read throughout and must be set before any view is bound. onCreateView sets it from
 * the fragment arguments before it calls bindPayInfo.
 */
public final class PayPasswordFragment extends PayBaseFragment implements View.OnClickListener {
    TextView payAccountText;
    private AccountChangeListener2 accountListener;
    PayCallback dialogListener;
    /**
     * onClick checks this first, and while it is false every click routed to this fragment is
     * ignored. It is public and nothing in this class changes it from true.
     */
    public boolean clickEnabled = true;
    /**
     * Holds the digits typed so far. Only its length is read here, to decide how many of the six
     * password cells look filled. clearInputBuffer empties it.
     */
    StringBuilder inputBuffer = new StringBuilder();
    private int currentOrientation;
    private LinearLayout fingerPasswordLayout;
    ImageView fingerPrintImage;
    private TextView fingerTipsText;
    private LinearLayout fingerTipsLayout;
    /**
     * Set by startFingerPrintAuth and cleared when the user switches to password entry.
     * updateViewState, onPause, onResume and onHiddenChanged read it to decide whether fingerprint
     * mode is shown and restarted.
     */
    private boolean fingerPrintAuthStarted = false;
    /**
     * Holds the six cells of one input row; the landscape array holds the other row.
     * refreshPasswordViews paints both rows so they stay in step whichever layout is visible.
     */
    private TextView[] portraitPasswordViews = new TextView[6];
    private TextView[] landscapePasswordViews = new TextView[6];
    /**
     * Currency unit that prefixes the amount text. It is loaded once in onCreate.
     */
    private String unitText = "";
    private LinearLayout payButtonLayout;
    private LinearLayout confirmButtonLayout;
    /**
     * The one handler for all UI updates in this fragment. onPause removes codes 1 to 4, and the
     * fingerprint restart code when fingerprint mode is active, so no stale update reaches a
     * paused view.
     */
    PayFragmentHandler handler = new PayFragmentHandler(this);
    /**
     * Set only in onConfigurationChanged, and true when the screen is under 400 dp high. Small
     * screens use the landscape keyboard placement even in portrait.
     */
    private boolean isSmallScreen = false;
    private LinearLayout forgetErrorLayout;
    private LinearLayout payPasswordLayout;
    private LinearLayout switchPasswordLayout;
    private RelativeLayout payLayout;
    private RelativeLayout landscapeLayout;
    public HwPayKeyBoardView keyBoardView;
    private TextView noNeedPasswordText;
    TextView usePasswordNote;
    private TextView inputTipsText;
    private ProgressBar loadingProgress;
    private LinearLayout inputTipsLayout;
    private ImageView cancelIcon;
    TextView securePaymentText;
    private TextView productAmountText;
    private RelativeLayout payChannelLayout;
    private TextView channelNameText;
    private TextView combinationPayTypeText;
    private Button payButton;
    private TextView phoneBillAmountText;
    private Button confirmButton;
    /**
     * Locale captured in onCreate. onConfigurationChanged rebinds the pay texts when the current
     * locale differs from it.
     */
    private Locale mLocale;
    /**
     * Lock source for the account's password. It is looked up in onCreateView only when an account
     * id is present and stays null otherwise, so onPause and onResume null-check it.
     */
    public PasswordLockManager paymentStateSource;
    /**
     * Added to paymentStateSource in onResume and removed in onPause, so it only gets lock-time
     * updates while the fragment is in the foreground.
     */
    Listener stateListener = new LockTimeListener(this);

    /**
     * Looks up the six cells under one included layout and paints them for the current input
     * length. onCreateView calls it once for each orientation's row. A null target array is
     * skipped.
     */
    private void bindPasswordViews(View sourceView, TextView[] des) {
        if (des == null) {
            return;
        }

        des[0] = (TextView) sourceView.findViewById(R.id.password_n1);
        des[1] = (TextView) sourceView.findViewById(R.id.password_n2);
        des[2] = (TextView) sourceView.findViewById(R.id.password_n3);
        des[3] = (TextView) sourceView.findViewById(R.id.password_n4);
        des[4] = (TextView) sourceView.findViewById(R.id.password_n5);
        des[5] = (TextView) sourceView.findViewById(R.id.password_n6);

        updatePasswordViews(des);
    }

    /**
     * Dispatches handler messages. Codes 1 to 4 change the fingerprint area, so they do nothing
     * once the fragment is no longer added, because they need resources and views. The
     * account-name, fingerprint-restart and submit codes have no such check.
     */
    static void handleFragmentMessage(PayPasswordFragment fragment, Message msg) {
        switch (msg.what) {
            case 1:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("payfragment is not added to Activty when update num view");
                    break;
                }
                // A new failure replaces any pending failure or reset message, so two tip updates
                // cannot interleave.
                fragment.handler.removeMessages(1);
                fragment.handler.removeMessages(4);
                // Example: failedNum 2 shows the error icon and the plural no-match tip for 2. One
                // second later, message 4 with payload 1 restores the normal icon but keeps the
                // tip. The sensor is restarted after 200 ms.
                if (msg.obj != null && msg.obj instanceof Integer) {
                    int failedNum = (Integer) msg.obj;
                    String tips = fragment.getResources().getQuantityString(
                            R.plurals.hwpay_finger_print_nomatch, failedNum, Integer.valueOf(failedNum));
                    fragment.fingerPrintImage.setImageResource(R.drawable.huaweipay_payresult_error);
                    fragment.fingerPrintImage.setAlpha(255);
                    fragment.showTips(tips, true);
                    fragment.usePasswordNote.setVisibility(View.VISIBLE);
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(4, Integer.valueOf(1)), 1000L);
                    fragment.postCreateFingerPrint(200L);
                }
                break;
            case 2:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("payfragment is not added to Activty when update time view");
                    break;
                }
                fragment.handler.removeMessages(1);
                fragment.handler.removeMessages(4);
                // remainTime is in milliseconds and is shown in whole seconds, truncated. For 3500
                // the tip shows 3, then 2500 shows 2, 1500 shows 1 and 500 shows 0. The next
                // value, -500, ends the countdown.
                if (msg.obj != null && msg.obj instanceof Long) {
                    long remainTime = (Long) msg.obj;
                    String tips = fragment.getResources().getQuantityString(
                            R.plurals.hwpay_finger_print_freeze, (int) (remainTime / 1000L),
                            Integer.valueOf((int) (remainTime / 1000L)));
                    fragment.fingerPrintImage.setImageResource(R.drawable.ic_fingerprint_normal);
                    // Alpha 76 dims the normal icon while identification is locked out. Every
                    // other branch sets it back to 255.
                    fragment.fingerPrintImage.setAlpha(76);
                    fragment.showTips(tips, true);
                    fragment.usePasswordNote.setVisibility(View.VISIBLE);
                    long nextTime = remainTime - 1000L;
                    if (nextTime >= 0L) {
                        // count down the freeze time once per second
                        fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(2, Long.valueOf(nextTime)),
                                1000L);
                    } else {
                        // When the countdown ends, the icon and tips are reset after one second
                        // and identification restarts at the same moment.
                        fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(4), 1000L);
                        fragment.postCreateFingerPrint(1000L);
                    }
                }
                break;
            case 3:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("payfragment is not added to Activty when update success view");
                    break;
                }
                // Success only updates the icon and tip and hides the use-password note. Nothing
                // in this branch submits the payment.
                fragment.fingerPrintImage.setImageResource(R.drawable.huaweipay_payresult_success);
                fragment.fingerPrintImage.setAlpha(255);
                fragment.showTips(fragment.getString(R.string.hwpay_finger_print_success), false);
                fragment.usePasswordNote.setVisibility(View.GONE);
                break;
            case 4:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("payfragment is not added to Activty when update init view");
                    break;
                }
                fragment.handler.removeMessages(4);
                fragment.fingerPrintImage.setImageResource(R.drawable.ic_fingerprint_normal);
                fragment.fingerPrintImage.setAlpha(255);
                // Tips are cleared when obj is null or is an Integer other than 1. An Integer 1,
                // as sent by the failure branch, or any non-Integer payload keeps the failure tip
                // and only resets the icon.
                boolean clearTips = !(msg.obj != null
                        && (!(msg.obj instanceof Integer) || ((Integer) msg.obj).intValue() == 1));
                if (clearTips) {
                    fragment.showTips("", false);
                    fragment.usePasswordNote.setVisibility(View.GONE);
                }
                break;
            case 4046: {
                // Passes an empty name when the payload is missing or is not a String.
                String account = msg.obj != null && msg.obj instanceof String ? msg.obj.toString() : "";
                PayLoginHelper.showAccountName(fragment.getActivity().getApplicationContext(),
                        fragment.payAccountText, account);
                break;
            }
            case 20141117:
                Logger.d("hwpaysdk", "HANDLER_EVENT_CREATE_FINGERPRINT", false);
                // Opens the fingerprint session only when authManager is null, then restarts
                // identification. Every postCreateFingerPrint call ends up on this path.
                if (FingerprintAuth.getInstance().authManager == null) {
                    FingerprintAuth.getInstance().openFingerprint();
                }
                fragment.startFingerPrintAuth();
                break;
            case 20150127:
                // Drops any other queued submit message, so a burst of submit requests leads to
                // one submitPayment call.
                fragment.handler.removeMessages(20150127);
                fragment.submitPayment();
                break;
            default:
                break;
        }
    }

    /**
     * Sorts a failed identification by the failure count from FingerprintAuth. A positive count
     * means retries remain. Zero means the sensor is locked, and a countdown starts if time
     * remains. A negative count restarts identification after 200 ms, shakes the title text and
     * shows the use-password note. With showFailure false, a positive count becomes a silent reset
     * through message 4.
     */
    static void onFingerprintFailed(PayPasswordFragment fragment, boolean showFailure) {
        int failedNum = FingerprintAuth.getInstance().getFailedNum();
        if (failedNum > 0) {
            Logger.d("hwpaysdk", "FingerPrintManager getFailedNum : " + failedNum, false);
            if (!showFailure) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(4));
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(1, Integer.valueOf(failedNum)));
                shakeView(fragment.fingerPrintImage);
            }
        } else if (failedNum == 0) {
            long failedTime = FingerprintAuth.getInstance().getRemainingTime();
            Logger.d("hwpaysdk", "FingerPrintManager getFailedTime : " + failedTime, false);
            // With zero failures left and no remaining lock time, no message is sent and
            // identification is not restarted here.
            if (failedTime > 0L) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(2, Long.valueOf(failedTime)));
            }
        } else {
            fragment.postCreateFingerPrint(200L);
            shakeView(fragment.securePaymentText);
            fragment.usePasswordNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills cells from the left: the first num cells get the password_normal background and the
     * rest are cleared. Example: length 2 fills cells 0 and 1 and clears 5, 4, 3 and 2. A length
     * of six or more fills all six, so extra digits never index past the array.
     */
    private void updatePasswordViews(TextView[] views) {
        int num = inputBuffer.length();

        if (num <= 0) {
            for (int i = 0; i < 6; i++) {
                views[i].setBackgroundDrawable(null);
            }
            return;
        }

        if (num >= 6) {
            Drawable drawable = getResources().getDrawable(R.drawable.password_normal);
            for (int i = 0; i < 6; i++) {
                views[i].setBackgroundDrawable(drawable);
            }
            return;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.password_normal);
        for (int i = 0; i < num; i++) {
            views[i].setBackgroundDrawable(drawable);
        }

        int pos = 5;
        while (pos > num - 1) {
            views[pos].setBackgroundDrawable(null);
            pos--;
        }
    }

    /**
     * Sets section visibility for one page mode, then relays the layout. Mode 4 is the
     * confirm-only page, 1 is password entry, 2 is fingerprint, 5 is the still-pay confirm page.
     * Any other value, 3 in practice, shows the no-password pay button. Every branch hides the
     * keyboard except mode 1, which only shows it in portrait on a normal screen and otherwise
     * leaves it as it was.
     */
    private void switchPageMode(int mode) {
        if (4 == mode) {
            fingerPasswordLayout.setVisibility(View.GONE);
            fingerTipsLayout.setVisibility(View.GONE);
            forgetErrorLayout.setVisibility(View.GONE);
            payButtonLayout.setVisibility(View.GONE);

            confirmButtonLayout.setVisibility(View.VISIBLE);
            confirmButton.setText(getString(R.string.huaweipay_check_ok));
            payPasswordLayout.setVisibility(View.GONE);
            keyBoardView.setVisibility(View.GONE);
            switchPasswordLayout.setVisibility(View.GONE);
            securePaymentText.setText(R.string.huaweipay_secure_payment_static);
        } else if (1 == mode) {
            fingerPasswordLayout.setVisibility(View.GONE);
            fingerTipsLayout.setVisibility(View.GONE);
            forgetErrorLayout.setVisibility(View.VISIBLE);
            payButtonLayout.setVisibility(View.GONE);
            confirmButtonLayout.setVisibility(View.GONE);
            payPasswordLayout.setVisibility(View.VISIBLE);
            // In landscape or on a small screen the keyboard stays hidden until the user taps the
            // password row, which onClick handles.
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && !isSmallScreen) {
                keyBoardView.setVisibility(View.VISIBLE);
            }
            switchPasswordLayout.setVisibility(View.GONE);
            securePaymentText.setText(R.string.huaweipay_secure_pay_pass_static);
        } else if (2 == mode) {
            fingerPasswordLayout.setVisibility(View.VISIBLE);
            fingerTipsLayout.setVisibility(View.VISIBLE);
            // Fingerprint mode starts with an empty tip, which also hides the tip text.
            showTips("", false);

            forgetErrorLayout.setVisibility(View.GONE);
            payButtonLayout.setVisibility(View.GONE);
            confirmButtonLayout.setVisibility(View.GONE);
            payPasswordLayout.setVisibility(View.GONE);
            keyBoardView.setVisibility(View.GONE);
            switchPasswordLayout.setVisibility(View.VISIBLE);
            securePaymentText.setText(R.string.hwpay_finger_print_payment);
        } else if (5 == mode) {
            // still pay
            fingerPasswordLayout.setVisibility(View.GONE);
            fingerTipsLayout.setVisibility(View.GONE);
            forgetErrorLayout.setVisibility(View.GONE);
            payButtonLayout.setVisibility(View.GONE);

            confirmButtonLayout.setVisibility(View.VISIBLE);
            confirmButton.setText(buildCombinationPayText());
            payPasswordLayout.setVisibility(View.GONE);
            keyBoardView.setVisibility(View.GONE);
            switchPasswordLayout.setVisibility(View.GONE);
            securePaymentText.setText(R.string.huaweipay_secure_payment_static);
        } else {
            fingerPasswordLayout.setVisibility(View.GONE);
            fingerTipsLayout.setVisibility(View.GONE);
            forgetErrorLayout.setVisibility(View.GONE);
            payButtonLayout.setVisibility(View.VISIBLE);
            confirmButtonLayout.setVisibility(View.GONE);
            payPasswordLayout.setVisibility(View.GONE);
            keyBoardView.setVisibility(View.GONE);
            switchPasswordLayout.setVisibility(View.GONE);
            // The limit defaults to 1000 and is shown divided by 100 in whole numbers, so the
            // default reads as 10 in the hint.
            long noPassLimit = PayPrefs.getInstance(getActivity()).getLong("no_pass_limit", 1000L);
            noNeedPasswordText.setText(getResources()
                    .getString(R.string.huaweipay_no_need_password_hint, noPassLimit / 100));
            securePaymentText.setText(R.string.huaweipay_secure_payment_static);
        }

        // Relayout runs last because which of the two layouts appears depends on the keyboard
        // visibility set just above.
        adjustKeyBoardLayout();
    }

    /**
     * Static helper that schedules a fingerprint restart after 200 ms, the same delay used after a
     * failure.
     */
    static void restartFingerPrint(PayPasswordFragment fragment) {
        fragment.postCreateFingerPrint(200L);
    }

    /**
     * Shows a coloured fingerprint tip, or hides the tip view when msg is empty. isHttpCmd only
     * picks the colour: true gives the tip colour used for failures and lockouts, false the
     * primary colour used for success. Visibility is switched only when it actually changes.
     */
    final void showTips(String msg, boolean isHttpCmd) {
        if (null == fingerTipsText) {
            HwPayLog.logInfo("mTipsView is null.");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            fingerTipsText.setText("");
            if (View.VISIBLE == fingerTipsText.getVisibility()) {
                fingerTipsText.setVisibility(View.GONE);
            }

        } else {

            SpannableString span = new SpannableString(msg);
            if (isHttpCmd) {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.finger_tips_txt_color)),
                        0, msg.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primarycolor)), 0,
                        msg.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            fingerTipsText.setText(span);
            if (View.GONE == fingerTipsText.getVisibility()) {
                fingerTipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Repaints both cell rows, so the hidden row already matches the input length if a rotation
     * makes it visible.
     */
    final void refreshPasswordViews() {
        updatePasswordViews(landscapePasswordViews);
        updatePasswordViews(portraitPasswordViews);
    }

    /**
     * Switches the tip area to a loading state, then hands the host the password, any fingerprint
     * token and the selected pay type through onPayConfirm. In landscape or on a small screen the
     * keyboard covers the dialog, so it is hidden first. Without a host listener only the loading
     * state is shown.
     */
    final void submitPayment() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || isSmallScreen) {
            hideKeyBoard();
        }
        showInputTips(getString(R.string.loading), true);
        if (dialogListener != null) {
            dialogListener.onPayConfirm(payParams.payPassword, payParams.fingerprintToken,
                    payParams.getPayInfo().payType);
            // The fingerprint token is cleared after it has been handed on, so a later submit
            // passes null as the token.
            payParams.fingerprintToken = null;
        }
    }

    /**
     * Builds the confirm-button text for a combined payment from combinationInfo.payType. -1 gives
     * the still-pay text and 20 the balance label. 16 or 4 give a card label: a new-card label
     * without card info, otherwise bank name, debit or credit, and last four digits. 5 and 17 give
     * two further channel labels, and any other type leaves the text empty. combinationInfo must
     * be non-null. The amount comes from getCombinationTime.
     */
    private SpannableStringBuilder buildCombinationPayText() {
        MyPayType type = payParams.getPayInfo();
        Context context = getActivity();
        String combinationPayTypeText = "";
        if (context != null) {
            boolean isCardPayType = type.combinationInfo.payType == 16 ||
                    type.combinationInfo.payType == 4;
            if (type.combinationInfo.payType == -1) {
                combinationPayTypeText = context.getString(R.string.combination_pay_still_pay,
                        AmountUtil.formatAmount(type.getCombinationTime()));
            } else if (type.combinationInfo.payType == 20) {
                combinationPayTypeText = context.getString(R.string.combination_pay_others_pay,
                        context.getString(R.string.paytype_balance), AmountUtil.formatAmount(type.getCombinationTime()));
            } else if (isCardPayType) {
                if (type.combinationInfo.bankCardInfo == null) {
                    combinationPayTypeText = context.getString(R.string.combination_pay_others_pay,
                            context.getString(R.string.huaweipay_new_credit_card),
                            AmountUtil.formatAmount(type.getCombinationTime()));
                } else {
                    String bankName = type.combinationInfo.bankCardInfo.bankName;
                    String lastFourNum = StringUtil.getLastFour(type.combinationInfo.bankCardInfo.cardNo);
                    String cardInfo = type.combinationInfo.bankCardInfo.isDebit()
                            ? context.getString(R.string.hwpay_debit_card_paytype, bankName, lastFourNum)
                            : context.getString(R.string.hwpay_credit_card_paytype, bankName, lastFourNum);
                    combinationPayTypeText = context.getString(R.string.combination_pay_others_pay,
                            cardInfo, AmountUtil.formatAmount(type.getCombinationTime()));
                }
            } else if (type.combinationInfo.payType == 5) {
                combinationPayTypeText = context.getString(R.string.combination_pay_others_pay,
                        context.getString(R.string.paytype_alipay), AmountUtil.formatAmount(type.getCombinationTime()));
            } else if (type.combinationInfo.payType == 17) {
                combinationPayTypeText = context.getString(R.string.combination_pay_others_pay,
                        context.getString(R.string.combination_pay_wechat), AmountUtil.formatAmount(type.getCombinationTime()));
            }
        }

        // The colour span runs from the last occurrence of the unit string to the end of the text,
        // so the unit and what follows it get the amount colour.
        SpannableStringBuilder style = new SpannableStringBuilder(combinationPayTypeText);
        int idx = combinationPayTypeText.lastIndexOf(getString(R.string.huaweipay_unit));
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.paydialog_phonebill_amount_color)), idx,
                combinationPayTypeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Builds the channel line from the account's balance as returned by the wallet manager. Like
     * buildCombinationPayText, it colours the text from the last unit string to the end.
     */
    private SpannableStringBuilder buildHcoinPayText() {
        // hcoin count
        String coinCount = AmountUtil.formatAmount((WalletInfoHolder.walletInfoManager.getBalance(payParams.accountId)));

        // full text
        String channelTxt = getString(R.string.combination_pay_hcoins_pay, coinCount);
        SpannableStringBuilder style = new SpannableStringBuilder(channelTxt);
        int idx = channelTxt.lastIndexOf(getString(R.string.huaweipay_unit));
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.paydialog_phonebill_amount_color)), idx,
                channelTxt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Chooses the page mode in priority order. Still-pay comes first. Next is a phone-bill payment
     * (type 23) with no default card, which only needs confirming. Then no-password payment, and
     * finally fingerprint if identification was started, or password entry otherwise.
     */
    private void updateViewState() {
        if (isStillPayMode()) {
            switchPageMode(5);
        } else if (payParams.getPayInfo().payType == 23 &&
                WalletInfoHolder.walletInfoManager.getFirstDefaultCard(payParams.accountId) == null) {
            switchPageMode(4);
        } else {
            if (!isPasswordRequired()) {
                switchPageMode(3);
            } else {
                if (fingerPrintAuthStarted) {
                    switchPageMode(2);
                } else {
                    switchPageMode(1);
                }
            }
        }
    }

    /**
     * Still-pay means a combined payment whose second part has payType -1. A payment without
     * combinationInfo is never still-pay.
     */
    private boolean isStillPayMode() {
        MyPayType type = payParams.getPayInfo();
        return type.combinationInfo != null && type.combinationInfo.payType == -1;
    }

    /**
     * A password is required whenever no-password payment is unavailable, and also for a combined
     * payment with a new card even when no-password payment is allowed.
     */
    private boolean isPasswordRequired() {
        return !(PayRequest.isNoPassAvailable(payParams))
                || MyPayType.isCombinationNewCardPayType(payParams.getPayInfo());
    }

    /**
     * Chooses between the two layouts from orientation, screen size and keyboard visibility. In
     * landscape or on a small screen, a visible keyboard is pinned to the bottom and the landscape
     * layout replaces the dialog. Otherwise the dialog shows, with its first child sized to the
     * dialog width and centred. In portrait the dialog always shows, and the keyboard loses its
     * bottom rule.
     */
    final void adjustKeyBoardLayout() {
        boolean isKeyBoardShow = (View.VISIBLE == keyBoardView.getVisibility()) ? true : false;
        // The keyboard must sit in a RelativeLayout, because its params are cast to
        // RelativeLayout.LayoutParams and then changed in place.
        LayoutParams keyboardParams = (LayoutParams) keyBoardView.getLayoutParams();
        LayoutParams levelLayoutParams = new LayoutParams(
                PayLoginHelper.getDialogWidth(getActivity()), LayoutParams.WRAP_CONTENT);
        levelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || isSmallScreen) {
            if (isKeyBoardShow) {
                keyboardParams.height = getResources().getDimensionPixelSize(
                        R.dimen.pass_keyboard_height);
                keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                keyBoardView.setLayoutParams(keyboardParams);
                payLayout.setVisibility(View.GONE);
                landscapeLayout.setVisibility(View.VISIBLE);
            } else {
                payLayout.setVisibility(View.VISIBLE);
                // getChildAt(0) expects payLayout to have at least one child, the dialog body that
                // gets the new width and centring.
                payLayout.getChildAt(0).setLayoutParams(levelLayoutParams);
                landscapeLayout.setVisibility(View.GONE);
            }
        } else {
            // portrait mode
            if (WidgetBuilder.isEmui50()) {
                levelLayoutParams.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.dialog_margin_bottom_emui);
                levelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                levelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            keyboardParams.height = getResources().getDimensionPixelSize(
                    R.dimen.pass_keyboard_height);
            // An anchor of 0 clears the bottom rule that an earlier landscape pass may have added
            // to this same params object.
            keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            keyBoardView.setLayoutParams(keyboardParams);
            payLayout.setVisibility(View.VISIBLE);
            payLayout.getChildAt(0).setLayoutParams(levelLayoutParams);
            landscapeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks fingerprint mode as started and begins identification for the selected card's
     * fingerprint id. The id is validated through FingerprintAuth, and an empty result becomes
     * "-1". The transaction id comes from that id and the account's current service time, and both
     * go to startIdentify and to the IdentifyCallback.
     */
    final void startFingerPrintAuth() {
        Logger.d("hwpaysdk", "fingerPrintPwdAuth", false);
        // Set first, because later lifecycle callbacks and updateViewState read it to decide on
        // fingerprint mode and restarts.
        fingerPrintAuthStarted = true;
        FingerprintAuth.getInstance().setCaptureCallback(new FingerprintCaptureCallback());
        String fpId = null;
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(payParams.accountId);
        if (walletInfo != null && walletInfo.selectedCard != null) {
            FingerprintInfo fingerInfo = walletInfo.selectedCard.fingerprintInfo;
            if (fingerInfo != null) {
                fpId = FingerprintAuth.getInstance().validateFpid(fingerInfo.fpId);
            }
        }

        if (TextUtils.isEmpty(fpId)) {
            fpId = "-1";
        }

        String transactionId = FingerprintAuth.generateTransId(fpId, WalletInfoHolder.walletInfoManager.getCurrentServiceTime(payParams.accountId));
        FingerprintAuth.getInstance().startIdentify(new IdentifyCallback(this, fpId,
                transactionId), transactionId, fpId);
    }

    /**
     * Removes any queued restart before queueing a new one, so repeated calls collapse into one
     * restart at the last requested delay. Example: a 200 ms request replaces a pending 1000 ms
     * one.
     */
    final void postCreateFingerPrint(long delayTime) {
        handler.removeMessages(20141117);
        handler.sendEmptyMessageDelayed(20141117, delayTime);
    }

    /**
     * Shakes a view sideways with a 64 ms move 74 px to the right. Its listener is given the 400
     * ms, 130 px move to the left with a damped sine interpolator. A null view is ignored.
     */
    static void shakeView(View v) {
        if (v != null) {
            TranslateAnimation translateAnimationToRight = new TranslateAnimation(0.0F, 74.0F, 0.0F, 0.0F);
            translateAnimationToRight.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimationToRight.setDuration(64);
            TranslateAnimation translateAnimationToLeft = new TranslateAnimation(0.0F, -130.0F, 0.0F, 0.0F);
            translateAnimationToLeft.setInterpolator(new DampedSineInterpolator());
            translateAnimationToLeft.setDuration(400);
            translateAnimationToRight.setAnimationListener(new RetryAnimationListener(v, translateAnimationToLeft));
            v.startAnimation(translateAnimationToRight);
        }
    }

    /**
     * Stores the request under "initParams". onCreateView reads it back from the same key, so the
     * two must match.
     */
    public static final PayPasswordFragment newInstance(PayRequest initParams) {
        PayPasswordFragment fragment = new PayPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable("initParams", initParams);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the typed digits and clears every cell in both rows.
     */
    public final void clearInputBuffer() {
        inputBuffer.delete(0, inputBuffer.length());
        refreshPasswordViews();
    }

    /**
     * Hiding the keyboard also relays the layout, which brings the dialog back in landscape or on
     * a small screen.
     */
    public final void hideKeyBoard() {
        keyBoardView.setVisibility(View.GONE);
        adjustKeyBoardLayout();
    }

    /**
     * An empty tip is made INVISIBLE rather than GONE, so it keeps its space. A non-loading tip
     * gets the error colour. A loading tip keeps the default colour, shows the spinner and centres
     * the tip row; gravity 0 resets the row otherwise.
     */
    public final void showInputTips(String tips, boolean isLoading) {
        if (inputTipsText != null) {
            if (TextUtils.isEmpty(tips)) {
                inputTipsText.setVisibility(View.INVISIBLE);
            } else {
                SpannableString msp = new SpannableString(tips);
                if (!isLoading) {
                    msp.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.pwd_error_tip_color)),
                            0, tips.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                inputTipsText.setText(msp);
                inputTipsText.setVisibility(View.VISIBLE);
            }
        }

        if (loadingProgress != null) {
            if (isLoading) {
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                loadingProgress.setVisibility(View.GONE);
            }
        }

        if (inputTipsLayout != null) {
            int gravity = 0;
            if (isLoading) {
                gravity = Gravity.CENTER;
            }
            inputTipsLayout.setGravity(gravity);
        }
    }

    /**
     * Stores the request and fills the account name, amount, optional phone-bill line and channel
     * text, then picks the page mode. onCreateView and a locale change both call it. The
     * combination line is hidden first and shown again only for a combined payment, so a rebind
     * does not keep a stale line.
     */
    public final void bindPayInfo(PayRequest initParams) {
        setPayParams(initParams);
        payAccountText.setVisibility(View.VISIBLE);
        String userName = com.huawei.pay.account.AccountManager2.getAccountDisplayName(payParams.accountId);
        PayLoginHelper.showAccountName(getActivity().getApplicationContext(), payAccountText, userName);
        // The amount is the unit text followed by payParams.amount, or the unit alone when the
        // amount is empty.
        productAmountText
                .setText(unitText
                        + (TextUtils.isEmpty(payParams.amount) ? "" : payParams.amount));

        // The extra phone-bill line needs both pay type 23 and non-empty product info; otherwise
        // it is hidden.
        boolean showCarrierAmount = payParams.getPayInfo().payType == 23 &&
                !TextUtils.isEmpty(payParams.getProductInfo());
        if (showCarrierAmount) {
            phoneBillAmountText.setText(getString(R.string.hwpay_phonebill_amount, payParams.getProductInfo()));
            phoneBillAmountText.setVisibility(View.VISIBLE);
        } else {
            phoneBillAmountText.setVisibility(View.GONE);
        }

        combinationPayTypeText.setVisibility(View.GONE);
        // A card label needs both a debit or credit pay type and attached card info. Otherwise the
        // branches by pay type below apply.
        if (payParams.getPayInfo().isDebitOrCreditType() && payParams.getPayInfo().bankCardInfo != null) {
            String bankName = payParams.getBankName();
            String lastFourNum = StringUtil.getLastFour(payParams.getBankCardNo());
            String combineBankName = getString(
                    payParams.getPayInfo().bankCardInfo.isDebit() ? R.string.hwpay_debit_card_paytype
                            : R.string.hwpay_credit_card_paytype, bankName, lastFourNum);
            channelNameText
                    .setText(getString(R.string.huaweipay_use_bank_pay, combineBankName));
        } else if (payParams.getPayInfo().payType == 1) {
            if (isStillPayMode()) {
                channelNameText.setText(buildHcoinPayText());
            } else {
                MyPayType type = payParams.getPayInfo();
                // Type 1 combined with type 20, 16, 4, 5 or 17 shows the buildHcoinPayText line
                // plus a second line for the other part of the payment.
                boolean isCombinationPayed = type.combinationInfo != null &&
                        (type.combinationInfo.payType == 20 ||
                                type.combinationInfo.payType == 16 ||
                                type.combinationInfo.payType == 4 ||
                                type.combinationInfo.payType == 5 ||
                                type.combinationInfo.payType == 17);
                if (isCombinationPayed) {
                    channelNameText.setText(buildHcoinPayText());
                    combinationPayTypeText.setText(buildCombinationPayText());
                    combinationPayTypeText.setVisibility(View.VISIBLE);
                } else {
                    // for hcoin
                    channelNameText.setText(getString(R.string.hwpay_pay_with_hcoin));
                }
            }
        } else if (payParams.getPayInfo().payType == 20) {
            channelNameText.setText(getString(R.string.hwpay_pay_with_balance));
        } else if (payParams.getPayInfo().payType == 23) {
            // Shows the default phone-bill resource when one exists, else a generic phone-bill
            // label. The no-card case also makes updateViewState choose confirm mode.
            BindedResourceInfo resourceInfo = WalletInfoHolder.walletInfoManager.
                    getFirstDefaultCard(payParams.accountId);
            if (resourceInfo != null) {
                channelNameText.setText(resourceInfo.getDisplayText(getActivity()));
            } else {
                channelNameText.setText(getString(R.string.hwpay_pay_with_phone_bill));
            }
        }

        // Mode selection runs last, because it reads the payParams stored above.
        updateViewState();
    }

    /**
     * The host activity must implement PayCallback. Otherwise attaching fails with a
     * ClassCastException that names the activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            dialogListener = (PayCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PayDialogListener");
        }
    }

    /**
     * Routes clicks by view id. Cancel dismisses through the host, and the pay button submits.
     * Forgot password opens the reset screen only for an authenticated account and shows a toast
     * otherwise. Use-password leaves fingerprint mode, and a tap on the password row opens the
     * keyboard.
     */
    @Override
    public final void onClick(View v) {
        if (!clickEnabled) {
            return;
        }

        final int id = v.getId();
        boolean isCancelClick = id == R.id.cancel;
        if (isCancelClick) {
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
        } else if (id == R.id.forget_pwd_tx) {
            if (WalletInfoManager.isAuthenticated(payParams.accountId)) {
                Intent intent = new Intent(getActivity(), ForgotPayPassActivity.class);
                intent.putExtra("accountId", payParams.accountId);
                startActivity(intent);
            } else {
                ToastUtil.showToast(getActivity(), R.string.hwpay_contact_to_get_pay_pass_back);
            }
        } else if (id == R.id.pay_channel_layout) {
            if (dialogListener != null) {
            }
        } else if (id == R.id.pay_button_positive) {
            submitPayment();
        } else if (id == R.id.huaweipay_note_usepwd) {
            // Acts only while the fingerprint layout is visible, so taps after the switch to
            // password do nothing.
            boolean isFingerPrintAuth = fingerPasswordLayout.getVisibility() == View.VISIBLE;
            if (isFingerPrintAuth) {
                // Cleared before the release, so a later onResume or onHiddenChanged does not
                // restart identification.
                fingerPrintAuthStarted = false;
                FingerprintAuth.getInstance().releaseFingerprint();
                switchPageMode(1);
            }
        } else if (id == R.id.pay_password_layout) {
            // Matters in landscape and on small screens, where switchPageMode leaves the keyboard
            // hidden.
            if (View.VISIBLE != keyBoardView.getVisibility()) {
                keyBoardView.setVisibility(View.VISIBLE);
                adjustKeyBoardLayout();
            }
        } else if (id == R.id.comfirn_bt) {
            // The confirm button returns the pay info in still-pay mode. In confirm mode it
            // reports back through onPayConfirm with a null password and token.
            if (isStillPayMode()) {
                dialogListener.onResult(payParams.getPayInfo());
            } else {
                if (dialogListener != null) {
                    dialogListener.onPayConfirm(null, null, payParams.getPayInfo().payType);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity act = getActivity();
        if (act != null) {
            // Screens under 400 dp high count as small, which moves the keyboard into the
            // landscape layout even in portrait.
            if (act.getResources().getConfiguration().screenHeightDp < 400) {
                isSmallScreen = true;
            } else {
                isSmallScreen = false;
            }
        }
        int newOrientation = getResources().getConfiguration().orientation;

        HwPayLog.logError("mCurOrientation::" + currentOrientation + " newOrientation::"
                + newOrientation);
        // A rotation hides the keyboard and reselects the mode. In portrait, mode 1 shows the
        // keyboard again; in landscape it waits for a tap on the password row.
        if (newOrientation != currentOrientation) {
            currentOrientation = newOrientation;
            keyBoardView.setVisibility(View.GONE);
            updateViewState();
        }

        Locale curLocale = getResources().getConfiguration().locale;
        // A locale that differs from the one captured in onCreate rebinds the pay texts so they
        // are read from resources again.
        if (mLocale != null) {
            if (!mLocale.equals(curLocale)) {
                bindPayInfo(payParams);
            }
        }
    }

    /**
     * Captures the unit text, orientation and locale that onConfigurationChanged and bindPayInfo
     * later use.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitText = getResources().getString(R.string.huaweipay_unit);
        currentOrientation = getResources().getConfiguration().orientation;
        mLocale = getResources().getConfiguration().locale;
    }

    /**
     * Restores payParams from the arguments, registers the account listener, inflates and wires
     * the views, may start fingerprint identification, and finally binds the pay info. payParams
     * must be non-null by the fingerprint check, because isPasswordRequired and bindPayInfo read
     * it without a null check.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            setPayParams((PayRequest) bundle
                    .getSerializable("initParams"));
        }

        if (payParams != null && !TextUtils.isEmpty(payParams.accountId)) {
            paymentStateSource = WalletInfoManager.getPayPwdKey(payParams.accountId);
        }
        accountListener = new AccountChangeListener(this);
        AccountManager2 accountManager = AccountManager2.getInstance();
        AccountChangeListener2 listener = accountListener;
        // Each view gets a new listener; onDestroyView removes it again, so creating the view again
        // does not leave the old one registered.
        if (listener == null) {
            Logger.e("AccountManager", "registerAccountInfoListener but listener is null", null, false);
        } else if (!accountManager.loginListeners.contains(listener)) {
            accountManager.loginListeners.add(listener);
        }
        Logger.d("hwpaysdk", "PayFragment:getPayView", false);
        View layout = inflater.inflate(R.layout.hwpay_pay_fragment, null);
        layout.setOnTouchListener(new TouchBlocker((byte) 0));
        cancelIcon = (ImageView) layout.findViewById(R.id.cancel);
        securePaymentText = (TextView) layout.findViewById(R.id.secure_payment_static);
        payAccountText = (TextView) layout.findViewById(R.id.pay_account_id);
        productAmountText = (TextView) layout.findViewById(R.id.product_amount_txt);
        payChannelLayout = (RelativeLayout) layout.findViewById(R.id.pay_channel_layout);
        channelNameText = (TextView) layout.findViewById(R.id.channel_name_txt);
        combinationPayTypeText =
                (TextView) layout.findViewById(R.id.combination_paytype_txt);
        payButton = (Button) layout.findViewById(R.id.pay_button_positive);
        PayLoginHelper.applyButtonStyle(getActivity(), payButton);
        phoneBillAmountText = (TextView) layout.findViewById(R.id.phonebill_amount_txt);
        forgetErrorLayout = (LinearLayout) layout.findViewById(R.id.pay_pass_forget_error_layout);
        inputTipsLayout = (LinearLayout) layout.findViewById(R.id.input_tips_layout);
        TextView forgetPwd = (TextView) layout.findViewById(R.id.forget_pwd_tx);
        forgetPwd.setOnClickListener(this);
        inputTipsText = (TextView) layout.findViewById(R.id.input_tips);
        loadingProgress = (ProgressBar) layout.findViewById(R.id.image_loading);
        payLayout = (RelativeLayout) layout.findViewById(R.id.pay_layout);
        keyBoardView = (HwPayKeyBoardView) layout.findViewById(R.id.hwpay_keyboard);
        keyBoardView.setKeyBoardListener(new PayFragmentKeyListener(this, (byte) 0));
        payButtonLayout = (LinearLayout) layout.findViewById(R.id.pay_button_layout);
        confirmButtonLayout = (LinearLayout) layout.findViewById(R.id.confirm_button_layout);
        confirmButton = (Button) layout.findViewById(R.id.comfirn_bt);
        fingerPasswordLayout = (LinearLayout) layout.findViewById(R.id.finger_password_layout);
        fingerPrintImage = (ImageView) layout.findViewById(R.id.finger_print_image);
        payPasswordLayout = (LinearLayout) layout.findViewById(R.id.pay_password_layout);

        fingerTipsLayout = (LinearLayout) layout.findViewById(R.id.finger_tips_layout);
        fingerTipsText = (TextView) layout.findViewById(R.id.finger_tips_txt);
        switchPasswordLayout = (LinearLayout) layout.findViewById(R.id.swtich_password_layout);
        usePasswordNote = (TextView) layout.findViewById(R.id.huaweipay_note_usepwd);
        noNeedPasswordText = (TextView) layout.findViewById(R.id.pay_no_need_password);

        landscapeLayout = (RelativeLayout) layout.findViewById(R.id.pay_pass_input_landscape_layout);
        // Both rows are looked up and painted now for the current input length, before either
        // becomes visible.
        bindPasswordViews(layout.findViewById(R.id.pay_pass_input_landscape_include), landscapePasswordViews);
        bindPasswordViews(layout.findViewById(R.id.pay_pass_input_portrait_include), portraitPasswordViews);

        cancelIcon.setOnClickListener(this);
        payChannelLayout.setOnClickListener(this);
        payButton.setEnabled(true);
        payButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        usePasswordNote.setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);

        boolean isLandscape = getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // isSmallScreen is still false here unless onConfigurationChanged has already run, so on
        // first creation it is mainly landscape that hides the keyboard.
        if (isLandscape || isSmallScreen) {
            keyBoardView.setVisibility(View.GONE);
        }

        // Fingerprint starts only when a password is needed, the device supports fingerprints and
        // has fingerprint info, and the selected card has a validated id. "-1" or an empty id
        // counts as no bound fingerprint.
        if (isPasswordRequired()) {
            String fpId = null;
            String accountId = payParams.accountId;
            if (FingerprintAuth.isFingerprintSupported()
                    && FingerprintAuth.getInstance().hasFingerprintInfo()) {
                BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(accountId);
                if (walletInfo != null && walletInfo.selectedCard != null) {
                    FingerprintInfo fingerInfo = walletInfo.selectedCard.fingerprintInfo;
                    if (fingerInfo != null) {
                        fpId = FingerprintAuth.getInstance().validateFpid(fingerInfo.fpId);
                    }
                }
            }

            boolean isBindFinger = (!("-1".equals(fpId))) && (!TextUtils.isEmpty(fpId));
            if (isBindFinger) {
                // The session is opened before startFingerPrintAuth, which begins identification
                // on it.
                FingerprintAuth.getInstance().openFingerprint();
                startFingerPrintAuth();
            }
        }
        // Runs after the fingerprint start, so updateViewState sees fingerPrintAuthStarted and
        // chooses fingerprint mode.
        bindPayInfo(payParams);
        return layout;
    }

    /**
     * Removes the listener added in onCreateView, so the account manager holds no listener for a
     * destroyed view.
     */
    @Override
    public final void onDestroyView() {
        if (accountListener != null) {
            AccountManager2.getInstance().loginListeners.remove(accountListener);
        }
        super.onDestroyView();
    }

    /**
     * Coming back into view restarts identification after 200 ms if fingerprint mode was active.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        Logger.d("hwpaysdk", "pwd onHiddenChanged() hidden::" + hidden, false);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (fingerPrintAuthStarted) {
                postCreateFingerPrint(200L);
            }
        }
    }

    /**
     * Cancels pending fingerprint-area updates and, in fingerprint mode, the queued restart. It
     * then releases the fingerprint session and stops lock-time updates. Queued submit and
     * account-name messages are left in place.
     */
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(3);
        Logger.d("hwpaysdk", "pwd onPause()", false);
        if (fingerPrintAuthStarted) {
            handler.removeMessages(20141117);
        }
        FingerprintAuth.getInstance().releaseFingerprint();
        if (paymentStateSource != null) {
            paymentStateSource.removeListener(stateListener);
        }
    }

    /**
     * If fingerprint mode was active and the session has no authManager, resets icon and tips
     * through message 4 and schedules a restart, which reopens the session in
     * handleFragmentMessage. Then it reattaches the lock listener removed in onPause.
     */
    @Override
    public final void onResume() {
        Logger.d("hwpaysdk", "pwd onResume() payFragment", false);
        if (fingerPrintAuthStarted) {
            if (FingerprintAuth.getInstance().authManager == null) {
                handler.sendMessage(handler.obtainMessage(4));
                postCreateFingerPrint(200L);
            }
        }
        if (paymentStateSource != null) {
            paymentStateSource.addListener(stateListener);
        }
        super.onResume();
    }
}
