/*
 * Flips the agreement checkbox on each tap, reading its tag as the current state.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class LicenseCheckClickListener implements View.OnClickListener {
    final SmallPayPage page;

    LicenseCheckClickListener(SmallPayPage smallPayPage) {
        this.page = smallPayPage;
    }

    @Override
    public final void onClick(View view) {
        // "YES" means checked and leads to unchecking; any other tag, null included, leads to
        // checking.
        if ("YES".equals(page.licenseCheckBox.getTag())) {
            PayUtils.uncheckCheckbox(page.licenseCheckBox);
        } else {
            PayUtils.checkCheckbox(page.licenseCheckBox);
        }
        PayUtils.logDebug(SmallPayPage.TAG, " checkbox  " + page.licenseCheckBox.getTag());
    }
}
