/*
 * Validates the card number after each formatted edit and reports the outcome through
 * CardNumberInputHelper.handleCardResult. Text of 15 characters or fewer, spaces included, fails
 * at once. A masked entry containing '*' is first compared with the saved card in the activity
 * intent. Every entry longer than 15 characters then goes through PayStringValidator's card and
 * BIN checks, and unsupported numbers also raise an error on the field.
 */
package com.huawei.pay.ui.widget;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.callback.PayCompletionListener;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.ui.apksign.PayStringValidator;
import com.huawei.wallet.common.log.Logger;

final class CardNumberTextWatcher implements PayCompletionListener {
    final CardNumberInputHelper helper;

    CardNumberTextWatcher(CardNumberInputHelper cardNumberInputHelper) {
        this.helper = cardNumberInputHelper;
    }

    @Override
    public final void onComplete() {
        String cardNo = this.helper.cardNumberInput.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            this.helper.handleCardResult(false, null, null);
            return;
        }
        String cardType;
        boolean sameCard;
        if (this.helper.bankPayEntity == null) {
            this.helper.bankPayEntity = new BindedCard();
        }
        // The stored length counts spaces too; for example "6222 0212 3456 7890" gives 19, which
        // passes the > 15 test, while the digits alone number 16.
        this.helper.length = cardNo.length();
        if (this.helper.length > 15) {
            // a masked number refers to the card saved in the launching intent
            if (cardNo.indexOf("*") >= 0) {
                Intent intent = this.helper.mActivity.getIntent();
                if (intent != null) {
                    this.helper.bankPayEntity = (BindedCard) intent.getSerializableExtra("huaweipay_bank_pay_entity");
                }
                if (this.helper.bankPayEntity != null) {
                    cardType = this.helper.bankPayEntity.cardNo;
                } else {
                    cardType = null;
                }
                if (!TextUtils.isEmpty(cardType)) {
                    // The saved number counts as valid when removing all digits and then all
                    // whitespace leaves nothing: "6222 0212" passes, "6222-0212" does not.
                    if (cardType.replaceAll("\\d", "").replaceAll("\\s", "").length() == 0) {
                        sameCard = true;
                    } else {
                        Logger.debug("hwpaysdk","the save cardnum is error", false);
                        sameCard = false;
                    }
                } else {
                    sameCard = false;
                }
                // Even after this success report, execution continues to the checks below, which
                // can report again.
                if (sameCard) {
                    this.helper.bankCardInfo = new BankCardInfo();
                    PayStringValidator.matchCardInfo(cardType, this.helper.bankCardInfo);
                    this.helper.bankPayEntity = new BindedCard();
                    this.helper.bankPayEntity.cardName = this.helper.bankCardInfo.bankName;
                    this.helper.bankPayEntity.cardNo = cardType;
                    if (!TextUtils.isEmpty(cardType)) {
                        this.helper.handleCardResult(true, this.helper.bankPayEntity, this.helper.bankCardInfo);
                    }
                }
                // If the intent carries no saved card, nothing is reported.
                if (this.helper.bankPayEntity == null) {
                    return;
                }
                String topCardNo = this.helper.bankPayEntity.cardNo;
                if (TextUtils.isEmpty(topCardNo)) {
                    this.helper.handleCardResult(false, null, null);
                    return;
                } else if (topCardNo.length() != cardNo.replaceAll("\\s", "").length()) {
                    this.helper.handleCardResult(false, null, null);
                    this.helper.showCardNumberError(false, StringResourceIds.hwpay_not_support_card_type, true);
                    return;
                }
            }
            BankCardInfo checkResultCallback = new BankCardInfo();
            BindedCard bankPayEntity = new BindedCard();
            bankPayEntity.cardNo = cardNo.replaceAll("\\s", "");
            // matchCardInfo receives the text with its spaces, while the reported entity carries
            // the space-free number.
            String bankNumValidate = PayStringValidator.matchCardInfo(cardNo, checkResultCallback);
            if ("YES".equals(bankNumValidate)) {
                // cardType "3" skips this block and reaches the shared failure at the end. Type
                // "1" gets a BIN prefix check with "1", types "2" and "4" get one with "2", and
                // any other type counts as "YES".
                if (!"3".equals(checkResultCallback.cardType)) {
                    boolean isTwoCard = "2".equals(checkResultCallback.cardType) || "4".equals(checkResultCallback.cardType);
                    if ("1".equals(checkResultCallback.cardType)) {
                        cardType = PayStringValidator.checkCardBinPrefix(checkResultCallback.bankCode, "1");
                    } else if (isTwoCard) {
                        cardType = PayStringValidator.checkCardBinPrefix(checkResultCallback.bankCode, "2");
                    } else {
                        cardType = "YES";
                    }
                    bankPayEntity.cardName = checkResultCallback.bankName;
                    if (!"ERROR".equals(cardType)) {
                        // An EMPTY prefix result reloads the BIN tables and still reports success
                        // when the text is longer than 8 characters.
                        if ("EMPTY".equals(cardType)) {
                            PayStringValidator.loadBinTables();
                            if (cardNo.length() > 8) {
                                this.helper.handleCardResult(true, bankPayEntity, checkResultCallback);
                            }
                            return;
                        }
                        this.helper.handleCardResult(true, bankPayEntity, checkResultCallback);
                        return;
                    }
                    // After this failure report, control also reaches the shared failure below,
                    // which reports again and shows the error.
                    this.helper.handleCardResult(false, null, null);
                }
            } else if ("EMPTY".equals(bankNumValidate)) {
                PayStringValidator.loadBinTables();
                if (cardNo.length() > 8) {
                    this.helper.handleCardResult(true, bankPayEntity, checkResultCallback);
                }
                return;
            }
            this.helper.handleCardResult(false, null, null);
            // With tipError false, the error appears only when the text is non-empty and unmasked.
            this.helper.showCardNumberError(false, StringResourceIds.hwpay_not_support_card_type, false);
            return;
        }
        this.helper.handleCardResult(false, null, null);
    }
}
