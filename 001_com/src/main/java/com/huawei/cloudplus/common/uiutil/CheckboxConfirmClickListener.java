/*
 * Confirm-button listener for a dialog that has a license checkbox. A click acts only when
 * DialogManager.isLicenseAgreed accepts the checkbox; it then closes the owner's current dialog
 * and calls start2 on the optional callback.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;
import android.widget.ImageButton;

import com.huawei.cloudplus.common.callback.FinishableLifecycle;

final class CheckboxConfirmClickListener implements View.OnClickListener
{
    private final FinishableLifecycle callback;

    private final ImageButton checkbox;

    final DialogManager owner;

    CheckboxConfirmClickListener(final DialogManager owner,
            final ImageButton checkbox, final FinishableLifecycle callback)
    {
        this.owner = owner;
        this.checkbox = checkbox;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view)
    {
        // If the checkbox is not agreed, the click is ignored and the dialog stays open.
        if (DialogManager.isLicenseAgreed(this.checkbox))
        {
            this.owner.closeCurrentDialog();
            if (this.callback != null)
            {
                this.callback.start2();
            }
        }
    }
}
