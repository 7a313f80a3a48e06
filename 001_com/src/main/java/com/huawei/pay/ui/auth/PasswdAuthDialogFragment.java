/*
 * Runs payment authorisation either by fingerprint in this dialog or by handing off to a password
 * dialog. setup reads the arguments from newInstance, resolves payType, and then shows either
 * PayPwdDialogFragment (registering itself in NoPassGuard.accountStore) or itself. onCreateDialog
 * builds the views and starts identification through requestAuthToken. All view updates and
 * retries go through the DialogHandler, which calls handleDialogMessage: 1 shows a mismatch count,
 * 2 a lock countdown, 3 success, 4 resets the view, 20141117 restarts identification and 20141201
 * removes the store entry. The static helpers take the fragment explicitly and change the same
 * package-private fields.
 */
package com.huawei.pay.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.ErrorStringIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;
import com.huawei.pay.server.model.FingerprintInfo;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

/**
 * 支付密码校验dialog
 * 
 */
public final class PasswdAuthDialogFragment extends DialogFragment implements RequestHandler {
    /**
     * 标题
     */
    TextView mTitleView;

    /**
     * 指纹图标
     */
    ImageView fingerprintImage;

    /**
     * Cancel view in the title bar; BackKeyListener clicks it when Back is pressed.
     */
    View cancelView;

    /**
     * "Use password" link, shown after failures or lockout and hidden on success or reset.
     */
    TextView usePwdView;

    private TextView tipsView;

    /**
     * Dialog built in onCreateDialog; deliverAuthResult and onResume dismiss it while it is
     * showing.
     */
    Dialog dialog;

    /**
     * 回调
     */
    AuthResultListener callback;

    /**
     * 指纹id
     */
    String bindId = null;

    /**
     * 通道id
     */
    String channelId;

    /**
     * 支付方式：0 为密码，1、2 为指纹
     */
    int payType = -1;

    /**
     * Host activity from setup; showFragment needs it, and it supplies the package name for the
     * accountStore key.
     */
    FragmentActivity activity;

    /**
     * When true, onCreateDialog hides the pay button layout.
     */
    private boolean hidePayButton = false;

    /**
     * 自定标题
     */
    private String customTitle = null;

    /**
     * Title and message are read from the arguments in setup and forwarded to the password dialog.
     */
    private String dialogTitle = "";

    private String dialogMessage = "";
    
    /**
     * All delayed view updates go through this handler so that onPause can drop any still pending.
     */
    DialogHandler handler = new DialogHandler(this);

    /**
     * 处理指纹界面刷新及重新识别的消息
     */
    static void handleDialogMessage(PasswdAuthDialogFragment fragment, Message message) {
        // Each UI case first checks isAdded, because getResources and getString throw on a
        // detached fragment.
        switch (message.what) {
            case 1:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("passwd auth dialogfragment is not added to Activty when update num view");
                    break;
                }
                // Pending reset and mismatch messages are dropped so an older reset cannot
                // overwrite the new count.
                fragment.handler.removeMessages(1);
                fragment.handler.removeMessages(4);
                // Example: obj 2 shows the mismatch text for 2 attempts with the error icon. One
                // second later message 4 arrives with obj 1, which restores the icon but keeps the
                // error text. A new identification is scheduled after 200 ms.
                if (message.obj != null && message.obj instanceof Integer) {
                    int failedNum = (Integer) message.obj;
                    String tips = fragment.getResources().getQuantityString(
                            ErrorStringIds.hwpay_finger_print_nomatch, failedNum, Integer.valueOf(failedNum));
                    fragment.fingerprintImage.setImageResource(PayDrawableIds.huaweipay_payresult_error);
                    fragment.fingerprintImage.setAlpha(255);
                    fragment.showTips(tips, true);
                    fragment.usePwdView.setVisibility(View.VISIBLE);
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(4, Integer.valueOf(1)), 1000L);
                    fragment.scheduleCheck(200L);
                }
                break;
            case 2:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("passwd auth dialogfragment is not added to Activty when update time view");
                    break;
                }
                fragment.handler.removeMessages(1);
                fragment.handler.removeMessages(4);
                if (message.obj != null && message.obj instanceof Long) {
                    // remainingTime is in milliseconds and the text shows whole seconds. Example:
                    // 3000 shows 3, then ticks every second with 2000, 1000 and 0. After 0,
                    // nextTime is -1000, so message 4 without obj resets the view one second later
                    // and identification restarts after one second.
                    long remainingTime = (Long) message.obj;
                    String tips = fragment.getResources().getQuantityString(
                            ErrorStringIds.hwpay_finger_print_freeze, (int) (remainingTime / 1000L),
                            Integer.valueOf((int) (remainingTime / 1000L)));
                    fragment.fingerprintImage.setImageResource(PayDrawableIds.ic_fingerprint_normal);
                    // Alpha 76 dims the icon while identification is locked.
                    fragment.fingerprintImage.setAlpha(76);
                    fragment.showTips(tips, true);
                    fragment.usePwdView.setVisibility(View.VISIBLE);
                    long nextTime = remainingTime - 1000L;
                    if (nextTime >= 0L) {
                        fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(2, Long.valueOf(nextTime)), 1000L);
                        break;
                    }
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(4), 1000L);
                    fragment.scheduleCheck(1000L);
                }
                break;
            case 3:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("passwd auth dialogfragment is not added to Activty when update success view");
                    break;
                }
                fragment.fingerprintImage.setImageResource(PayDrawableIds.huaweipay_payresult_success);
                fragment.fingerprintImage.setAlpha(255);
                fragment.showTips(fragment.getResources().getString(StringResourceIds.hwpay_finger_print_success), false);
                fragment.usePwdView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                if (!fragment.isAdded()) {
                    HwPayLog.logInfo("passwd auth dialogfragment is not added to Activty when update init view");
                    break;
                }
                fragment.handler.removeMessages(4);
                fragment.fingerprintImage.setImageResource(PayDrawableIds.ic_fingerprint_normal);
                fragment.fingerprintImage.setAlpha(255);
                // A non-Integer obj, or Integer 1, keeps the current tip and link; a null obj or
                // any other Integer restores the default tip and hides the link.
                if (message.obj != null
                        && (!(message.obj instanceof Integer) || ((Integer) message.obj).intValue() == 1)) {
                    break;
                }
                fragment.showTips(fragment.getString(StringResourceIds.hwpay_finger_print_pwd_tips), false);
                fragment.usePwdView.setVisibility(View.INVISIBLE);
                break;
            case 20141117:
                // The fingerprint link may have been released in onPause, so it is reopened before
                // identifying again.
                if (FingerprintAuth.getInstance().authManager == null) {
                    FingerprintAuth.getInstance().openFingerprint();
                }
                fragment.requestAuthToken();
                break;
            case 20141201:
                if (fragment.activity != null) {
                    // This key is built the same way as the one setup stores, so it removes that
                    // entry.
                    NoPassGuard.accountStore.removeKey(fragment.getClass().getSimpleName() + fragment.activity.getPackageName());
                    break;
                }
                Logger.e("hwpaysdk", "PassWdDialogFra handlerMesg mActivity is null", false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the auth info from bindId and the two values, passes it to the callback's onError
     * with code 1, then closes the dialog if it is showing.
     */
    static void deliverAuthResult(PasswdAuthDialogFragment fragment, String value, String extraValue) {
        String result = FingerprintAuth.buildAuthInfo(fragment.bindId, value, extraValue);
        if (fragment.callback != null) {
            fragment.callback.onError(1, result);
        }
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
    }

    /**
     * A positive failedNum means attempts remain: a mismatch shows the count and shakes the icon,
     * while any other failure only resets the view. Zero means locked: a positive remaining time
     * starts the countdown. A negative count schedules a retry after 200 ms, shakes the title and
     * offers the password link.
     */
    static void handleIdentifyFailure(PasswdAuthDialogFragment fragment, boolean notMatched) {
        int failedNum = FingerprintAuth.getInstance().getFailedNum();
        if (failedNum > 0) {
            Logger.d("hwpaysdk", "FingerprintManager getFailedNum : " + failedNum, false);
            if (!notMatched) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(4));
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(1, Integer.valueOf(failedNum)));
                shakeView(fragment.fingerprintImage);
            }
        } else if (failedNum == 0) {
            long failedTime = FingerprintAuth.getInstance().getRemainingTime();
            Logger.d("hwpaysdk", "FingerprintManager getFailedTime : " + failedTime, false);
            if (failedTime > 0L) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(2, Long.valueOf(failedTime)));
            }
        } else {
            fragment.scheduleCheck(200L);
            shakeView(fragment.mTitleView);
            fragment.usePwdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any fragment already tagged "alertdialog" is removed first, so at most one such dialog is
     * added through here. commitAllowingStateLoss lets this run after the activity state is saved,
     * and IllegalStateException is only logged. Nothing happens while the activity is null or
     * finishing.
     */
    private void showFragment(DialogFragment dialogFragment) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("alertdialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            ft.add(dialogFragment, "alertdialog");
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.d("hwpaysdk", "IllegalStateException", false);
        }
    }

    /**
     * Switches the fragment to password mode (0) and returns that value.
     */
    static int resetPayType(PasswdAuthDialogFragment fragment) {
        fragment.payType = 0;
        return 0;
    }

    /**
     * @param title
     *            标题
     * @param message
     *            信息
     * @param type
     *            支付类型
     * @return PasswdAuthDialogFragment
     */
    public static PasswdAuthDialogFragment newInstance(String title, String message, int type) {
        // The arguments are read back by setup; type -1 lets setup pick fingerprint when
        // available.
        PasswdAuthDialogFragment frag = new PasswdAuthDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("type", type);
        frag.setArguments(args);
        return frag;
    }

    /**
     * @param view
     *            View
     */
    static void shakeView(View view) {
        // A null view is ignored. The view first slides 74 px right over 64 ms, with
        // RetryAnimationListener2 holding the 400 ms damped shake of -130 px. TranslateAnimation
        // deltas are in pixels.
        if (view != null) {
            TranslateAnimation slideRight = new TranslateAnimation(0.0F, 74.0F, 0.0F, 0.0F);
            slideRight.setInterpolator(new AccelerateDecelerateInterpolator());
            slideRight.setDuration(64L);
            TranslateAnimation shakeAnimation = new TranslateAnimation(0.0F, -130.0F, 0.0F, 0.0F);
            shakeAnimation.setInterpolator(new DampedSineInterpolator());
            shakeAnimation.setDuration(400L);
            slideRight.setAnimationListener(new RetryAnimationListener2(view, shakeAnimation));
            view.startAnimation(slideRight);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        HwDialogInterface dialogInterface = WidgetBuilder.createDialog(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View titleView = inflater.inflate(LayoutIds.huaweipay_fingerprint_title_layout, null);
        mTitleView = (TextView) titleView.findViewById(ViewIds.huaweipay_base_main_smalltitle);
        // An empty custom title falls back to the default fingerprint title resource.
        if (!TextUtils.isEmpty(customTitle)) {

            mTitleView.setText(customTitle);
        } else {

            mTitleView.setText(StringResourceIds.hwpay_finger_print_pwd);
        }
        cancelView = titleView.findViewById(ViewIds.cancel);
        
        cancelView.setOnClickListener(new CancelClickListener(this));
        dialogInterface.setCustomTitleView(titleView);

        // Identification starts here, before the content views exist, which is why showTips
        // tolerates a null tipsView.
        if (FingerprintAuth.getInstance().authManager == null) {
            FingerprintAuth.getInstance().openFingerprint();
        }
        requestAuthToken();

        View fingerpintView = inflater.inflate(LayoutIds.huaweipay_fingerprint_layout, null);
        fingerprintImage = (ImageView) fingerpintView.findViewById(ViewIds.finger_print_image);
        fingerprintImage.setImageResource(PayDrawableIds.ic_fingerprint_normal);

        tipsView = (TextView) fingerpintView.findViewById(ViewIds.note_textview);

        showTips(getResources().getString(StringResourceIds.hwpay_finger_print_pwd_tips), false);
        // The pay button layout becomes INVISIBLE, so it keeps its space in the dialog.
        if (hidePayButton) {
            fingerpintView.findViewById(ViewIds.pay_btn_layout).setVisibility(View.INVISIBLE);
        }

        usePwdView = (TextView) fingerpintView.findViewById(ViewIds.huaweipay_note_usepwd);
        usePwdView.setText(StringResourceIds.hwpay_use_pay_passwd);
        usePwdView.setOnClickListener(new ConfirmClickListener(this));

        dialogInterface.setCustomContentView(fingerpintView);
        // The dialog cannot be cancelled by touch or the default Back handling; Back goes through
        // BackKeyListener to the cancel view instead.
        dialogInterface.setCancelable(false);
        dialogInterface.setCanceledOnTouchOutside(false);
        dialogInterface.setOnKeyListener(new BackKeyListener(this));
        Logger.d("hwpaysdk", "pwd onCreateDialog()", false);
        dialog = (Dialog) dialogInterface;

        return dialog;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pending view updates are dropped so that nothing touches the views while paused, and the
        // fingerprint link is released.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(3);

        Logger.d("hwpaysdk", "pwd onPause()", false);

        if (callback != null) {
            handler.removeMessages(20141117);
        }
        FingerprintAuth.getInstance().releaseFingerprint();
    }

    @Override
    public final void onResume() {
        Logger.d("hwpaysdk", "pwd onResume()", false);
        super.onResume();
        // Without a callback there is nobody to report to, so a showing dialog is dismissed.
        if (callback == null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }


        // After the release in onPause authManager is null: the view is reset and identification
        // is rescheduled in 200 ms, and message 20141117 reopens the link.
        if (FingerprintAuth.getInstance().authManager == null) {

            Message msg = handler.obtainMessage(4);
            handler.sendMessage(msg);

            scheduleCheck(200);
        }
    }

    /**
     * @param text
     *            String
     * @param isError
     *            是否有错误
     */
    final void showTips(String text, boolean isError) {
        // Returns early when called before onCreateDialog has inflated tipsView.
        if (tipsView == null) {
            HwPayLog.logInfo("mTipsView is null.");
            return;
        }

        if (TextUtils.isEmpty(text)) {
            tipsView.setText("");
            tipsView.setVisibility(View.GONE);
        }

        SpannableString textMsg = new SpannableString(text);

        // Error tips use the fingerprint error colour, others the primary colour; the span covers
        // the whole text.
        if (isError) {
            textMsg.setSpan(new ForegroundColorSpan(this.getResources()
                    .getColor(PayResourceIds.finger_tips_txt_color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            textMsg.setSpan(new ForegroundColorSpan(this.getResources().getColor(PayResourceIds.primarycolor)), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tipsView.setText(textMsg);
    }

    final void requestAuthToken() {
        FingerprintAuth.getInstance().setCaptureCallback(new FingerprintCaptureListener());

        // An empty or null bindId becomes "-1" before the transaction id is built.
        if (TextUtils.isEmpty(bindId)) {
            bindId = "-1";
        }

        String accountId = WalletInfoHolder.walletInfoManager.getCurrentServiceTime(channelId);

        // The transaction id comes from bindId and the value getCurrentServiceTime returns for the
        // channel; FingerprintCallback receives the same id.
        String transId = FingerprintAuth.generateTransId(bindId, accountId);
        FingerprintAuth.getInstance().startIdentify(new FingerprintCallback(this, transId), transId, bindId);
    }

    /**
     * Removing before sending keeps at most one pending re-identification, and the latest delay
     * wins.
     */
    final void scheduleCheck(long delay) {
        handler.removeMessages(20141117);
        handler.sendEmptyMessageDelayed(20141117, delay);
    }

    static void scheduleDefaultCheck(PasswdAuthDialogFragment fragment) {
        fragment.scheduleCheck(200L);
    }

    /**
     * @param hostActivity
     *            上下文
     * @param channel
     *            渠道id
     * @param resultListener
     *            回调
     */
    public final void setup(FragmentActivity hostActivity, String channel, AuthResultListener resultListener) {
        // Returns without reading arguments only when both the listener and the stored activity
        // are null.
        if (resultListener == null && activity == null) {
            return;
        }

        Bundle args = getArguments();
        dialogTitle = args.getString("title", "");
        dialogMessage = args.getString("message", "");
        payType = args.getInt("type", -1);

        this.callback = resultListener;
        this.channelId = channel;
        this.activity = hostActivity;

        // 指纹或者密码输入，只要配置了，默认是指纹验证
        if (payType == -1) {
            payType = 1;
        }
        if (payType != 1 && payType != 2) {
            payType = 0;
        } else {
            // 释放上次指纹
            FingerprintAuth.getInstance().releaseFingerprint();
            FingerprintAuth.getInstance().openFingerprint();
            if (FingerprintAuth.isFingerprintSupported() && FingerprintAuth.getInstance().hasFingerprintInfo()) {
                if (payType == 2) {
                    payType = 2;
                } else {
                    BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(this.channelId);
                    if (bankCardList != null && bankCardList.selectedCard != null) {
                        FingerprintInfo fig = bankCardList.selectedCard.fingerprintInfo;
                        if (fig != null) {
                            bindId = FingerprintAuth.getInstance().validateFpid(fig.fpId);
                        }
                    }

                    if (!"-1".equals(bindId)) {

                        payType = 1;
                    } else {
                        payType = 0;
                    }
                }
            } else {
                payType = 0;
            }
        }
        Logger.d("hwpaysdk", "payment type::" + payType, false);

        // 显示输入密码或者指纹
        if (payType == 0) {
            // 不校验指纹，释放指纹
            FingerprintAuth.getInstance().releaseFingerprint();
            // Password mode releases the fingerprint link and shows the password dialog with the
            // channel, title and message; this fragment stays registered until message 20141201
            // removes it.
            showFragment(PayPwdDialogFragment.newInstance(this.channelId, dialogTitle, dialogMessage));
            // hostActivity must be non-null here. This key must match the one removed for message
            // 20141201.
            NoPassGuard.accountStore.putKey(getClass().getSimpleName() + this.activity.getPackageName(), this);
        } else {

            // Fingerprint mode shows this dialog itself, non-cancelable.
            setCancelable(false);
            showFragment(this);
        }
        Logger.d("hwpaysdk", "pwd processedFingerprintAuth", false);
    }

    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest bankPayRequest) {
        // Only request type 6 is handled. A non-empty optionalValue goes to onError with code 0;
        // otherwise onCancel is called. The store entry is cleared 200 ms later through message
        // 20141201.
        if (6 == requestInfo.getType()) {
            if (callback != null) {
                if (bankPayRequest != null && !TextUtils.isEmpty(bankPayRequest.optionalValue)) {
                    callback.onError(0, bankPayRequest.optionalValue);
                } else {
                    // APP认证取消
                    callback.onCancel();
                }

            }
            handler.sendEmptyMessageDelayed(20141201, 200L);
        }
    }
}
