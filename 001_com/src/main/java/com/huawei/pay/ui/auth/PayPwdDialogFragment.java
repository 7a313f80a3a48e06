/*
 * Full-screen dialog fragment that collects a six-digit pay password on a custom keyboard, sends
 * it for verification and reports the outcome as a pay event. onCreateDialog reads the arguments
 * that newInstance stored, builds the views and wires up the keyboard, back-key and lock
 * listeners. At six digits, PayPwdKeyboardListener starts verification with the handler as reply
 * target. PayPwdHandler routes each reply to access$3300, which either submits the password or
 * clears the input and shows why it failed. The lock listener is registered with lockManager only
 * between onResume and onPause. The layout switches between a centred dialog box and a
 * bottom-pinned keyboard, depending on orientation and screen height.
 */
package com.huawei.pay.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.DimenRes;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.StyleIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.timer.PasswordLockManager;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.setting.security.ForgotPayPassActivity;
import com.huawei.pay.ui.widget.HwPayKeyBoardView;
import com.huawei.wallet.common.log.Logger;
import com.welmerio.android.v1.WelmeRio;

public final class PayPwdDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreateDialog. It is used to fetch the lock manager, to verify
     * the password, to check authentication and in the forgot-password intent.
     */
    String accountId;
    /**
     * Six digit views in order; index i is filled when the (i+1)th digit is typed.
     */
    TextView[] pwdViews;
    /**
     * Digit views of the keyboard-attached entry row. They are updated in step with pwdViews, so
     * both rows show the same count.
     */
    TextView[] fullScreenPwdViews;
    /**
     * Cleared while a password is being verified and set again when the reply arrives. It gates
     * clicks and keyboard input.
     */
    boolean inputEnabled = true;
    /**
     * Digits typed so far, at most six. A failed verification empties it.
     */
    StringBuilder pwdBuilder = new StringBuilder();
    private RelativeLayout key_board_framelayout;
    private RelativeLayout input_edit_layout;
    private LinearLayout inputTipsLayout;
    HwPayKeyBoardView keyBoard;
    private TextView inputTipsText;
    private ProgressBar loadingBar;
    private RelativeLayout dialogLayout;
    private String title = "";
    private String content = "";
    /**
     * Reply target for password verification; it holds this fragment only weakly.
     */
    PayPwdHandler handler = new PayPwdHandler(this);
    /**
     * Lock countdown source for this account, or null. lockListener is added to it on resume and
     * removed from it on pause.
     */
    PasswordLockManager lockManager;
    /**
     * True when the screen is under 400dp tall. Such screens get the same keyboard layout as
     * landscape.
     */
    private boolean isSmallPhone = false;

    /**
     * Returns the six digit views in order, or an empty array when the layout is null.
     */
    private static TextView[] createPwdViews(LinearLayout layout) {
        return layout == null?new TextView[0]:new TextView[]{(TextView)layout.findViewById(ViewIds.password_n1), (TextView)layout.findViewById(ViewIds.password_n2), (TextView)layout.findViewById(ViewIds.password_n3), (TextView)layout.findViewById(ViewIds.password_n4), (TextView)layout.findViewById(ViewIds.password_n5), (TextView)layout.findViewById(ViewIds.password_n6)};
    }

    /**
     * Dismisses the dialog; its dismiss callback removes the fragment even after the state was saved.
     * Before the dialog is created, the fragment is removed directly; once removed, nothing is left to do.
     */
    public void dismissAllowingStateLoss() {
        if (getDialog() != null) {
            getDialog().dismiss();
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses first, then dispatches event code 6, tagged with the host package name, carrying
     * the password. Cancel and back pass null here.
     */
    final void submitPassword(String password) {
        this.dismissAllowingStateLoss();
        PayEvent event = new PayEvent(this.getActivity().getPackageName() , 6);
        BankPayRequest request = new BankPayRequest();
        request.optionalValue = password;
        CallbackDispatcher.dispatch(event, request);
    }

    /**
     * For example, a height of 360dp sets the flag and 640dp clears it. Without an activity the
     * previous value stays.
     */
    private void updateSmallScreenFlag() {
        Activity activity = this.getActivity();
        if(activity != null) {
            if(activity.getResources().getConfiguration().screenHeightDp < 400) {
                this.isSmallPhone = true;
            } else {
                this.isSmallPhone = false;
            }
        }

    }

    /**
     * Storing the values as arguments lets them survive fragment recreation; onCreateDialog reads
     * them back. Style 0 is STYLE_NORMAL.
     */
    public static PayPwdDialogFragment newInstance(String accountId, String title, String content) {
        PayPwdDialogFragment fragment = new PayPwdDialogFragment();
        Bundle args = new Bundle();
        args.putString("accountId", accountId);
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        fragment.setStyle(0, StyleIds.DialogFullScreenStyle);
        return fragment;
    }

    /**
     * In portrait on a normal-height screen the dialog box stays visible and the keyboard is shown
     * or hidden beneath it. In landscape or on a small screen, showing the keyboard hides the
     * dialog box and pins the keyboard to the bottom, while hiding it brings the dialog box back.
     */
    final void updateLayout(boolean showKeyboard) {
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(PayLoginHelper.getDialogWidth(this.getActivity()), -2);
        // Rule 13 is CENTER_IN_PARENT. The width comes from the login helper, and a height of -2
        // wraps the content.
        dialogParams.addRule(13);
        RelativeLayout.LayoutParams keyBoardParams = (RelativeLayout.LayoutParams)this.keyBoard.getLayoutParams();
        if(this.getResources().getConfiguration().orientation != 2 && !this.isSmallPhone) {
            // On EMUI 5.0 the box is also pinned to the bottom centre (rules 12 and 14) with an
            // extra margin.
            if(WidgetBuilder.isEmui50()) {
                dialogParams.bottomMargin = this.getResources().getDimensionPixelSize(DimenRes.dialog_margin_bottom_emui);
                dialogParams.addRule(12);
                dialogParams.addRule(14);
            }

            // The keyboard's params object is reused across calls, so the bottom pinning left over
            // from a landscape layout must be removed here.
            keyBoardParams.addRule(12, 0);
            keyBoardParams.topMargin = 0;
            this.keyBoard.setLayoutParams(keyBoardParams);
            if(showKeyboard) {
                this.setKeyboardVisible(true);
            } else {
                this.setKeyboardVisible(false);
            }

            this.dialogLayout.setVisibility(View.VISIBLE);
            this.dialogLayout.getChildAt(0).setLayoutParams(dialogParams);
        } else if(showKeyboard) {
            // Pins the keyboard to the bottom and places the entry row above it; rule 2 is ABOVE.
            keyBoardParams.addRule(12);
            RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams)this.input_edit_layout.getLayoutParams();
            editParams.addRule(2, this.keyBoard.getId());
            this.input_edit_layout.setLayoutParams(editParams);
            this.keyBoard.setLayoutParams(keyBoardParams);
            this.dialogLayout.setVisibility(View.GONE);
            this.setKeyboardVisible(true);
        } else {
            this.setKeyboardVisible(false);
            this.dialogLayout.getChildAt(0).setLayoutParams(dialogParams);
            this.dialogLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 0 and 8 are VISIBLE and GONE. The frame, the keyboard and the entry row switch together.
     */
    private void setKeyboardVisible(boolean visible) {
        byte visibility;
        if(visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        this.key_board_framelayout.setVisibility(visibility);
        this.keyBoard.setVisibility(visibility);
        this.input_edit_layout.setVisibility(visibility);
        // In portrait on a normal screen the full-screen entry row stays hidden, because the
        // dialog box's own digit row is showing.
        if(this.getResources().getConfiguration().orientation == 1 && !this.isSmallPhone) {
            this.input_edit_layout.setVisibility(View.GONE);
        }

    }

    /**
     * An empty tip hides the text but keeps its space (INVISIBLE). A tip that is not a loading tip
     * is coloured as an error. While loading, the progress bar shows and the tips row is centred
     * (gravity 17 is CENTER); otherwise gravity is reset to 0.
     */
    public final void showTip(String tip, boolean loading) {
        byte gravity = 0;
        if(this.inputTipsText != null) {
            if(TextUtils.isEmpty(tip)) {
                this.inputTipsText.setVisibility(View.INVISIBLE);
            } else {
                SpannableString text = new SpannableString(tip);
                if(!loading) {
                    text.setSpan(new ForegroundColorSpan(this.getResources().getColor(PayResourceIds.pwd_error_tip_color)), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                this.inputTipsText.setText(text);
                this.inputTipsText.setVisibility(View.VISIBLE);
            }
        }

        if(this.loadingBar != null) {
            if(loading) {
                this.loadingBar.setVisibility(View.VISIBLE);
            } else {
                this.loadingBar.setVisibility(View.GONE);
            }
        }

        if(this.inputTipsLayout != null) {
            if(loading) {
                gravity = 17;
            }

            this.inputTipsLayout.setGravity(gravity);
        }

    }

    @Override
    public final void onClick(View view) {
        // All three buttons are ignored while verification runs.
        if(this.inputEnabled) {
            int id = view.getId();
            if(id == ViewIds.password_layout) {
                this.updateLayout(true);
            } else if(id == ViewIds.cancel) {
                this.submitPassword(null);
            } else if(id == ViewIds.forget_pwd_tx) {
				// Only an authenticated account may open the reset screen; otherwise a toast asks
				// the user to contact support.
				boolean authStatus = WalletInfoManager.isAuthenticated(accountId);
				if(authStatus) {
					Intent intent = new Intent(this.getActivity(), ForgotPayPassActivity.class);
					intent.putExtra("accountId", this.accountId);
					this.startActivity(intent);
				} else {
					ToastUtil.showToast(this.getActivity(), StringResourceIds.hwpay_contact_to_get_pay_pass_back);
				}
            }
        }

    }


    /**
     * After a rotation the height flag is recomputed before the layout is chosen. Landscape or a
     * small screen starts with the keyboard hidden; portrait shows it.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.updateSmallScreenFlag();
        if(this.getResources().getConfiguration().orientation == 2 || this.isSmallPhone) {
            this.updateLayout(false);
        } else {
            this.updateLayout(true);
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity() , this.getTheme());
        Logger.debug("hwpaysdk", "PayPwdDialogFragment, onCreatePwdView.", false);
        // Without arguments, title and content keep their empty defaults and accountId stays null.
        if(this.getArguments() != null) {
            this.accountId = this.getArguments().getString("accountId");
            this.title = this.getArguments().getString("title");
            this.content = this.getArguments().getString("content");
        }

        // Fetched here, before onResume runs, so that onResume can register the lock listener.
        this.lockManager = WalletInfoManager.getPayPwdKey(this.accountId);
        View root = LayoutInflater.from(this.getActivity()).inflate(LayoutIds.hwpay_pay_pwd_dialog_layout, null);
        this.dialogLayout = (RelativeLayout)root.findViewById(ViewIds.dialog_layout);
        this.keyBoard = (HwPayKeyBoardView)root.findViewById(ViewIds.hwpay_keyboard);
        this.key_board_framelayout = (RelativeLayout)root.findViewById(ViewIds.key_board_framelayout);
        LinearLayout passwordLayout = (LinearLayout)root.findViewById(ViewIds.password_layout);
        passwordLayout.setOnClickListener(this);
        this.pwdViews = createPwdViews(passwordLayout);
        TextView forgetPwdText = (TextView)root.findViewById(ViewIds.forget_pwd_tx);
        forgetPwdText.setOnClickListener(this);
        if(!TextUtils.isEmpty(this.title)) {
            TextView titleText = (TextView)root.findViewById(ViewIds.input_pwd_title_text);
            titleText.setText(this.title);
        }

        if(!TextUtils.isEmpty(this.content)) {
            TextView messageText = (TextView)root.findViewById(ViewIds.input_pwd_msg_text);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(this.content);
        } else {
            root.findViewById(ViewIds.input_pwd_msg_text).setVisibility(View.GONE);
        }

        this.inputTipsLayout = (LinearLayout)root.findViewById(ViewIds.input_tips_layout);
        this.inputTipsText = (TextView)root.findViewById(ViewIds.input_tips);
        this.loadingBar = (ProgressBar)root.findViewById(ViewIds.image_loading);
        root.findViewById(ViewIds.cancel).setOnClickListener(this);
        this.fullScreenPwdViews = createPwdViews((LinearLayout)root.findViewById(ViewIds.all_screen_input_layout));
        this.input_edit_layout = (RelativeLayout)root.findViewById(ViewIds.input_edit_layout);
        // The flag must be current before the first updateLayout call below.
        this.updateSmallScreenFlag();
        // The byte argument only selects the package-level constructor.
        this.keyBoard.setKeyBoardListener(new PayPwdKeyboardListener(this, (byte)0));
        if(this.getResources().getConfiguration().orientation == 2 || this.isSmallPhone) {
            this.updateLayout(false);
        } else {
            this.updateLayout(true);
        }

        dialog.setContentView(root);
        // The dialog cannot be cancelled by touch or by back. The back key still reaches
        // PayPwdKeyListener, which reports a null password.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new PayPwdKeyListener(this));
        Logger.debug("hwpaysdk", "PayPwdDialogFragment onCreateDialog()", false);
        return dialog;
    }

    /**
     * Created once in the constructor, so the same instance is added in onResume and removed in
     * onPause.
     */
    private final PayPwdLockListener lockListener;
	
	public PayPwdDialogFragment() {
        super();
        this.lockListener = new PayPwdLockListener(this);
    }
	
    @Override
    public final void onPause() {
        super.onPause();
        WelmeRio.onPause(getActivity());
        // Removing the listener here stops lock ticks from updating the tips while the fragment is
        // paused.
        if(this.lockManager != null) {
            this.lockManager.removeListener(this.lockListener);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        WelmeRio.onResume(getActivity());
        if(this.lockManager != null) {
            this.lockManager.addListener(this.lockListener);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        this.getDialog().getWindow().setLayout(-1, -1);
    }

    // Handles the result of the password verification posted to the handler.
    static void access$3300(PayPwdDialogFragment fragment, Message message) {
        // With no activity the fragment is detached, so all pending messages are dropped instead
        // of touching views.
        if(fragment.getActivity() == null) {
            HwPayLog.logInfo("PayPwdDialogFragment attached activity is null");
            fragment.handler.removeCallbacksAndMessages(null);
        } else if(message.what == 0) {
            fragment.showTip("", false);
            fragment.inputEnabled = true;
            fragment.submitPassword(fragment.pwdBuilder.toString());
        } else if(1 == message.what) {
            for(int i = 0; i < fragment.pwdViews.length; ++i) {
                fragment.pwdViews[i].setBackgroundDrawable(null);
                fragment.fullScreenPwdViews[i].setBackgroundDrawable(null);
            }

            fragment.pwdBuilder.delete(0, fragment.pwdBuilder.length());
            fragment.showTip("", false);
            fragment.inputEnabled = true;
            if(message.obj != null && message.obj instanceof BaseResult) {
                BaseResult response = (BaseResult)message.obj;
                // client10007 forces a re-login and 900230 shows a wrong-password tip. Any other
                // code gives a network toast when offline, or else the server's error message.
                if("client10007".equals(response.returnCode)) {
                    PayLoginHelper.relogin(fragment.getActivity());
                } else if("900230".equals(response.returnCode)) {
                    fragment.showTip(ErrorMessages.getPasswordErrorMessage(fragment.getActivity(), response), false);
                } else if("900231".equals(response.returnCode)) {
                    // The duration is multiplied by 1000 before startTimer; for example, 300
                    // becomes 300000. The ticks then reach lockListener.
                    long lockedDuration = response.lockedDuration;
                    if(fragment.lockManager != null) {
                        fragment.lockManager.startTimer(lockedDuration * 1000L);
                    }
                } else if(!PayUtils.isNetworkAvailable(fragment.getActivity())) {
                    ToastUtil.showToast(fragment.getActivity(), StringResourceIds.huaweipay_network_error);
                } else {
                    ToastUtil.showToastMessage(fragment.getActivity(), ErrorMessages.getErrorMessage((Context)fragment.getActivity(), (BaseResult2)response));
                }
            } else {
                Logger.warn("hwpaysdk", "msg.obj is not BaseResult.", false);
            }
        }
    }

    /**
     * Reports a null password, as cancel does; the back-key listener uses it.
     */
    static void access$3400(PayPwdDialogFragment fragment) {
        fragment.submitPassword(null);
    }

    /**
     * Lets the keyboard listener hide the keyboard.
     */
    static void access$3900(PayPwdDialogFragment fragment) {
        fragment.updateLayout(false);
    }

    /**
     * Blocks clicks and key input while verification is in flight; access$3300 re-enables it.
     */
    static void access$4000(PayPwdDialogFragment fragment) {
        fragment.inputEnabled = false;
    }

}
