/*
 * Ties the agreement check box to the rest of the form. Checking it refreshes the SMS state, shows
 * donotNoteLayout and installs a CardInfoLayoutListener on that layout's tree observer. Unchecking
 * disables the next button and hides the layout.
 */
package com.huawei.pay.ui.card;

import android.view.View;
import android.widget.CompoundButton;

final class CardInfoBaseSwitchListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    CardInfoBaseSwitchListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Reads agreeCheckBox rather than the callback's flag, so the box's current state decides
        // the branch.
        if(activity.agreeCheckBox.isChecked())
        {
            activity.refreshSmsState();
            activity.donotNoteLayout.setVisibility(View.VISIBLE);
            activity.globalLayoutListener = new CardInfoLayoutListener(this);
            activity.donotNoteLayout.getViewTreeObserver().addOnGlobalLayoutListener(activity.globalLayoutListener);
            return;
        } else
        {
            activity.nextButton.setEnabled(false);
            activity.donotNoteLayout.setVisibility(View.GONE);
            return;
        }
    }

    final CardInfoBaseActivity activity;
}
