/*
 * Receives the bank card scan outcome for a CardNumberInputHelper, and every outcome clears its
 * cameraPending flag.
 */
package com.huawei.pay.ui.widget;

import android.text.Selection;
import android.text.Spannable;

import com.huawei.wallet.logic.bankcard.BankCardCallBackInfo;
import com.huawei.wallet.logic.bankcard.BankCardCallback;

final class CardIdentifyCallback implements BankCardCallback {
    final CardNumberInputHelper helper;

    CardIdentifyCallback(CardNumberInputHelper cardNumberInputHelper) {
        this.helper = cardNumberInputHelper;
    }

    @Override
    public final void onIdentifySuccess(BankCardCallBackInfo bankCardCallBackInfo) {
        this.helper.cameraPending = false;
        if (bankCardCallBackInfo != null) {
            // A recognised number fills the field and is also stored as the activity intent's
            // card_num extra, which fillCardNumberFromIntent reads back when the field is empty.
            this.helper.cardNumberInput.setText(bankCardCallBackInfo.cardNumber);
            if (this.helper.mActivity != null) {
                this.helper.mActivity.getIntent().putExtra("card_num", bankCardCallBackInfo.cardNumber);
            }
            Spannable spanText = this.helper.cardNumberInput.getText();
            if (spanText instanceof Spannable) {
                Selection.setSelection(spanText, spanText.length());
            }
        }
    }

    @Override
    public final void onIdentifyCancel() {
        // Only a cancel while cameraPending is still set closes the whole activity, that is, a
        // cancel of the scan started automatically by initView.
        if (this.helper.mActivity != null && this.helper.cameraPending) {
            this.helper.mActivity.finish();
        }
        this.helper.cameraPending = false;
    }

    @Override
    public final void onIdentifyFail() {
        this.helper.cameraPending = false;
    }
}
