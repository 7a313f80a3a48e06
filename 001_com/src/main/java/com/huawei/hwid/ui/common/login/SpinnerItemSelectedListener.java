/*
 * Keeps the phone registration screen's country code in step with the spinner. The selected
 * position indexes the numbers array held by the SpinnerSelectionRunnable, and the activity is
 * reached through its load thread.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SpinnerSelectionRunnable listener;

    SpinnerItemSelectedListener(SpinnerSelectionRunnable runnable) {
        this.listener = runnable;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Relies on spinner positions lining up with countryCodes. A null or empty array leaves
        // the code unchanged.
        if (this.listener.countryCodes != null && this.listener.countryCodes.length > 0) {
            this.listener.loadThread.activity.countryCode = this.listener.countryCodes[position];
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
