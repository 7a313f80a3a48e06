/*
 * Drives the bank card details form shown before a card is bound or used to pay. onCreate checks
 * the launch data and reads a flag string. initViews inflates only the input rows those flags turn
 * on and attaches listeners. Those listeners call back into refreshSmsState and updateNextButton,
 * which enable the SMS send control and the next button only when every shown field passes its
 * check. saveCardInfo and getCvv2State(true) copy values into the pay info's bank card record, and
 * the instance-state bundle keeps them across recreation. Server replies reach dealPayResponse,
 * which hands them to the SMS helper to start the code flow or posts them to its handler.
 */
package com.huawei.pay.ui.card;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.PayParams;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.ui.apksign.IdCardKeyListener;
import com.huawei.pay.ui.setting.WebViewActivity;
import com.huawei.pay.ui.widget.ActivityLinkSpan;
import com.huawei.pay.ui.widget.ClearEditText;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.util.common.CardValidator;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.ReflectUtils;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.reflect.Field;
import java.util.Calendar;

public class CardInfoBaseActivity extends CardBaseActivity implements TipDialogListener {
    /**
     * Combined with the caller's package name to form the key that onDestroy removes from
     * NoPassGuard's account store.
     */
    private final String TAG = CardBaseActivity.class.getSimpleName();
    /**
     * Read from the launch intent in onCreate; when true, updateNextButton no longer requires
     * needAgreement to be false.
     */
    public boolean bankPackMode = false;
    /**
     * Set by any of the three actions in onTipSelected and cleared again in onTipDismissed.
     */
    private boolean dialogShown = false;
    protected long lastClickTime = 0;
    public Button nextButton = null;
    protected Button upButton = null;
    protected ClearEditText nameEdit;
    protected ClearEditText idTypeEdit;
    protected ClearEditText idNumEdit;
    protected ClearEditText idPwdEdit;
    protected ClearEditText validDateEdit;
    protected ClearEditText cvv2Edit;
    protected ClearEditText phoneEdit;
    public EditTextWithRightText smsCodeEdit;
    protected ScrollView scrollLayout;
    LinearLayout scrollInnerView;
    /**
     * Set through markTelephoneErrorShown; nameErrorShown is set the same way through
     * markNameErrorShown.
     */
    boolean telephoneErrorShown = false;
    boolean nameErrorShown = false;
    /**
     * Stops a second picker from opening; showDateDialog sets it, resetDatePickerShowing clears
     * it, and a stale value is re-read from the dialog after 200 ms.
     */
    boolean datePickerShowing = false;
    MonthYearPickerDialog datePickerDialog = null;
    /**
     * -1 means no value has been chosen yet, so showDateDialog fills in defaults on the first
     * open.
     */
    int pickerYear = -1;
    int pickerMonth = -1;
    int pickerStyle = -1;
    CheckBox agreeCheckBox = null;
    LinearLayout donotNoteLayout ;
    public CheckBox noteAgainCheckBox = null;
    boolean hasShownPrivacy = false;
    /**
     * One char per field position, copied in onCreate from the "card_info_flag" extra. A '1' at
     * index 1 to 8 turns on password, phone, SMS code, CVV2, valid date, ID type, ID number and
     * name, in that order. A string shorter than nine chars turns none of them on.
     */
    private char[] cardInfoFlags;
    /**
     * Assigned only when the bank's own agreement row is offered; while null, updateNextButton
     * leaves it out of its check.
     */
    private CheckBox bankCheckBox;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * SMS helper that receives replies in dealPayResponse and is released in onDestroy; while it
     * is null, replies are dropped.
     */
    public SmsCodeHelper payCallback = null;
    /**
     * Passed to the SMS right text once refreshSmsState finds all inputs valid; while false, the
     * control stays disabled even with valid input.
     */
    boolean rightTextEnabled = true;
    public long lastOnclickTime = 0;
    /**
     * While true and not in bank pack mode, updateNextButton keeps the next button disabled.
     */
    public boolean needAgreement = true;
    /**
     * Dismissed, when set, by each of the three tip actions in onTipSelected.
     */
    TipDialogFragment loadingDialog;
    /**
     * Time in milliseconds of the last picker open, used to ignore a stale showing flag for 200
     * ms.
     */
    long dateDialogShowTime = 0;

    /**
     * After a failed bind, the next SMS request needs a new order (transaction id).
     */
    public boolean needReorder = false;

    /**
     * Only 900238 keeps the sent SMS code usable for another try.
     */
    protected static boolean isSmsRetryable(String returnCode) {
        return "900238".equals(returnCode);
    }

    /**
     * The codes that mean the entered SMS code was wrong.
     */
    protected static boolean isSmsCodeError(String returnCode) {
        return "x820001".equals(returnCode) || "x821001".equals(returnCode) || "xBA1004".equals(returnCode)
                || "xBA1003".equals(returnCode) || "x400094".equals(returnCode) || "x400091".equals(returnCode);
    }

    /**
     * True for "-1" and the three listed client ids only; null gives false because equals is
     * called on the literals.
     */
    public static boolean isInvalidClientId(String clientId) {
        return "-1".equals(clientId) || "client10001".equals(clientId) || "client10004".equals(clientId) || "client10005".equals(clientId);
    }

    /**
     * Created with the activity, so the same listener is handed to every MonthYearPickerDialog
     * that showDateDialog builds.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new CardInfoDateSetListener(this);

    public static boolean isEmptyString(String value) {
        return "".equals(value) || "".equals(value) || "".equals(value) || "".equals(value) || "".equals(value);
    }

    static boolean isEmptyValue(String value) {
        return "".equals(value) || "".equals(value);
    }

    /**
     * Null-safe, so callers can pass fields whose stub was never inflated.
     */
    static void requestFocusOf(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Posts the scroll to the UI thread through CardInfoBaseScrollRunnable, so callers on any
     * thread can use it. If either view is null, nothing is scheduled and only a warning is
     * logged.
     */
    void scrollToBottom(View scrollView, View innerView) {
        if (scrollView != null && innerView != null) {
            runOnUiThread(new CardInfoBaseScrollRunnable(this, innerView, scrollView));
        } else {
            HwPayLog.logWarning("scrollTobottom scrollView is null or innerView is null");
        }
    }

    /**
     * Hands the text to SmsCodeFillRunnable on the UI thread instead of touching views on the
     * caller's thread.
     */
    void showMessage(String message) {
        runOnUiThread(new SmsCodeFillRunnable(this, message));
    }

    /**
     * Always returns true after setting the flag, so the call can also stand as a boolean result.
     */
    boolean markNameErrorShown() {
        this.nameErrorShown = true;
        return true;
    }

    boolean markTelephoneErrorShown() {
        this.telephoneErrorShown = true;
        return true;
    }

    /**
     * Clears the flag and always returns false.
     */
    boolean resetDatePickerShowing() {
        this.datePickerShowing = false;
        return false;
    }

    /**
     * Needs phoneEdit, which exists only when flag index 2 is '1'.
     */
    void showTelephoneError() {
        this.phoneEdit.setError(getResources().getString(StringResourceIds.huaweipay_telephone_error));
    }

    /**
     * Needs cvv2Edit, which exists only when flag index 4 is '1'.
     */
    void showCvv2Error() {
        this.cvv2Edit.setError(getResources().getString(StringResourceIds.huaweipay_cvv2_error));
    }

    /**
     * Opens a year-month picker, at most one at a time. It builds a new dialog on each open and
     * hides the day column through reflection.
     */
    void showDateDialog() {
        // Re-read the real dialog state only if the last open was not just now
        if (System.currentTimeMillis() - this.dateDialogShowTime > 200L && this.datePickerDialog != null) {
            this.datePickerShowing = this.datePickerDialog.isShowing();
        }
        // A second tap within 200 ms keeps the stale true flag and does nothing; for example, taps
        // at 0 ms and 150 ms open only one picker.
        if (!this.datePickerShowing) {
            this.dateDialogShowTime = System.currentTimeMillis();
            this.datePickerShowing = true;
            // First open only: the year defaults to the current calendar year plus one. The style
            // is 0 on API 14 and later and 1 on older releases.
            if (this.pickerYear == -1 || this.pickerMonth == -1) {
                Calendar calendar = Calendar.getInstance();
                this.pickerYear = calendar.get(Calendar.YEAR);
                this.pickerYear++;
                this.pickerMonth = calendar.get(Calendar.ERA);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    this.pickerStyle = 0;
                } else {
                    this.pickerStyle = 1;
                }
            }
            // A fresh dialog is built every time, so the reflection below must run on every open.
            this.datePickerDialog = new MonthYearPickerDialog(this, this, this.dateSetListener, this.pickerYear, this.pickerMonth, this.pickerStyle);
            DatePickerDialog dialog = this.datePickerDialog.datePicker;
            try {
                // Hide the day column so that only year and month can be picked
                for (Field field : dialog.getClass().getDeclaredFields()) {
                    if (field.getName().equals("mDatePicker")) {
                        field.setAccessible(true);
                        DatePicker picker = (DatePicker) field.get(dialog);
                        // Handles two picker layouts. One keeps the day view directly in
                        // mDayPicker or mDaySpinner; the other keeps mDaySpinner inside an
                        // mDelegate object. Only the first match is used.
                        for (Field pickerField : field.getType().getDeclaredFields()) {
                            if ("mDayPicker".equals(pickerField.getName()) || "mDaySpinner".equals(pickerField.getName())) {
                                pickerField.setAccessible(true);
                                Object dayView = pickerField.get(picker);
                                if (dayView != null) {
                                    ((View) dayView).setVisibility(View.GONE);
                                }
                                break;
                            }
                            if ("mDelegate".equals(pickerField.getName())) {
                                pickerField.setAccessible(true);
                                Object delegate = pickerField.get(picker);
                                Object daySpinner = null;
                                if (delegate != null) {
                                    daySpinner = ReflectUtils.getFieldValue(delegate, "mDaySpinner");
                                }
                                if (daySpinner != null) {
                                    ((View) daySpinner).setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
                // An access failure is only logged; the dialog below is still shown with its day
                // column intact.
                HwPayLog.logException("", e, 907118109,
                        LogFormatter.format("CardInfoBaseActivity.showDateDialog", e.getMessage()), true);
            }
            // Runs whether or not the day column could be hidden; if no field matched, the loops
            // just end without a change.
            dialog.show();
        }
    }

    /**
     * Brings the valid date field into view. getHitRect seeds the rect, and getLocalVisibleRect
     * then overwrites it with the field's visible part. If only 60 px of a 100 px field is
     * visible, the view scrolls by getBottom() minus that rect's bottom. If none of it is visible,
     * the view scrolls to the rect's bottom. validDateEdit must exist whenever scrollLayout does.
     */
    void scrollToValidDate() {
        if (this.scrollLayout != null) {
            Rect rect = new Rect();
            this.scrollLayout.getHitRect(rect);
            if (this.validDateEdit.getLocalVisibleRect(rect)) {
                if (rect.bottom - rect.top < this.validDateEdit.getBottom() - this.validDateEdit.getTop()) {
                    this.scrollLayout.scrollBy(0, this.validDateEdit.getBottom() - rect.bottom);
                }
            } else {
                this.scrollLayout.scrollTo(0, rect.bottom);
            }
        }
    }

    /**
     * Builds the license note with two tappable spans that open WebViewActivity. The first span
     * carries the agreement action and the second the privacy policy action.
     */
    private void setupAgreementText(View root) {
        TextView agreementText = (TextView) root.findViewById(ViewIds.check_box_text);
        String voucherRule = getString(StringResourceIds.huawei_pay_agreement);
        String privacyRule = getString(StringResourceIds.huawei_private_policy);
        final String[] agreeTitles = {
                voucherRule, privacyRule
        };
        String noteText = getString(StringResourceIds.huaweipay_license_note, voucherRule, privacyRule);
        SpannableString ss = new SpannableString(noteText);
        for (int i = 0; i < agreeTitles.length; i++) {
            int startIndex = noteText.indexOf(agreeTitles[i]);
            int endIndex = agreeTitles[i].length() + startIndex;
            // When a title is not found in the formatted note, the span covers the whole text, so
            // the link can still be reached.
            if (startIndex == -1) {
                endIndex = noteText.length();
                startIndex = 0;
            }
            ActivityLinkSpan clickSpan = new ActivityLinkSpan(this, WebViewActivity.class);
            if (i == 0) {
                clickSpan.action = "action_huawei_pay_agreement";
            } else {
                clickSpan.action = "action_huawei_private_policy";
            }
            ss.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        agreementText.setText(ss);
        // Without LinkMovementMethod, taps on the click spans would not be delivered.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Recomputes the next button first. It then enables the SMS send control only when every shown
     * field among valid date, CVV2 and phone returns "YES" and isInputValid passes; rows that were
     * never inflated count as passing.
     */
    final void refreshSmsState() {
        updateNextButton();
        boolean smsCodeEnabled = false;
        if ((validDateEdit == null || "YES".equals(getValidDateState())) && (cvv2Edit == null || "YES".equals(getCvv2State(false))) && (phoneEdit == null || "YES".equals(getPhoneState())) && isInputValid()) {
            smsCodeEnabled = true;
        }
        if (smsCodeEnabled) {
            // The enabled state still goes through rightTextEnabled, so a false value there keeps
            // the control off.
            setSmsRightTextEnable(rightTextEnabled);
        } else {
            smsCodeEdit.setRightTextEnable(false);
        }
    }

    /**
     * The next button needs all of these: the shown fields valid, the SMS code matching when its
     * field is visible, the agreement box checked, and the bank box shown and checked when it
     * exists. It also needs isInputValid to pass and needAgreement to be false or bank pack mode
     * on. agreeCheckBox must already be set, which initViews does before its first call here.
     */
    final void updateNextButton() {
        if (nextButton == null) {
            return;
        }
        // The SMS code check is skipped when the field is absent or not visible; with flag index 3
        // not '1', the field is GONE and counts as "YES".
        if ((validDateEdit == null || "YES".equals(getValidDateState())) && (cvv2Edit == null || "YES".equals(getCvv2State(false))) && (phoneEdit == null || "YES".equals(getPhoneState())) && "YES".equals(smsCodeEdit == null || smsCodeEdit.getVisibility() != View.VISIBLE ? "YES" : TextInputUtils.checkMatch(smsCodeEdit, ""))
                && agreeCheckBox.isChecked() && (bankCheckBox == null || (bankCheckBox.isShown() && bankCheckBox.isChecked())) && isInputValid() && (!needAgreement || bankPackMode)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Rows that were not inflated pass. An inflated name or password field must be non-empty, and
     * an ID number must also pass CardValidator.isValidIdCard.
     */
    private boolean isInputValid() {
        if (nameEdit != null && TextUtils.isEmpty(nameEdit.getText().toString())) {
            return false;
        }
        if (idNumEdit != null) {
            String idNum = idNumEdit.getText().toString();
            if (TextUtils.isEmpty(idNum) || !CardValidator.isValidIdCard(idNum)) {
                return false;
            }
        }
        if (idPwdEdit != null && TextUtils.isEmpty(idPwdEdit.getText().toString()))
            return false;
        return true;
    }

    /**
     * Returns "ERROR" only for an inflated but empty valid date field; the date text itself is not
     * parsed here.
     */
    private String getValidDateState() {
        String result;
        if (validDateEdit != null) {
            result = !TextUtils.isEmpty(validDateEdit.getText().toString()) ? "YES" : "ERROR";
        } else {
            result = "YES";
        }
        return result;
    }

    /**
     * "YES" when no phone row was inflated; otherwise the result of TextInputUtils.checkMatch on
     * the field.
     */
    final String getPhoneState() {
        return phoneEdit != null ? TextInputUtils.checkMatch(phoneEdit, "") : "YES";
    }

    @Override
    public final void onTipSelected(int action) {
        if (action == 1) {
            dialogShown = true;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else if (action == 2) {
            dialogShown = true;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else if (action == 3) {
            dialogShown = true;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected final void dealPayResponse(PayResponse payResponse, PayRequest request) {
        if (payResponse == null) {
            return;
        }
        Logger.d("", "card info base payResponse.returnCode " + payResponse.returnCode, false);
        if (payCallback == null) {
            return;
        }
        if ("80114".equals(payResponse.returnCode) || "80115".equals(payResponse.returnCode) || "0".equals(payResponse.returnCode)) {
            this.payCallback.startSmsCodeFlow();
        } else {
            SmsCodeHelper callback = this.payCallback;
            Message message = callback.smsHandler.obtainMessage();
            message.what = 1001;
            message.obj = payResponse;
            callback.smsHandler.sendMessage(message);
        }
    }

    /**
     * Requires smsCodeEdit, which initViews looks up only when the flags are at least nine chars
     * long.
     */
    final void setSmsRightTextEnable(boolean enable) {
        this.smsCodeEdit.setRightTextEnable(enable);
    }

    /**
     * Enables or disables each inflated input row; the SMS code field and the ID type field are
     * not touched.
     */
    protected final void setInputsEnabled(boolean enable) {
        if (idPwdEdit != null) {
            idPwdEdit.setEnabled(enable);
        }
        if (phoneEdit != null) {
            phoneEdit.setEnabled(enable);
        }
        if (cvv2Edit != null) {
            cvv2Edit.setEnabled(enable);
        }
        if (validDateEdit != null) {
            validDateEdit.setEnabled(enable);
        }
        if (idNumEdit != null) {
            idNumEdit.setEnabled(enable);
        }
        if (nameEdit != null) {
            nameEdit.setEnabled(enable);
        }
    }

    /**
     * Returns the check result for the CVV2 field, or "YES" when it is absent. With saveResult
     * true and a passing value, the entered text is also written to the bank card record's
     * cardStatus; a failing value leaves the record unchanged.
     */
    final String getCvv2State(boolean saveResult) {
        String cvv2State = "YES";
        if (cvv2Edit != null) {
            cvv2State = TextInputUtils.checkMatch(cvv2Edit, "");
        }
        if (saveResult && "YES".equals(cvv2State) && cvv2Edit != null) {
            this.initParams.getPayInfo().bankCardInfo.cardStatus = cvv2Edit.getText().toString();
        }
        return cvv2State;
    }

    /**
     * Reads the flags and bankCardInfo without further guards, so it depends on onCreate having
     * parsed and checked them.
     */
    public final void initViews(View view) {
        this.scrollLayout = (ScrollView) view.findViewById(ViewIds.scroll_layout);
        this.scrollInnerView = (LinearLayout) view.findViewById(ViewIds.scroll_inner_view);
        this.scrollLayout.smoothScrollTo(0, 20);
        ViewStub name_stub = (ViewStub) view.findViewById(ViewIds.card_info_name);
        ViewStub type = (ViewStub) view.findViewById(ViewIds.card_info_type);
        ViewStub idnum = (ViewStub) view.findViewById(ViewIds.card_info_idnum);
        ViewStub pwd = (ViewStub) view.findViewById(ViewIds.card_info_pwd);
        ViewStub valid = (ViewStub) view.findViewById(ViewIds.card_info_valid_time);
        ViewStub cvv2 = (ViewStub) view.findViewById(ViewIds.card_info_cvv2);
        ViewStub phone = (ViewStub) view.findViewById(ViewIds.card_info_phone);
        // Stubs are inflated in this fixed order. With flags "011100001", only the password,
        // phone, SMS code and name rows appear. With null or short flags, no stub is inflated and
        // smsCodeEdit stays unset.
        if (this.cardInfoFlags != null && this.cardInfoFlags.length >= 9) {
            setupCardField(pwd, 1);
            setupCardField(phone, 2);
            this.smsCodeEdit = (EditTextWithRightText) view.findViewById(ViewIds.huaweipay_smscode_edittext);
            if (this.cardInfoFlags[3] == '1') {
                this.smsCodeEdit.setVisibility(View.VISIBLE);
                // Caps the SMS code at six characters; the send control starts disabled until
                // refreshSmsState finds the form valid.
                this.smsCodeEdit.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6)
                });
                TextInputUtils.addTextListener(this.smsCodeEdit, new CardInfoBaseSyncListener(this));
                this.smsCodeEdit.setRightTextEnable(false);
            } else {
                this.smsCodeEdit.setVisibility(View.GONE);
                // Hides the hint under the code field together with the field.
                view.findViewById(ViewIds.sms_code_tip).setVisibility(View.GONE);
            }
            setupCardField(cvv2, 4);
            setupCardField(valid, 5);
            setupCardField(type, 6);
            setupCardField(idnum, 7);
            setupCardField(name_stub, 8);
        }
        TextView cardNameView = (TextView) view.findViewById(ViewIds.bank_name);
        TextView cardDescView = (TextView) view.findViewById(ViewIds.bank_name_tips);
        String cardName = this.initParams.getPayInfo().bankCardInfo.cardName;
        // An empty card name hides the whole bank header row. Otherwise the row shows the name and
        // a line with the last four card digits and the card type, where type "1" means savings
        // and any other value credit.
        if (TextUtils.isEmpty(cardName)) {
            LinearLayout bankFirstLayout = (LinearLayout) view.findViewById(ViewIds.bank_first_layout);
            if (bankFirstLayout != null)
                bankFirstLayout.setVisibility(View.GONE);
        } else {
            cardNameView.setText(cardName);
            String cardType = "1".equals(this.initParams.getPayInfo().bankCardInfo.cardType) ? this.mContext.getString(StringResourceIds.huaweipay_cardType_savings) : this.mContext.getString(StringResourceIds.huaweipay_cardType_credit);
            String cardNo = this.initParams.getPayInfo().bankCardInfo.cardNo;
            cardDescView.setText(this.mContext.getString(StringResourceIds.credit_end_2, PayUtils.lastFourDigits(cardNo)) + "  " + cardType);
        }
        // The logo path comes from the card alias and name, and the drawable is scaled against a
        // 24 dp target before it is shown.
        String iconPath = BankInfoUtils.getBankLogoPath(this.initParams.getPayInfo().bankCardInfo.cardAlias, cardName);
        Drawable bankDrawable = PayUtils.loadDrawable(this.mContext, iconPath);
        int bankIconSize = PayUtils.dpToPx(this.mContext, 24.0F);
        int[] bankIconBounds = PayUtils.scaleSize(bankDrawable.getIntrinsicHeight(), bankDrawable.getMinimumHeight(), bankIconSize);
        bankDrawable.setBounds(0, 0, bankIconBounds[0], bankIconBounds[1]);
        ImageView bankIconView = (ImageView) view.findViewById(ViewIds.bank_icon);
        bankIconView.setImageDrawable(bankDrawable);
        this.agreeCheckBox = (CheckBox) view.findViewById(ViewIds.check_box);
        // A stored true hides the privacy note and pre-checks the agreement box, so that condition
        // in updateNextButton already passes.
        boolean needShowPrivacy = PayPrefs.getInstance(this.mContext).getBoolean("no_more_notice_card_privacy", false);
        Logger.d("", "no need to show privacy? :: " + needShowPrivacy, false);
        if (needShowPrivacy) {
            view.findViewById(ViewIds.agree_privacy_layout).setVisibility(View.GONE);
            agreeCheckBox.setChecked(true);
        }

        donotNoteLayout = (LinearLayout) view.findViewById(ViewIds.donot_note_layout);
        this.agreeCheckBox.setOnCheckedChangeListener(new CardInfoBaseSwitchListener(this));
        this.noteAgainCheckBox =(CheckBox) view.findViewById(ViewIds.not_note_again_check_box);
        Logger.d("", "nolongerNoticeCheckBox " + noteAgainCheckBox, false);
        Logger.d("", "lastOnclickTime " + lastOnclickTime, false);
        View bindTipsView = view.findViewById(ViewIds.cardinfo_bind_tips);
        // The bind tips appear only when a return URL is set and it is not a wallet request.
        if (this.initParams.returnUrl == null || WalletInfoHolder.walletInfoManager.isWalletRequest(this.initParams.returnUrl)) {
            bindTipsView.setVisibility(View.GONE);
        }
        this.upButton = (Button) view.findViewById(ViewIds.huaweipay_cardpay_upbtn);
        this.upButton.setOnClickListener(new CardInfoSaveClickListener(this));
        // Runs before bankCheckBox is assigned below, so this first pass treats the bank agreement
        // as absent.
        refreshSmsState();
        setupAgreementText(view);
        BindedCard bankEntity =this.initParams.getPayInfo().bankCardInfo;
        PayParams payParams = null;
        if (bankEntity != null) {
            // The bank id is the first four chars of the alias, or null when the alias is missing
            // or shorter. The card type id is "1" for debit and "2" otherwise.
            String bankId = bankEntity.cardAlias != null && bankEntity.cardAlias.length() >= 4 ? bankEntity.cardAlias.substring(0, 4) : null;
            String cardTypeId = bankEntity.isDebit() ? "1" : "2"; //$NON-NLS-1$ //$NON-NLS-2$
            payParams = SystemInfoUtil.getAgreementEntity(bankId, cardTypeId);
        }
        // The bank's own agreement row appears only when both its title and its URL are non-empty.
        // Once it is shown, its checkbox becomes required by updateNextButton.
        if (payParams != null && !TextUtils.isEmpty(payParams.signData) && !TextUtils.isEmpty(payParams.extra)) {
            LinearLayout agree_bank_privacy_layout = (LinearLayout) view.findViewById(ViewIds.agree_bank_privacy_layout);
            agree_bank_privacy_layout.setVisibility(View.VISIBLE);
            this.bankCheckBox = (CheckBox) view.findViewById(ViewIds.bank_check_box);
            this.bankCheckBox.setOnCheckedChangeListener(new CardInfoBaseCheckedListener(this));
            TextView checkBoxText = (TextView) view.findViewById(ViewIds.bank_check_box_text);
            agree_bank_privacy_layout.setVisibility(View.VISIBLE);
            String agreeName = payParams.signData;
            String msg = getString(StringResourceIds.hwpay_argee_privacy, agreeName);
            SpannableString ss = new SpannableString(msg);
            int startIndex = msg.indexOf(agreeName);
            int endIndex = agreeName.length() + startIndex;
            // Uses the same fallback as setupAgreementText: a title that is missing from the
            // message makes the whole message the link.
            if (startIndex == -1) {
                endIndex = msg.length();
                startIndex = 0;
            }
            ActivityLinkSpan clickSpan = new ActivityLinkSpan(this, WebViewActivity.class);
            // The span passes the agreement title and URL to WebViewActivity as extras.
            Bundle extras = new Bundle();
            extras.putString("title", agreeName);
            extras.putString("intent_bundle_url", payParams.extra);
            clickSpan.setExtras(extras);
            ss.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            checkBoxText.setText(ss);
            checkBoxText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Copies the name and the ID number into the bank card record; the ID number is stored in
     * cardKey. cardId is set to "01" on every call, whether or not any row was inflated.
     */
    public final void saveCardInfo() {
        if (this.nameEdit != null) {
            this.initParams.getPayInfo().bankCardInfo.name = this.nameEdit.getText().toString();
        }
        if (this.idNumEdit != null) {
            String userIDNumber = this.idNumEdit.getText().toString();
            if (userIDNumber.contains("")) {
                String tmpStr = "";
                userIDNumber = userIDNumber.replace(tmpStr, "");
            }
            this.initParams.getPayInfo().bankCardInfo.cardKey = userIDNumber;
        }
        this.initParams.getPayInfo().bankCardInfo.cardId = "01";
    }

    @Override
    public final void onTipDismissed() {
        // Clears the flag that onTipSelected set.
        if (dialogShown) {
            this.dialogShown = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For requests 102 and 52116, RESULT_OK or 100 closes this screen, and the child's result
        // code becomes this screen's result in either case. Other requests only reach super.
        switch (requestCode) {
            case 102:
            case 52116:
            {
                if ((resultCode == Activity.RESULT_OK) || (resultCode == 100)) {
                    finish();
                }
                setResult(resultCode);
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each guard finishes the activity and returns before the mode or flags are read, so the
        // code below can rely on extra, intent and bankCardInfo being present.
        if (initParams.extra == null) {
            HwPayLog.logError("mInitParams.mPayEvent is null");
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            HwPayLog.logError("intent is null");
            finish();
            return;
        }
        if (initParams.getPayInfo().bankCardInfo == null) {
            HwPayLog.logError("card info bankEntity is null");
            finish();
            return;
        }
        // Defaults to false when the extra is absent.
        this.bankPackMode = intent.getBooleanExtra("intent_key_bank_pack_mode", false);
        String flagstr = intent.getStringExtra("card_info_flag");
        // A null or empty extra leaves cardInfoFlags null, which turns off every optional row in
        // initViews.
        if ((flagstr != null) && !TextUtils.isEmpty(flagstr)) {
            this.cardInfoFlags = new char[flagstr.length()];
            for (int i = 0; i < this.cardInfoFlags.length; i++) {
                this.cardInfoFlags[i] = flagstr.charAt(i);
            }
        }
        refreshLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SMS helper if one is attached, then drops the store entry keyed by TAG plus
        // the caller's package name.
        if (this.payCallback != null) {
            this.payCallback.release();
        }
        NoPassGuard.accountStore.removeKey(this.TAG + this.initParams.packageName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores only the rows that exist; a missing key gives empty text. The keys must match
        // those in onSaveInstanceState, for example "invalide_date" for the valid date in both.
        super.onRestoreInstanceState(savedInstanceState);
        if (this.idPwdEdit != null) {
            this.idPwdEdit.setText(savedInstanceState.getString("", ""));
        }
        if (this.phoneEdit != null) {
            this.phoneEdit.setText(savedInstanceState.getString("phone", ""));
        }
        if (this.cvv2Edit != null) {
            this.cvv2Edit.setText(savedInstanceState.getString("", ""));
        }
        if (this.validDateEdit != null) {
            this.validDateEdit.setText(savedInstanceState.getString("invalide_date", ""));
        }
        if (this.idTypeEdit != null) {
            this.idTypeEdit.setText(savedInstanceState.getString("id_type", ""));
        }
        if (this.idNumEdit != null) {
            this.idNumEdit.setText(savedInstanceState.getString("id_num", ""));
        }
        if (this.nameEdit != null) {
            this.nameEdit.setText(savedInstanceState.getString("id_name", ""));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Values are put before super is called, alongside the views' own saved state.
        if (this.idPwdEdit != null) {
            outState.putString("", this.idPwdEdit.getText().toString());
        }
        if (this.phoneEdit != null) {
            outState.putString("phone", this.phoneEdit.getText().toString());
        }
        if (this.cvv2Edit != null) {
            outState.putString("", this.cvv2Edit.getText().toString());
        }
        if (this.validDateEdit != null) {
            outState.putString("invalide_date", this.validDateEdit.getText().toString());
        }
        if (this.idTypeEdit != null) {
            outState.putString("id_type", this.idTypeEdit.getText().toString());
        }
        if (this.idNumEdit != null) {
            outState.putString("id_num", this.idNumEdit.getText().toString());
        }
        if (this.nameEdit != null) {
            outState.putString("id_name", this.nameEdit.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the stub for one flag position and wires its edit field. A position whose flag is
     * not '1' leaves the stub uninflated and the field null, and the rest of the class treats a
     * null field as not required. A ViewStub can be inflated only once, so each position must be
     * set up at most once per view.
     */
    private void setupCardField(ViewStub idnum, int position) {
        boolean toShow = false;
        if ((this.cardInfoFlags != null) && (this.cardInfoFlags.length >= 9) && (this.cardInfoFlags[position] == '1')) {
            toShow = true;
        }
        if (toShow) {
            View idnum_id = idnum.inflate();
            TextView cardinfo_title_tx = (TextView) idnum_id.findViewById(ViewIds.cardinfo_title_tx);
            switch (position) {
                case 1:
                    cardinfo_title_tx.setText(StringResourceIds.hwpay_cardinfo_id_pwd);
                    this.idPwdEdit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    this.idPwdEdit.setHint(StringResourceIds.hwpay_cardinfo_id_pwd);
                    // Password row: uses the password variation input type and refreshes the form
                    // on each change.
                    this.idPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    TextInputUtils.addTextListener(this.idPwdEdit, new CardInfoRefreshListener(this));
                    break;
                case 6:
                    cardinfo_title_tx.setText(StringResourceIds.hwpay_cardinfo_id_card_type);
                    this.idTypeEdit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    // ID type is fixed to the ID card entry and is read-only: no clear button,
                    // focus, cursor or long press, only a click handler.
                    this.idTypeEdit.setClearFunctionEnable(false);
                    this.idTypeEdit.setText(StringResourceIds.hwpay_cardinfo_id_card_id);
                    this.idTypeEdit.setCursorVisible(false);
                    this.idTypeEdit.setFocusable(false);
                    this.idTypeEdit.setClickable(true);
                    this.idTypeEdit.setOnClickListener(new CardInfoBaseDialogClickListener(this));
                    this.idTypeEdit.setFocusableInTouchMode(false);
                    this.idTypeEdit.setLongClickable(false);
                    TextInputUtils.addTextListener(this.idTypeEdit, new CardInfoBaseCallbackListener(this));
                    break;
                case 7: {
                    cardinfo_title_tx.setText(StringResourceIds.hwpay_cardinfo_id_card_id_num);
                    this.idNumEdit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    this.idNumEdit.setHint(StringResourceIds.hwpay_input_id_card_tips);
                    // ID numbers are capped at 18 characters, and key input is handled by
                    // IdCardKeyListener.
                    InputFilter[] filters = {
                            new InputFilter.LengthFilter(18)
                    };
                    this.idNumEdit.setFilters(filters);
                    this.idNumEdit.setKeyListener(new IdCardKeyListener());
                    TextInputUtils.addTextListener(this.idNumEdit, new CardInfoBaseVerifyListener(this));
                    this.idNumEdit.setOnFocusChangeListener(new CardInfoBaseFocusListener(this));
                    this.idNumEdit.setOnEditorActionListener(new CardInfoBaseEditorListener(this));
                    break;
                }
                case 8: {
                    cardinfo_title_tx.setText(StringResourceIds.hwpay_cardinfo_name);
                    this.nameEdit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    this.nameEdit.setHint(StringResourceIds.hwpay_cardinfo_name_hint);
                    InputFilter[] filters = {
                            new InputFilter.LengthFilter(20)
                    };
                    this.nameEdit.setFilters(filters);
                    TextInputUtils.addTextListener(this.nameEdit, new CardInfoBaseRefreshListener(this));
                    ImageView tipsImg = (ImageView) idnum_id.findViewById(ViewIds.cardinfo_tips_img);
                    // The tips icon is hidden only for a wallet request whose extra is null or
                    // whose payTarget is not 11; the click listener is attached either way.
                    boolean isShow = !(WalletInfoHolder.walletInfoManager.isWalletRequest(this.initParams.returnUrl)
                            && (this.initParams.extra == null || this.initParams.extra.payTarget != 11));
                    if (isShow) {
                        tipsImg.setVisibility(View.VISIBLE);
                    }
                    tipsImg.setOnClickListener(new CardInfoBaseInterviewClickListener(this));
                    break;
                }
                case 2:
                    cardinfo_title_tx.setText(StringResourceIds.huaweipay_bank_telephone);
                    this.phoneEdit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    this.phoneEdit.setHint(StringResourceIds.huaweipay_bank_phoen_hint);
                    this.phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    // Phone numbers are capped at 11 characters and use the phone keyboard; the
                    // tips icon is always shown.
                    this.phoneEdit.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(11)
                    });
                    TextInputUtils.addTextListener(this.phoneEdit, new PhoneInputListener(this));
                    this.phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
                    ImageView ctipsImg = (ImageView) idnum_id.findViewById(ViewIds.cardinfo_tips_img);
                    ctipsImg.setVisibility(View.VISIBLE);
                    ctipsImg.setOnClickListener(new PhoneTipClickListener(this));
                    break;
                case 4: {
                    cardinfo_title_tx.setText(StringResourceIds.secure_code);
                    this.cvv2Edit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    this.cvv2Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    this.cvv2Edit.setHint(StringResourceIds.huaweipay_cvv2_tip);
                    // CVV2 is capped at three characters and uses the number keyboard; its tips
                    // icon is always shown.
                    InputFilter[] filters = {
                            new InputFilter.LengthFilter(3)
                    };
                    this.cvv2Edit.setFilters(filters);
                    TextInputUtils.addTextListener(this.cvv2Edit, new Cvv2InputListener(this));
                    this.cvv2Edit.setOnFocusChangeListener(new Cvv2FocusListener(this));
                    ImageView imageView = (ImageView) idnum_id.findViewById(ViewIds.cardinfo_tips_img);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new Cvv2TipClickListener(this));
                    break;
                }
                case 5:
                    cardinfo_title_tx.setText(StringResourceIds.huaweipay_card_date_for_tip);
                    this.validDateEdit = ((ClearEditText) idnum_id.findViewById(ViewIds.cardinfo_input_edittx));
                    // The valid date is never typed: the field takes no focus, shows no cursor,
                    // has no clear button and responds only to clicks.
                    this.validDateEdit.setClickable(true);
                    this.validDateEdit.setFocusable(false);
                    this.validDateEdit.setCursorVisible(false);
                    this.validDateEdit.setClearFunctionEnable(false);
                    this.validDateEdit.setHint(StringResourceIds.huaweipay_cardinfo_data);
                    this.validDateEdit.setOnClickListener(new CardInfoBaseClickListener(this));
                    ImageView expiryImage = (ImageView) idnum_id.findViewById(ViewIds.cardinfo_tips_img);
                    expiryImage.setVisibility(View.VISIBLE);
                    expiryImage.setOnClickListener(new CardInfoBaseAddClickListener(this));
                    break;
                default:
                    break;
            }
        }
    }

}
