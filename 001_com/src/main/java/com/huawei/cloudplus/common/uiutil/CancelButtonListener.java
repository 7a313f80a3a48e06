/*
 * Click handler for the select-pay cancel button: it closes the session's popup dialog first, then
 * calls the owner's returnResult, which sets the activity result and finishes.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener
{
    final BasePayView2 owner;

    CancelButtonListener(final BasePayView2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view)
    {
        owner.payContext.session.getDialogManager().closePopupDialog();
        owner.returnResult();
    }
}
