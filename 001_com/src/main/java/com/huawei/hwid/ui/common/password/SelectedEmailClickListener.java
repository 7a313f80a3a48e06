/*
 * Sends to the email chosen in emailSpinner, using the selected item's toString. When nothing is
 * selected, sendEmail is still called, with an empty string.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class SelectedEmailClickListener implements View.OnClickListener {
    private final FindpwdbyEmailActivity activity;

    SelectedEmailClickListener(FindpwdbyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String selectedEmail = "";
        if (activity.emailSpinner.getSelectedItem() != null) {
            selectedEmail = activity.emailSpinner.getSelectedItem().toString();
        }
        activity.sendEmail(selectedEmail);
    }
}
