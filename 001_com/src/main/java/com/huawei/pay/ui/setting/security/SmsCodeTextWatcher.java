/*
 * Text watcher for the SMS code field. After every edit it re-checks the next button through
 * activity.updateNextButton; the before-change and on-change callbacks are empty, so only the
 * final text matters.
 */
package com.huawei.pay.ui.setting.security;

import android.text.Editable;
import android.text.TextWatcher;

final class SmsCodeTextWatcher implements TextWatcher {

    final VerifySmsActivity activity;

    /**
     * Constructor
     *
     * @param activity VerifySmsActivity
     */
    SmsCodeTextWatcher(final VerifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // This runs after the text has already been updated, so updateNextButton sees the new
        // value.
        activity.updateNextButton();
    }

    @Override
    public final void beforeTextChanged(final CharSequence text,
                                        final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence text,
                                    final int start, final int before, final int count) {
    }
}
