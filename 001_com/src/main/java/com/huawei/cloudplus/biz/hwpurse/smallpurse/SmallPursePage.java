/*
 * Builds the small-amount purse popup and its password popup on top of BasePayView2. Through the
 * page object it shares tag, inputField, payButton, closeButton and cancelled with the listener
 * classes. onReady shows the balance, the account id and the other-pay link. It then shows either
 * a balance tip with the layout's own button or a sure-pay button with an optional agreement
 * check. The pay button pays directly or calls showAccountPasswordDialog, which swaps the current
 * dialog for the password layout. dismissDialog clears the password-showing flag before closing
 * the shared dialog.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.CancelCallback;
import com.huawei.cloudplus.common.constant.PageType;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.uiutil.BasePayView2;
import com.huawei.cloudplus.common.uiutil.InputFieldUtils;
import com.huawei.cloudplus.common.uiutil.PopupDialog;
import com.huawei.cloudplus.common.util.AccountStore;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.LicensePage;

/** 小额钱包页面 */
public class SmallPursePage extends BasePayView2 {
    /**
     * Log tag read by LicenseCheckListener, PayButtonListener and PurseBackCallback.
     */
    String tag = SmallPursePage.class.getSimpleName();

    public SmallPursePage(final PayContext payContext, final Activity activity) {
        super(activity, payContext);
    }

    @Override
    public final void onReady() {
        // The activity content becomes an empty layout, leaving the popup dialog as the visible
        // UI.
        LinearLayout dummyContent = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        activity.setContentView(dummyContent);
        WelmeRio.onEvent(activity, "pay_160_purse_pay", "small_purse_page");
        // PurseBackCallback handles back on this dialog, which later receives contentView as its
        // content. inflateSmallPage is called before contentView and bodyLayout are used.
        PopupDialog dialog = showLoadingDialog(new PurseBackCallback(this));
        payContext.pageType = PageType.SmallPursePage;
        inflateSmallPage();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View smallPurse = inflater.inflate(R.layout.small_purse_pay, null);
        bodyLayout.addView(smallPurse);
        TextView leftView = (TextView) contentView.findViewById(R.id.huaweipay_balance_left);
        // The balance and id strings carry a "$" placeholder, replaced with the formatted balance
        // and the account id.
        leftView.setText(activity.getResources().getString(R.string.huaweipay_id_balance).replace(
                "$", PayUtils.formatAmount(payContext.getPurseAccount().getBalance())));
        TextView huaweiId = (TextView) contentView.findViewById(R.id.huaweipay_id_right);
        huaweiId.setText(activity.getResources().getString(R.string.huaweipay_id).replace(
                "$", payContext.getPurseAccount().getAccountId()));

        String otherText = activity.getResources().getString(R.string.huaweipay_other_pay);
        SpannableString otherS = new SpannableString(otherText);
        otherS.setSpan(new OtherPayLinkSpan(this), 0, otherText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        otherS.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, otherText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView txtOther = (TextView) contentView.findViewById(R.id.huaweipay_pay_otherway);
        txtOther.setText(otherS);
        txtOther.setMovementMethod(LinkMovementMethod.getInstance());
        Button cancel = (Button) contentView.findViewById(R.id.huaweipay_cancel_button);
        cancel.setOnClickListener(new CancelClickListener(this));
        Button payBtn = (Button) contentView.findViewById(R.id.huaweipay_purse_button);
        // Equality counts as enough. If parseAmountToCents yields 500, a balance of 499 takes the
        // tip branch and a balance of 500 takes the sure-pay branch.
        if (PayUtils.parseAmountToCents(payContext.getAmount()) > payContext.getPurseAccount()
                .getBalance()) {
            TextView notEnough = (TextView) contentView.findViewById(R.id.huaweipay_purse_enough);
            // A zero balance uses the zero-balance tip when it is non-empty. Otherwise the
            // low-balance tip is used when non-empty. When neither applies, the tip view is shown
            // with its layout text. The button keeps its layout label, so unless that label equals
            // the sure-pay text, PayButtonListener treats it as recharge.
            if (payContext.getPurseAccount().getBalance() == 0
                    && !TextUtils.isEmpty(payContext.getPurseAccount().getZeroBalanceTip())) {// 余额不足
                notEnough.setText(Html.fromHtml(payContext.getPurseAccount().getZeroBalanceTip()));
            } else if (!TextUtils.isEmpty(payContext.getPurseAccount().getLowBalanceTip())) {
                notEnough.setText(Html.fromHtml(payContext.getPurseAccount().getLowBalanceTip()));
            }
            notEnough.setVisibility(View.VISIBLE);
        } else {// 小额钱包金额充足
            // Reset so PayButtonListener skips the agreement check unless the row below is shown.
            this.closeButton = null;
            // The agreement row appears only when the account name from AccountStore equals this
            // literal; PayButtonListener saves through AccountStore once the box is ticked.
            if ("".equals(AccountStore.getAccountName(activity))) {
                // 判断是否展示协议提示
                this.closeButton = (ImageButton) contentView
                        .findViewById(R.id.huaweipay_license_note);
                // The box starts ticked; "YES" is the tag LicenseCheckListener toggles and
                // PayButtonListener checks.
                closeButton.setTag("YES");
                closeButton.setOnClickListener(new LicenseCheckListener(this));
                TextView checkBox = (TextView) contentView.findViewById(R.id.check_box_content);
                PayUtils.logDebug(this.tag, "checkbox " + closeButton);
                LinearLayout layout = (LinearLayout) contentView
                        .findViewById(R.id.huaweipay_checkbox);
                layout.setVisibility(View.VISIBLE);
                String check = activity.getResources().getString(R.string.huaweipay_license_note);
                SpannableString span = new SpannableString(check);
                // The link covers the text from the first occurrence of the R.string.huawei text
                // to the end of the note; if that text is absent, indexOf gives -1 and setSpan
                // throws IndexOutOfBoundsException.
                span.setSpan(new LicenseLinkSpan(this), check.indexOf(activity.getResources()
                        .getString(R.string.huawei)), check.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("")), check
                        .indexOf(activity.getResources().getString(R.string.huawei)), check.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                checkBox.setText(span);
                checkBox.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // When isPayLimited with "1" sets `cancelled`, pay mode "1" is stored now and
            // PayButtonListener pays without the password dialog.
            this.cancelled = PayUtils.isPayLimited(payContext, "1");
            if (cancelled) {
                payContext.state.payMode = "1";
            }
            payBtn.setText(R.string.huaweipay_sure_pay);
        }
        // The listener gets payBtn itself so it can read the label chosen above.
        payBtn.setOnClickListener(new PayButtonListener(this, payBtn));
        dialog.setContentView(contentView);
        dialog.show();
    }

    public final void showPasswordDialog(final CancelCallback callback) {
        // Any shared dialog still showing is closed first, and accountPasswordShowing is cleared.
        dismissDialog();
        final PopupDialog dialog = showLoadingDialog(callback);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        inflateSmallPage();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View smallPassword = inflater.inflate(R.layout.small_password_pay, null);
        bodyLayout.addView(smallPassword);
        TextView accountId = (TextView) contentView.findViewById(R.id.huaweipay_account_name);
        accountId.setText(activity.getResources().getString(R.string.huaweipay_id)
                .replace("$", payContext.getPurseAccount().getAccountId()));
        // inputField is replaced on every call, so the listeners always work on the field of the
        // latest password dialog.
        this.inputField = (EditText) contentView.findViewById(R.id.huaweipay_small_password_edit);
        InputFieldUtils.addCallbackWatcher(this.inputField, new PasswordInputListener(this));
        Button cancel = (Button) contentView.findViewById(R.id.huaweipay_cancle_btn);
        // The cancel listener gets the same callback, so with a null callback cancel only closes
        // the dialog.
        cancel.setOnClickListener(new PasswordCancelListener(this, dialog, callback));
        this.payButton = (Button) contentView.findViewById(R.id.huaweipay_small_account_pay_btn);
        payButton.setOnClickListener(new AccountPasswordSureListener(this));
        // Runs once for the empty field, then on each change through PasswordInputListener.
        toggleVisibility();
        // Focus goes to the account label rather than the password field.
        accountId.requestFocus();
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    protected final void startPay() {
        // LicenseLinkSpan calls this after clearing the dialogs; it opens LicensePage's
        // showPayFailed with the page's handler.
        new LicensePage(payContext, activity, handler).showPayFailed();
    }

    final void dismissDialog() {
        // The flag is cleared even when no dialog is showing, so PurseBackCallback stops returning
        // a result after any call here.
        payContext.state.accountPasswordShowing = false;
        if (payContext.state.dialog != null && payContext.state.dialog.isShowing()) {
            payContext.state.dialog.dismiss();
        }
    }

    public final void showAccountPasswordDialog() {
        // Records the password page event, then opens the password dialog with
        // PasswordBackCallback handling back.
        WelmeRio.onEvent(activity, "pay_160_purse_pay", "small_account_password_page");
        showPasswordDialog(new PasswordBackCallback(this));
    }
}
