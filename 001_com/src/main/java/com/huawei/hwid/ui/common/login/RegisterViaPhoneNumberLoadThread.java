/*
 * Loads the country list on a background thread for the phone registration screen. The first array
 * from the spinner data holds the display names and the second the matching numbers. The first
 * number becomes the default country code, and the adapter goes to a SpinnerSelectionRunnable
 * posted on the spinner.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;

import java.util.ArrayList;

class RegisterViaPhoneNumberLoadThread extends Thread {
    final RegisterViaPhoneNumberActivity activity;

    RegisterViaPhoneNumberLoadThread(RegisterViaPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String[]> spinnerData = DialogFactory.getSpinnerData((Context) this.activity);
        // A null or empty result leaves the spinner and the country code untouched.
        if (spinnerData != null && !spinnerData.isEmpty()) {
            String[] countryNames = spinnerData.get(0);
            // Requires at least two arrays once the list is non-empty.
            String[] countryNumbers = spinnerData.get(1);
            if (countryNumbers != null && countryNumbers.length > 0) {
                this.activity.countryCode = countryNumbers[0];
            }
            // Posting to the spinner moves the adapter setup onto the UI thread.
            this.activity.countrySpinner.postDelayed(new SpinnerSelectionRunnable(this, new ArrayAdapter(this.activity, ResourceUtils.getLayoutId(this.activity, "cs_spinner_item"), ResourceUtils.getViewId(this.activity, "id_txt"), countryNames), countryNumbers), 1);
        }
    }
}
