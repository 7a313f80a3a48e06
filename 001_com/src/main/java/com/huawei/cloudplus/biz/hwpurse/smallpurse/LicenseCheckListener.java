/*
 * Toggles the agreement check image. The tag "YES" counts as checked, so it calls the unchecked
 * helper, and any other tag calls the checked helper, then the tag is logged. PayButtonListener
 * refuses to pay unless that tag is "YES".
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

/** 选择协议监听 */
final class LicenseCheckListener implements View.OnClickListener {
    final SmallPursePage page;

    LicenseCheckListener(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if ("YES".equals(page.closeButton.getTag())) {
            PayUtils.setUncheckedState(page.closeButton);
        } else {
            PayUtils.setCheckedState(page.closeButton);
        }
        PayUtils.logDebug(page.tag, " checkbox  " + page.closeButton.getTag());
    }
}
