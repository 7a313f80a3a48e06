/*
 * Fills the country spinner on the registration activity once calling codes have been loaded, then
 * selects the entry that matches the IP-based calling code.
 */
package com.huawei.hwid.ui.common.login;

import android.widget.ArrayAdapter;

import com.huawei.hwid.core.sms.CountryUtils;

class SpinnerSelectionRunnable implements Runnable {
    /**
     * Adapter and codes are supplied together; the code array is assumed to line up index for
     * index with the adapter's entries.
     */
    ArrayAdapter adapter = null;
    String[] countryCodes = null;
    final RegisterViaPhoneNumberLoadThread loadThread;

    public SpinnerSelectionRunnable(RegisterViaPhoneNumberLoadThread registerViaPhoneNumberLoadThread, ArrayAdapter arrayAdapter, String[] strArr) {
        this.loadThread = registerViaPhoneNumberLoadThread;
        this.adapter = arrayAdapter;
        this.countryCodes = strArr;
    }

    @Override
    public void run() {
        // The runnable goes through the load thread to reach the activity, so it touches the
        // spinner only through that reference.
        this.loadThread.activity.countrySpinner.setAdapter(this.adapter);
        // The item listener is set before setSelection, so it can react to the initial selection.
        this.loadThread.activity.countrySpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        String currentCode = CountryUtils.getIpCountryCallingCode(this.loadThread.activity);
        // With a null or empty array, nothing is selected and the activity's countryCode is left
        // unchanged.
        if (this.countryCodes != null && this.countryCodes.length > 0) {
            // Select the current country, falling back to the first entry
            int selection = 0;
            // For example, with codes {"86","44","1"} and current code "44", the search stops at
            // index 1; an unmatched code leaves the index at 0.
            for (int i = 0; i < this.countryCodes.length; i++) {
                if (this.countryCodes[i].equals(currentCode)) {
                    selection = i;
                    break;
                }
            }
            this.loadThread.activity.countrySpinner.setSelection(selection);
            // The chosen code is stored on the activity, so it is available even if the selection
            // listener never fires.
            this.loadThread.activity.countryCode = this.countryCodes[selection];
        }
    }
}
