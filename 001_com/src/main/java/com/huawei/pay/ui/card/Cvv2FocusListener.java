/*
 * When the field loses focus and the activity's telephoneErrorShown flag is set, re-checks the
 * CVV2 field. An empty field or a "YES" state clears its error; any other value shows the CVV2
 * error.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;
import android.view.View;

final class Cvv2FocusListener implements View.OnFocusChangeListener {
    final CardInfoBaseActivity activity;

    Cvv2FocusListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if ((hasFocus == false) && (this.activity.telephoneErrorShown)) {
            String cvv2 = this.activity.cvv2Edit.getText().toString();
            if (("YES".equals(this.activity.getCvv2State(false))) || (TextUtils.isEmpty(cvv2))) {
                CardInfoBaseActivity.clearEditError(this.activity.cvv2Edit);
            } else {
                this.activity.showCvv2Error();
            }
        }
    }
}
