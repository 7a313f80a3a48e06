/*
 * When the ID number field loses focus, its text is checked with CardValidator and an error is set
 * on the field if it is non-empty but invalid. An empty field gets no error, and gaining focus
 * does nothing.
 */
package com.huawei.pay.ui.auth;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.util.common.CardValidator;

final class IdCardFocusListener implements OnFocusChangeListener {
    final CardVerifyFragment fragment;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String idnum = fragment.idCardInput.getText().toString();

            if (!TextUtils.isEmpty(idnum) && !CardValidator.isValidIdCard(idnum)) {
                fragment.idCardInput.setError(fragment.getString(StringResourceIds.hwpay_idcard_error));
            }
        }
    }

    IdCardFocusListener(CardVerifyFragment fragment) {
        this.fragment = fragment;
    }
}
