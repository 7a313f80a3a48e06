/*
 * Returns true only for the Back key-down, which consumes it so Back cannot close the license
 * dialog. All other keys go to the dialog as usual.
 */
package com.huawei.pay.ui.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN);
    }
}
