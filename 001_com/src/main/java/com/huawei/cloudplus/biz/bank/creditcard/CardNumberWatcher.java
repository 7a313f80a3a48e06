/*
 * Runs on each card-number text change and turns the text into a Validator callback through
 * CreditCardInputView.notifyCardInfo. Empty text resets the delete button and the error state.
 * Text longer than 7 characters is looked up by BIN through CreditCardBin; a masked number is
 * first replaced by the full number that prefillCardNumber reloads. A matched BIN with a supported
 * bank gives a positive callback, while EMPTY results restart the BIN threads or initialise BIN
 * data and query again. It writes userEdited, inputLength and bankPayEntity on the shared view,
 * which CardFocusListener and CardKeyListener read.
 */
package com.huawei.cloudplus.biz.bank.creditcard;

import android.text.TextUtils;
import android.view.View;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.KeyValueCallback;
import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 卡号修改
 */
final class CardNumberWatcher implements KeyValueCallback {
    final CreditCardInputView creditView;

    CardNumberWatcher(CreditCardInputView creditCardInputView) {
        creditView = creditCardInputView;
    }

    /**
     * The key and value arguments are not used; the current text is read from cardNumberEdit, so
     * spaces and asterisks are seen exactly as shown.
     */
    @Override
    public final void onKeyValue(String key, final String value)  {
        // Marks the field as edited so that CardFocusListener will classify the number when focus
        // leaves.
        creditView.userEdited = true;
        String text = creditView.cardNumberEdit.getText().toString();
        PayUtils.logDebug(CreditCardInputView.TAG, "onTextChanged length " + text.length());
        if (TextUtils.isEmpty(text)) {
            creditView.deleteButton.setVisibility(View.GONE);
            PayUtils.logDebug(CreditCardInputView.TAG, "cardNumberEdit " + creditView.cardNumberEdit);
            if(creditView.cardNumberEdit.getError() != null) {
                creditView.cardNumberEdit.setError(null);
            }
            creditView.cardNumberEdit.setCompoundDrawables(null, null, null, null);
        } else {
            if (!creditView.userEdited) {
                return;
            }
            if (creditView.bankPayEntity == null) {
                creditView.bankPayEntity = new BankPayEntity();
            }
            // The length includes spaces; CardKeyListener reads it on the next key event.
            creditView.inputLength = text.length();

            creditView.deleteButton.setVisibility(View.VISIBLE);
            // Text of 7 characters or fewer skips the lookup and falls through to the final
            // no-card callback; for example "4111 11" gives notifyCardInfo(false, null, null).
            if (creditView.inputLength > 7) {
                if (text.indexOf("*") > 0) {
                    // With false the field is not rewritten; only bankPayEntity and cardInfo are
                    // reloaded from the intent extra or preferences, so the full number can stand
                    // in for the masked text.
                    creditView.prefillCardNumber(false);
                    creditView.bankPayEntity.getCreditCardNumber();
                    String tmpCardNumber = creditView.bankPayEntity.getCreditCardNumber();
                    if (TextUtils.isEmpty(tmpCardNumber)) {
                        creditView.deleteButton.setVisibility(View.GONE);
                        PayUtils.logDebug(CreditCardInputView.TAG, "cardNumberEdit " + creditView.cardNumberEdit);
                        if(creditView.cardNumberEdit.getError() != null) {
                            creditView.cardNumberEdit.setError(null);
                        }
                        creditView.cardNumberEdit.setCompoundDrawables(null, null, null, null);
                        // 未能获取卡号信息，直接给出回调
                        creditView.notifyCardInfo(false, null, null);
                        return;
                    } else if (tmpCardNumber.length() != text.replaceAll("\\s", "").length()) { // 不相等，显示提示
                        creditView.showCardError(false, R.string.returnCode600053des, true);
                        creditView.notifyCardInfo(false, null, null);
                        return;
                    }
                    // From here on the full reloaded number, not the masked text, is used for the
                    // lookup.
                    text = tmpCardNumber;
                }
                // queryCardBin fills tmpCardInfo, and tempBankEntity carries the stripped number
                // and then the bank name to the callback.
                BankCardInfo tmpCardInfo = new BankCardInfo();
                BankPayEntity tempBankEntity = new BankPayEntity();
                tempBankEntity.setCreditCardNumber(text.replaceAll("\\s", ""));
                // The lookup gets the text with spaces, or the reloaded number for a masked field.
                // Only the stored number is stripped. "YES"
                // goes on to the support check. "EMPTY" initialises BIN data and queries again.
                // Any other result shows the unsupported-card error.
                String isCardBin = CreditCardBin.queryCardBin(text, tmpCardInfo);
                PayUtils.logDebug(CreditCardInputView.TAG,
                        new StringBuffer("text length ").append(text.length())
                                .append(" getCreditCardInfo(resp)=").append(isCardBin)
                                .append(" BankCardInfo= ").append(tmpCardInfo).toString());
                if ("YES".equals(isCardBin)) {
                    String isSupport = CreditCardBin
                            .checkBinSupported(tmpCardInfo.getBankCode());
                    tempBankEntity.setBankName(tmpCardInfo.getBankName());
                    PayUtils.logDebug(CreditCardInputView.TAG, "getSupportBank(isSupport)" + isSupport);
                    // ERROR shows the unsupported-card message and returns without any callback.
                    if ("ERROR".equals(isSupport)) {
                        creditView.showCardError(false, R.string.returnCode600053des, false);
                        return;
                    } else if ("EMPTY".equals(isSupport)) {
                        // EMPTY restarts the BIN threads with the same -1 argument as createView.
                        // The callback is sent only for text longer than 8, so "4111 1111" with
                        // its space (9 characters) qualifies.
                        CreditCardBin.startCreditThreads(creditView.context, creditView.payApplication,
                                -1);
                        if (text.length() > 8) {
                            creditView.notifyCardInfo(true, tempBankEntity, tmpCardInfo);
                        }
                        return;
                    } else {
                        // 匹配到bin的卡号，提供回调
                        creditView.notifyCardInfo(true, tempBankEntity, tmpCardInfo);
                        return;
                    }
                } else if ("EMPTY".equals(isCardBin)) {
                    CreditCardBin.initCreditCardBin(creditView.context);
                    // The result of this second query is not checked; the callback uses whatever
                    // it filled into tmpCardInfo.
                    CreditCardBin.queryCardBin(text, tmpCardInfo);
                    if (text.length() > 8) {
                        creditView.notifyCardInfo(true, tempBankEntity, tmpCardInfo);
                    }
                    return;
                } else {
                    // Any other BIN result shows the unsupported-card message and sends no
                    // callback.
                    creditView.showCardError(false, R.string.returnCode600053des, false);
                    return;
                }
            }
        }
        // 卡号为空或不足8位时，回调无卡信息
        creditView.notifyCardInfo(false, null, null);
    }
}
