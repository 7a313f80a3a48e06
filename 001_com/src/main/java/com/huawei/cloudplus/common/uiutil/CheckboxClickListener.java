/*
 * Toggles an ImageButton used as a checkbox whose state lives in its view tag, where "YES" means
 * checked. Each click flips the state through PayUtils and then logs the resulting tag.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;
import android.widget.ImageButton;

import com.huawei.cloudplus.common.util.PayUtils;

final class CheckboxClickListener implements View.OnClickListener
{
    private final ImageButton checkbox;

    final DialogManager owner;

    CheckboxClickListener(final DialogManager owner,
            final ImageButton checkbox)
    {
        this.owner = owner;
        this.checkbox = checkbox;
    }

    @Override
    public final void onClick(final View view)
    {
        // Any tag other than "YES", including null, counts as unchecked, so the first click on an
        // untagged button takes the check path.
        if ("YES".equals(this.checkbox.getTag()))
        {
            PayUtils.uncheckCheckbox(this.checkbox);
        }
        else
        {
            PayUtils.checkCheckbox(this.checkbox);
        }
        PayUtils.logDebug(DialogManager.TAG, " checkbox  "
                + this.checkbox.getTag());
    }
}
