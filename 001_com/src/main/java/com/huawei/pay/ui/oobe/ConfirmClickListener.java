/*
 * Confirm handler for CardInfoOobeActivity: card info is saved first, then bank-pack mode binds
 * through requestBindCard; otherwise the SMS code and the privacy-notice choice are stored before
 * bindCard runs.
 */
package com.huawei.pay.ui.oobe;

import android.view.View;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.core.PayUtils;

final class ConfirmClickListener implements View.OnClickListener {

    final com.huawei.pay.ui.oobe.CardInfoOobeActivity activity;

    ConfirmClickListener(CardInfoOobeActivity act) {
        activity = act;
    }


    @Override
    public final void onClick(View v) {
        activity.saveCardInfo();
        if (activity.bankPackMode) {
            activity.requestBindCard();
        } else {
            PayUtils.hideKeyboard(activity, activity.smsCodeEdit);
            // The entered SMS code is written into bankCardInfo.bankLogo, and the checkbox state
            // into the no_more_notice_card_privacy preference.
            activity.initParams.getPayInfo().bankCardInfo.bankLogo = activity.smsCodeEdit.getText().toString();
            PayPrefs.getInstance(activity.mContext).putBoolean("no_more_notice_card_privacy",
                    activity.noteAgainCheckBox.isChecked());
            activity.nextButton.requestFocus();
            CardInfoOobeActivity.bindCard(activity);
        }
    }
}
