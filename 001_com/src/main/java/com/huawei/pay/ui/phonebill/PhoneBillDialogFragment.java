/*
 * Dialog that collects a phone number and an SMS verification code for phone-bill payment and
 * hands both to the host activity. onCreateDialog reads the PayRequest and preset phone from the
 * arguments, wires small listener classes to the views and computes the initial button states.
 * Those helpers write back into the package-visible fields (phone, codeSent, smsCodeHelper) and
 * call updateNextButton and updateRightTextState to keep both buttons in step. Code requests go
 * through SmsCodeHelper, its results arrive in SmsCodeCallback, and the helper is released in
 * onDestroy.
 */
package com.huawei.pay.ui.phonebill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.progress.ProgressDialogFragment;
import com.huawei.pay.ui.setting.WebViewActivity;
import com.huawei.pay.ui.widget.ActivityLinkSpan;
import com.huawei.pay.ui.widget.ClearEditText;

public final class PhoneBillDialogFragment extends ProgressDialogFragment implements View.OnClickListener {
    /**
     * Null until RightTextClickListener creates it on the first code request, and reused for later
     * requests.
     */
    SmsCodeHelper smsCodeHelper;
    public EditTextWithRightText verifyCodeInput;
    public ClearEditText phoneInput;
    private Button nextButton;
    private Button upButton;
    public CheckBox phoneBillCheckBox;
    LinearLayout noteLayout;
    public CheckBox noteAgainCheckBox;
    private PhoneBillCallback callback;
    /**
     * Bound to the looper of the thread that constructs the fragment; scroll and autofill tasks
     * are posted here.
     */
    SmsCodeHandler handler = new SmsCodeHandler(this, (byte) 0);
    /**
     * Filled from the arguments in onCreateDialog and passed to every SMS request; the
     * default-card lookup needs it non-null.
     */
    PayRequest initParams = null;
    /**
     * Current phone text, kept in sync by PhoneInputWatcher; both button checks validate this
     * field rather than reading the view.
     */
    String phone = null;
    /**
     * Set true when the code is reported sent (status 0) and false on status 3001; while true, the
     * get-code text stays disabled.
     */
    boolean codeSent = false;
    View.OnFocusChangeListener focusListener = new PhoneFocusListener(this);

    protected static void clearError(EditText editText) {
        if (editText != null) {
            editText.setError(null);
        }
    }

    /**
     * Both values travel in the argument bundle, so they are restored with the fragment and read
     * back in onCreateDialog.
     */
    public static PhoneBillDialogFragment newInstance(String phone, PayRequest payRequest) {
        PhoneBillDialogFragment phoneBillDialogFragment = new PhoneBillDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initParams", payRequest);
        bundle.putString("intent_phone", phone);
        phoneBillDialogFragment.setArguments(bundle);
        return phoneBillDialogFragment;
    }

    /**
     * Needs exactly eleven digits with a leading 1: "12345678901" passes, while "22345678901" and
     * a ten-digit "1234567890" fail. Null or empty input returns false before the match.
     */
    static boolean isValidPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return phoneNumber.matches("[1]{1}\\d{10}");
    }

    /**
     * Enables next only when the code has four or more digits, the stored phone is valid, and the
     * agreement box is hidden or checked. Code "123" keeps it disabled. When the agreement row is
     * gone, isShown is false, so the box is not required.
     */
    final void updateNextButton() {
        String verifyCodeText = verifyCodeInput.getText().toString();
        boolean validCode = !TextUtils.isEmpty(verifyCodeText) && verifyCodeText.matches("\\d{4,}");
        if (validCode && isValidPhone(phone) && (!phoneBillCheckBox.isShown() || phoneBillCheckBox.isChecked())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * The get-code text is clickable only for a valid phone and only until a code is sent, so a
     * request cannot be repeated before status 3001 clears codeSent.
     */
    final void updateRightTextState() {
        if (isValidPhone(phone) && !codeSent) {
            verifyCodeInput.setRightTextEnable(true);
        } else {
            verifyCodeInput.setRightTextEnable(false);
        }
    }

    /**
     * If the host activity does not implement PhoneBillCallback, callback stays null and next only
     * hides the keyboard.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.callback = (PhoneBillCallback) activity;
        } catch (ClassCastException e) {
            HwPayLog.logDebug("ClassCastException.");
        }
    }

    /**
     * Next forwards the stored phone and the typed code to the host; up just closes the dialog.
     * Both hide the keyboard first.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == ViewIds.huaweipay_next_btn) {
            PayUtils.hideKeyboard(getActivity(), verifyCodeInput);
            if (this.callback != null) {
                this.callback.onPhoneBillCommit(this.phone, verifyCodeInput.getText().toString());
            }
        } else if (view.getId() == ViewIds.huaweipay_up_btn) {
            PayUtils.hideKeyboard(getActivity(), verifyCodeInput);
            dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments from newInstance are expected: without them initParams stays null, yet it is
        // used below for the default-card lookup.
        if (arguments != null) {
            this.initParams = (PayRequest) arguments.getSerializable("initParams");
            this.phone = arguments.getString("intent_phone");
        }
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HwDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
        View contentView = layoutInflater.inflate(LayoutIds.hwpay_phone_bill_layout, null);
        ScrollView scrollView = (ScrollView) contentView.findViewById(ViewIds.scroll_layout);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(ViewIds.inner_layout);
        this.phoneInput = (ClearEditText) contentView.findViewById(ViewIds.phone_input_edittx);
        this.verifyCodeInput = (EditTextWithRightText) contentView.findViewById(ViewIds.verify_code);
        this.verifyCodeInput.setRightTextOnClickListener(new RightTextClickListener(this));
        this.upButton = (Button) contentView.findViewById(ViewIds.huaweipay_up_btn);
        this.nextButton = (Button) contentView.findViewById(ViewIds.huaweipay_next_btn);
        this.nextButton.setOnClickListener(this);
        this.upButton.setOnClickListener(this);
        this.noteLayout = (LinearLayout) contentView.findViewById(ViewIds.donot_note_layout);
        this.noteAgainCheckBox = (CheckBox) contentView.findViewById(ViewIds.not_note_again_check_box);
        this.phoneBillCheckBox = (CheckBox) contentView.findViewById(ViewIds.phone_bill_check_box);
        // The listener gets the scroll view and inner layout so it can scroll the note into view
        // once it becomes visible.
        this.phoneBillCheckBox.setOnCheckedChangeListener(new CheckBoxListener(this, scrollView, linearLayout));
        // The bind tip is shown only when the user already has a default card.
        if (WalletInfoHolder.walletInfoManager.getFirstDefaultCard(this.initParams.userId) != null) {
            contentView.findViewById(ViewIds.phone_bind_tips).setVisibility(View.VISIBLE);
        }
        View agreementLayout = contentView.findViewById(ViewIds.agree_phone_bill_layout);
        // Once the privacy flag is stored as true, the agreement row is hidden, and
        // updateNextButton then stops requiring the check box.
        if (PayPrefs.getInstance(null).getBoolean("has_agree_phone_bill_privacy", false)) {
            agreementLayout.setVisibility(View.GONE);
        } else {
            agreementLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) contentView.findViewById(ViewIds.phone_bill_check_box_text);
            String privacyTitle = getString(StringResourceIds.hwpay_pay_phone_bill_pay_privacy);
            String privacySentence = getString(StringResourceIds.hwpay_argee_privacy, privacyTitle);
            SpannableString spannableString = new SpannableString(privacySentence);
            // The link covers the title inside the full sentence. For example, a title of length 8
            // at index 5 links characters 5 to 13. If the title is not found, the whole sentence
            // becomes the link.
            int linkStart = privacySentence.indexOf(privacyTitle);
            int linkEnd = linkStart + privacyTitle.length();
            if (linkStart == -1) {
                linkEnd = privacySentence.length();
                linkStart = 0;
            }
            ActivityLinkSpan activityLinkSpan = new ActivityLinkSpan(getActivity(), WebViewActivity.class);
            spannableString.setSpan(activityLinkSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Bundle extras = new Bundle();
            extras.putString("title", privacyTitle);
            String agreementUrl;
            // The agreement address comes from the system dictionary for the current locale, with
            // a built-in address for each language when that entry is empty.
            if (PayUtils.isChineseLocale(getActivity())) {
                agreementUrl = SystemInfoUtil.getDic("PhoneBillAgreementUri_cn");
                if (TextUtils.isEmpty(agreementUrl)) {
                    agreementUrl = "https://pay.example/agreement/huafeipay_cn.html";
                }
            } else {
                agreementUrl = SystemInfoUtil.getDic("PhoneBillAgreementUri_en");
                if (TextUtils.isEmpty(agreementUrl)) {
                    agreementUrl = "https://pay.example/agreement/huafeipay_en.html";
                }
            }
            extras.putString("intent_bundle_url", agreementUrl);
            activityLinkSpan.setExtras(extras);
            spannableString.setSpan(activityLinkSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for taps on the span to reach ActivityLinkSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
        TextInputUtils.addTextListener(this.verifyCodeInput, new VerifyCodeWatcher(this));
        TextInputUtils.addTextListener(this.phoneInput, new PhoneInputWatcher(this));
        this.phoneInput.setHint(StringResourceIds.hwpay_pay_phone_bill_edit_tips);
        this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters, the length isValidPhone requires.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        this.phoneInput.setOnFocusChangeListener(this.focusListener);
        // A preset phone is shown with the cursor placed after its last digit.
        if (!TextUtils.isEmpty(this.phone)) {
            this.phoneInput.setText(this.phone);
            this.phoneInput.setSelection(this.phone.length());
        }
        // Initial states are computed here because phone may already hold a valid preset number
        // before any text callback runs.
        updateNextButton();
        updateRightTextState();
        dialog.setCustomContentView(contentView);
        // Resizing keeps the buttons visible above the soft keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        return (Dialog) dialog;
    }

    /**
     * Releases the helper only if a code was ever requested.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.smsCodeHelper != null) {
            this.smsCodeHelper.release();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
