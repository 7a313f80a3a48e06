/*
 * Turns the keyboard's "next" action (5) into a click on the activity's valid-date field when that
 * field exists and is visible.
 */
package com.huawei.pay.ui.card;

import android.view.KeyEvent;
import android.widget.TextView;

final class CardInfoBaseEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    CardInfoBaseEditorListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // Returns true only when the click was forwarded; any other action, or a missing or hidden
        // date field, returns false so default handling proceeds.
        if(i == 5)
            if(activity.validDateEdit != null && activity.validDateEdit.getVisibility() == 0)
            {
                activity.validDateEdit.performClick();
                flag = true;
            } else
            {
                return false;
            }
        return flag;
    }

    final CardInfoBaseActivity activity;
}
