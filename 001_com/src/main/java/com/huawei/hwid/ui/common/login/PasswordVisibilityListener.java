/*
 * Toggles whether the password field shows its text, swapping the eye icon to match on each click.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;

class PasswordVisibilityListener
    implements View.OnClickListener
{

    final LoginBaseActivity activity;
    /**
     * Starts false, so the first click reveals the password; it is the listener's own copy and is
     * never read back from the field.
     */
    private boolean visible;

    PasswordVisibilityListener(LoginBaseActivity loginbaseactivity)
    {
        activity = loginbaseactivity;
        visible = false;
    }

    @Override
    public void onClick(View view)
    {
        visible = !visible;
        DialogFactory.setPasswordVisible(activity.passwordEdit, visible);
        if(visible)
        {
            // While the password is visible, the icon switches to its undisplay image.
            activity.displayPassView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "cs_pass_undisplay"));
            return;
        } else
        {
            activity.displayPassView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "cs_pass_display"));
            return;
        }
    }
}
