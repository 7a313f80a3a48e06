/*
 * Manages the bank card number field of a payment screen: it binds the field, optionally starts
 * camera scanning, and hands validation results to a PayChecker. initView must run first, since it
 * binds cardNumberInput, which every method other than the constructor reads. The camera, key and
 * text listeners are built around this helper and read or write its package fields directly. As a
 * result, length, lastError, bankPayEntity, bankCardInfo and cameraPending are state shared among
 * them.
 */
package com.huawei.pay.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.callback.PayCompletionListener;
import com.huawei.pay.callback.PayChecker;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.ui.apksign.PayStringValidator;

import exocr.bankcard.EXBankCardReco;

public final class CardNumberInputHelper {
    public ClearEditText cardNumberInput;

    View.OnClickListener cameraClickListener = new CameraClickListener(this);

    BindedCard bankPayEntity;

    BankCardInfo bankCardInfo;

    /**
     * Set only by initView after the automatic scan request, and cleared by every scan outcome; it
     * is checked on cancel to decide whether to finish the activity.
     */
    boolean cameraPending = false;

    View.OnKeyListener keyListener = new CardNumberKeyListener(this);

    /**
     * Character count, spaces included, of the last text checked by CardNumberTextWatcher;
     * CardNumberKeyListener compares it with 22 and 23.
     */
    int length = 0;

    Activity mActivity;

    CharSequence lastError = null;

    private PayRequest viewHelper;

    private PayChecker resultCallback;

    PayCompletionListener textChangeListener = new CardNumberTextWatcher(this);

    public CardNumberInputHelper(Activity mActivity, PayChecker resultCallback, PayRequest viewHelper) {
        this.mActivity = mActivity;
        this.resultCallback = resultCallback;
        this.viewHelper = viewHelper;
    }

    public final View initView(View convertView) {
        PayStringValidator.loadBinTables();
        this.cardNumberInput = (ClearEditText) convertView.findViewById(ViewIds.creditcard_input);
        // Camera scanning needs both the ReadCardByCamera dictionary value (default "1") and a
        // loadable native recogniser; EXBankCardReco.ck throws UnsatisfiedLinkError when its
        // native library cannot be linked.
        String enableCamera = SystemInfoUtil.getDicValue("ReadCardByCamera", "1");
        boolean easCameraLibExist = false;
        try {
            EXBankCardReco.ck(this.mActivity.getApplicationContext());
            easCameraLibExist = true;
        } catch (UnsatisfiedLinkError e) {
            // OCR native library unavailable, camera scanning stays off
        }
        if ("1".equals(enableCamera) && easCameraLibExist) {
            ClearEditText input = this.cardNumberInput;
            input.iconDrawable = input.getResources().getDrawable(PayDrawableIds.icon_camera);
            input.iconDrawable = input.iconDrawable;
            input.iconClickListener = this.cameraClickListener;
            input.updateIcon(false);
            // Simulating a click opens the scan right away when the field is empty; cameraPending
            // marks this automatic scan so that cancelling it finishes the activity.
            this.cameraClickListener.onClick(this.cardNumberInput);
            this.cameraPending = true;
        }
        this.cardNumberInput.setOnKeyListener(this.keyListener);
        TextInputUtils.addFormatListener(this.cardNumberInput, this.textChangeListener);
        return convertView;
    }

    public final void clearInput() {
        this.cardNumberInput.setText(null);
        if (!this.cardNumberInput.isFocused()) {
            this.cardNumberInput.requestFocus();
            ((InputMethodManager) this.cardNumberInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void deleteLastChar() {
        Editable editable = this.cardNumberInput.getText();
        int index = this.cardNumberInput.getSelectionStart();
        // Removes the character just before the cursor; a cursor at 0, or -1 with no selection,
        // leaves the text unchanged. Example: "1234" with the cursor at 4 becomes "123".
        if (editable != null && index > 0) {
            editable.delete(index - 1, index);
        }
    }

    public final void appendDigit(int digit) {
        this.cardNumberInput.getText().insert(this.cardNumberInput.getSelectionStart(), String.valueOf(digit));
    }

    public final void showCardNumberError(boolean getFocus, int errorMsgId, boolean tipError) {
        if (getFocus) {
            this.cardNumberInput.requestFocus();
        }
        String orginCardNo = this.cardNumberInput.getText().toString();
        // The error shows when tipError forces it, or when the text is non-empty and contains no
        // '*'. Masked text such as "6222 **** 1234" therefore gets no error unless forced. An id
        // of 0 or less falls back to huaweipay_credit_error.
        if (tipError || !(TextUtils.isEmpty(orginCardNo) || orginCardNo.indexOf("*") >= 0)) {
            if (errorMsgId <= 0) {
                errorMsgId = StringResourceIds.huaweipay_credit_error;
            }
            this.cardNumberInput.setError(this.mActivity.getResources().getString(errorMsgId));
        }
    }

    final void handleCardResult(boolean isSuccess, BindedCard cardInfo, BankCardInfo bankCardInfo) {
        this.cardNumberInput.setError(null);
        if (isSuccess) {
            this.resultCallback.checkServerResult(cardInfo, bankCardInfo);
        } else {
            this.resultCallback.check(bankCardInfo);
        }
    }

    public final void fillCardNumberFromIntent() {
        String cardNumber = this.cardNumberInput.getText().toString();
        if (this.mActivity != null) {
            Intent it = this.mActivity.getIntent();
            // The card_num extra is consumed once: it is reset to an empty string whether it fills
            // an empty field or the field already holds text.
            if (TextUtils.isEmpty(cardNumber)) {
                if (it != null) {
                    String cardNo = it.getStringExtra("card_num");
                    if (!TextUtils.isEmpty(cardNo)) {
                        it.putExtra("card_num", "");
                        this.cardNumberInput.setText(cardNo);
                        Spannable spanText = this.cardNumberInput.getText();
                        if (spanText instanceof Spannable) {
                            Selection.setSelection(spanText, spanText.length());
                        }
                    }
                }
            } else if (it != null) {
                it.putExtra("card_num", "");
            }
        }
    }
}
