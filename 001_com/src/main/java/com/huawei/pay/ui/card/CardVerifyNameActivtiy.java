/*
 * Collects a cardholder name and ID card number for the card held in initParams, and starts a card
 * update once the inherited authentication succeeds. onCreate fills in the bank label and logo and
 * wires both input fields to listeners. access$3200 keeps the commit button's enabled state in
 * step with the inputs, and access$3300 turns the update result into finishing, a relogin, an
 * alert or a toast. A failed authentication ends in a toast chosen by checkServiceOverload. With
 * no card info present, the activity finishes at once.
 */
package com.huawei.pay.ui.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.util.common.CardValidator;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.bankinfo.CardUpdateHelper;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.ui.apksign.IdCardKeyListener;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.widget.ClearEditText;
import com.huawei.wallet.common.log.Logger;

public class CardVerifyNameActivtiy extends CardBaseActivity {
    /**
     * Card info taken from initParams; if it is null, onCreate finishes the activity without
     * building the UI.
     */
    BindedCard bankPayEntity;

    /**
     * Built when the instance is constructed, so it already exists when onAuthSuccess passes it to
     * cardUpdate.
     */
    private CardVerifyNameHandler updateHandler = new CardVerifyNameHandler(this);

    /**
     * Enables the commit button once a name and a valid ID card number are entered.
     */
    static void access$3200(CardVerifyNameActivtiy activity) {
        // Reads both fields on every call; nameEdit and idCardEdit must already be set by
        // onCreate, or this throws.
        String name = activity.nameEdit.getText().toString();
        String idCard = activity.idCardEdit.getText().toString();
        // Both fields must be non-empty, and the ID number must pass CardValidator.isValidIdCard. An empty ID
        // number is rejected before the validator is called.
        boolean enabled = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)
                && CardValidator.isValidIdCard(idCard);
        activity.commitButton.setEnabled(enabled);
    }

    /**
     * Handles the result of the card update request.
     */
    static void access$3300(CardVerifyNameActivtiy activity, Message message) {
        // The progress view opened in onAuthSuccess is closed first, whatever the result.
        activity.dismissProgress();
        if (message.what == 1) {
            // what 1 reports RESULT_OK to the caller and closes this screen.
            activity.setResult(RESULT_OK);
            activity.finish();
        } else if (message.what == 2) {
            // A code-2 message whose obj is not a BaseResult2 only dismisses the progress and
            // shows nothing.
            if (message.obj != null && message.obj instanceof BaseResult2) {
                BaseResult2 response = (BaseResult2) message.obj;
                if ("client10007".equals(response.returnCode)) {
                    // client10007 sends the user to log in again instead of showing an error.
                    PayLoginHelper.relogin(activity);
                } else {
                    activity.showAlertDialog(20150428, ErrorMessages.getErrorMessage(activity.mContext, response),
                            activity.getResources().getString(StringResourceIds.confirm), "", true);
                }
            }
        } else {
            // Any what other than 1 or 2 is treated as a network failure.
            ToastUtil.showToast(activity, StringResourceIds.no_network);
        }
    }

    @Override
    protected final void checkServiceOverload(Object object, String eventID) {
        String tempErrorCode = "";
        // A non-String object leaves the code empty.
        if (object instanceof String) {
            tempErrorCode = (String) object;
        }
        if (!PayUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, StringResourceIds.no_network);
        } else if ("client10009".endsWith(tempErrorCode)) {
            ToastUtil.showToast(this, StringResourceIds.server_busy_tip);
        } else {
            ToastUtil.showToast(this, StringResourceIds.hwpay_net_server_unavailable);
        }
    }

    @Override
    protected final void onAuthFail(String tempErrorCode) {
        // The parent's handling runs first; this method then shows the toast, closes the progress
        // view and logs.
        super.onAuthFail(tempErrorCode);
        checkServiceOverload(tempErrorCode, getResources().getString(StringResourceIds.server_busy_tip));
        dismissProgress();
        Logger.d("hwpaysdk", "onWalletNewAuthFail ", false);
    }

    @Override
    protected final void onAuthSuccess() {
        super.onAuthSuccess();
        // The 1 and 2 passed to cardUpdate match the message.what values that access$3300 handles
        // as success and error.
        showProgress(getString(StringResourceIds.loading));
        // The card update runs only after authentication succeeds. Its result comes back through
        // updateHandler.
        CardUpdateHelper.cardUpdate(this.initParams, this.updateHandler, 1, 2);
    }

    ClearEditText idCardEdit;
    ClearEditText nameEdit;
    Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams may be null here, in which case bankPayEntity stays null and the activity
        // finishes.
        if (initParams != null) {
            this.bankPayEntity = initParams.getPayInfo().bankCardInfo;
        }
        if (this.bankPayEntity == null) {
            HwPayLog.logError("mBankPayEntity in CardVerifyNameActivtiy is null.");
            // finish does not return from onCreate; the else branch is what stops the UI from
            // being built.
            finish();
        } else {
            PayLoginHelper.initWindow(this, false);
            setTitleResource(StringResourceIds.hwpay_verify_name_title);
            setContentView(LayoutIds.hwpay_card_verify_ac);
            TextView bankNameText = (TextView)findViewById(ViewIds.verify_bank_name);
            String bankName = this.bankPayEntity.cardName;
            // Without a card name the whole card row is hidden, but the logo lookup below still
            // runs with the empty name.
            if (TextUtils.isEmpty(bankName)) {
                ((LinearLayout)findViewById(ViewIds.verify_card_layout)).setVisibility(View.GONE);
            } else {
                String cardNo = PayUtils.lastFourDigits(this.bankPayEntity.cardNo);
                // The label is the bank name followed by credit_end with every $ replaced by the
                // last four card digits. For a card ending 1234 and a resource text of " ($)", it
                // reads "Bank (1234)".
                StringBuffer stringBuffer = new StringBuffer(bankName).append(
                        getString(StringResourceIds.credit_end).replace("$", cardNo));
                bankNameText.setText(stringBuffer.toString());
            }
            ImageView bankImageView = (ImageView) findViewById(ViewIds.verify_bank_icon);
            Drawable drawable = PayUtils.loadDrawable(this.mContext, BankInfoUtils.getBankLogoPath(
                    this.initParams.getPayInfo().bankCardInfo.cardAlias, bankName));
            // The logo is scaled against a 24 dp target, and the first two entries of the result
            // become the drawable's right and bottom bounds.
            int[] arr = PayUtils.scaleSize(drawable.getIntrinsicHeight(), drawable.getMinimumHeight(),
                    PayUtils.dpToPx(this.mContext, 24.0f));
            drawable.setBounds(0, 0, arr[0], arr[1]);
            bankImageView.setImageDrawable(drawable);
            View nameView = findViewById(ViewIds.verify_name);
            nameView.findViewById(ViewIds.cardinfo_tips_img).setVisibility(View.GONE);
            ((TextView)nameView.findViewById(ViewIds.cardinfo_title_tx)).setText(StringResourceIds.hwpay_cardinfo_name);
            this.nameEdit = (ClearEditText)nameView.findViewById(ViewIds.cardinfo_input_edittx);
            this.nameEdit.setHint(StringResourceIds.hwpay_cardinfo_name_hint);
            // Names are capped at 20 characters and ID numbers at 18.
            this.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            TextInputUtils.addTextListener(this.nameEdit, new CardVerifyNameBackListener(this));
            View IDCardView = findViewById(ViewIds.verify_id_card);
            IDCardView.findViewById(ViewIds.cardinfo_tips_img).setVisibility(View.GONE);
            ((TextView)IDCardView.findViewById(ViewIds.cardinfo_title_tx)).setText(StringResourceIds.hwpay_id_card_id_num);
            this.idCardEdit = (ClearEditText)IDCardView.findViewById(ViewIds.cardinfo_input_edittx);
            this.idCardEdit.setHint(StringResourceIds.hwpay_input_id_card_tips);
            this.idCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            this.idCardEdit.setKeyListener(new IdCardKeyListener());
            TextInputUtils.addTextListener(this.idCardEdit, new CardVerifyNameRetryListener(this));
            this.idCardEdit.setOnFocusChangeListener(new CardVerifyNameFocusListener(this));
            this.commitButton = (Button)findViewById(ViewIds.verify_commit_bt);
            // The button starts disabled; access$3200 is the code shown here that enables it, once
            // both inputs pass.
            this.commitButton.setEnabled(false);
            this.commitButton.setOnClickListener(new CardVerifyNameSubmitListener(this));
            refreshLocation();
        }
    }
}
