/*
 * Builds and holds the credit-card number input. createView inflates the layout, starts the BIN
 * loading threads and wires four listener classes that all share this object's package-visible
 * fields. prefillCardNumber loads a stored number from the launching Activity's intent or from
 * preferences, looks up its BIN and reports it. showCardError sets the field's error text, and
 * notifyCardInfo forwards each lookup outcome to the Validator given at construction. createView
 * must run before the other methods, since they use cardNumberEdit.
 */
package com.huawei.cloudplus.biz.bank.creditcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.Validator;
import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

public class CreditCardInputView {

    /**
     * Must be an Activity, because prefillCardNumber casts it to read the launching intent.
     */
    Context context;
    public EditText cardNumberEdit;
    PayRequest payApplication;
    ImageButton deleteButton;
    /**
     * Shared with CardNumberWatcher, which creates one if it is null and reads the reloaded number
     * from it; prefillCardNumber replaces it.
     */
    BankPayEntity bankPayEntity;
    BankCardInfo cardInfo;
    /**
     * Set by CardNumberWatcher on a text change and read by CardFocusListener; nothing here resets
     * it.
     */
    boolean userEdited = false;
    /**
     * Length of the field text including spaces, written by CardNumberWatcher and read by
     * CardKeyListener.
     */
    int inputLength = 0;
    static String TAG = CreditCardInputView.class.getSimpleName();
    private Validator cardInfoHelper;
    /**
     * Error text saved by CardKeyListener at length 22 and restored at length 23.
     */
    CharSequence lastError = null;
    private Drawable clearIcon;

    public CreditCardInputView(Context context, Validator cardInfoHelper, PayRequest payApplication) {
        this.context = context;
        this.cardInfoHelper = cardInfoHelper;
        this.payApplication = payApplication;
    }
    /**
     * 注册所有监听的焦点和按钮处理事件。
     */
    public final View createView() {
        // Inflating with a null parent means layout parameters on the XML root are not applied
        // here.
        View mainView = LayoutInflater.from(context).inflate(R.layout.credit_view,
                null);
        PayUtils.logDebug(TAG, payApplication.getProductName() + "registerHandler payApplication "
                + payApplication.getEnvironment());

        // Starts the BIN threads with the same -1 argument that CardNumberWatcher uses when a
        // support check returns EMPTY.
        CreditCardBin.startCreditThreads(context,
                payApplication, -1);

        cardNumberEdit = (EditText) mainView.findViewById(R.id.creditcard_input);
        deleteButton = (ImageButton) mainView.findViewById(R.id.creditcard_dele);
        deleteButton.setOnClickListener(new ClearClickListener(this));
        clearIcon = PayViewUtils.getDeleteIcon(context);

        cardNumberEdit.setOnKeyListener(new CardKeyListener(this));
        EditTextHelper.addTextWatcherWithText(cardNumberEdit, new CardNumberWatcher(this));
        cardNumberEdit.setOnFocusChangeListener(new CardFocusListener(this));
        return mainView;
    }

    /**
     * true writes a masked form into the field, while false, as CardNumberWatcher calls it, only
     * reloads bankPayEntity and cardInfo. Preferences are read only when the intent is null or has
     * no entity extra.
     */
    public final void prefillCardNumber(boolean isOnlyShowNumSafe) {
        Intent readIntent = ((Activity) context).getIntent();
        if (readIntent != null) {
            bankPayEntity = (BankPayEntity) readIntent
                    .getSerializableExtra("huaweipay_bank_pay_entity");
        }
        String creditCardNumber = null;
        if (bankPayEntity != null) {
            creditCardNumber = bankPayEntity.getCreditCardNumber();
            PayUtils.logDebug(TAG, "creditCardNumber empty " + TextUtils.isEmpty(creditCardNumber));
        } else {
            creditCardNumber = PayPreferences.getAesString(context,
                    "creditCardNumber");
            PayUtils.logDebug(TAG, "手机上保存的卡号  creditCardNumber empty " + TextUtils.isEmpty(creditCardNumber));
        }
        // Nothing further runs unless PayUtils.isDigitsOnly accepts the number, so a stored value
        // containing spaces is not prefilled.
        if (PayUtils.isDigitsOnly(creditCardNumber)) {
            if (isOnlyShowNumSafe) {
                String numb = PayUtils.maskCardNumber(false, creditCardNumber);
                cardNumberEdit.setText(numb);
            }
            cardInfo = new BankCardInfo();
            CreditCardBin.queryCardBin(creditCardNumber, cardInfo);
            bankPayEntity = new BankPayEntity();
            bankPayEntity.setBankName(cardInfo.getBankName());
            bankPayEntity.setCreditCardNumber(creditCardNumber);
            // The callback is sent only for a non-empty number, with the bank name taken from the
            // BIN lookup.
            if (!TextUtils.isEmpty(creditCardNumber)) {
                notifyCardInfo(true, bankPayEntity, cardInfo);
            }
        }
    }

    /**
     * 信用卡校验出错时，显示错误提示。
     */
    public final void showCardError(boolean isFocus, int errorId, boolean isForce) {
        PayUtils.logDebug(TAG, "throwCreditCardError isFocus "
                + isFocus + " errorId " + errorId);
        if (isFocus) {
            cardNumberEdit.requestFocus();
        }
        // 异常在文本非空的情况下且不包含*符号的时候提示
        String userInputCrardNumber = cardNumberEdit.getText().toString();
        // isForce sets the error whatever the text. Otherwise an error appears only for non-empty
        // text without "*", so a masked number shows no message.
        if (isForce || (!TextUtils.isEmpty(userInputCrardNumber)) && userInputCrardNumber.indexOf("*") < 0) {
            cardNumberEdit
                    .setError(context.getResources().getString(errorId <= 0 ? R.string.huaweipay_credit_error : errorId));
        }
    }

    /**
     * 提供监听用户查询结果的回调接口
     *
     * @param info 是否查询到银行卡信息
     * @param effectivePayEntity 用户填写的银行信息
     * @param effectiveCardInfo 银行卡信息
     */
    void notifyCardInfo(boolean info, BankPayEntity effectivePayEntity,
                        BankCardInfo effectiveCardInfo) {
        // true passes both entities; false calls the one-argument validate, and every false call
        // in these files passes null for it.
        if (info) {
            cardInfoHelper.validate(effectivePayEntity, effectiveCardInfo);
        } else {
            cardInfoHelper.validate(effectiveCardInfo);
        }
    }
}
