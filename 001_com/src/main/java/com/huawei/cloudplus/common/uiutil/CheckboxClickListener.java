package com.huawei.cloudplus.common.uiutil;

import android.view.View;
import android.widget.ImageButton;

import com.huawei.cloudplus.common.util.PayUtils;

final class CheckboxClickListener implements View.OnClickListener
{
    private final ImageButton checkbox;

    final DialogManager owner;

    CheckboxClickListener(final DialogManager paramDialogManager,
            final ImageButton checkbox1)
    {
        this.owner = paramDialogManager;
        this.checkbox = checkbox1;
    }

    @Override
    public final void onClick(final View paramView)
    {
        // The button's tag holds its state. A tag equal to "YES" is treated as checked. Any other
        // tag, including null, leads to checking it.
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
