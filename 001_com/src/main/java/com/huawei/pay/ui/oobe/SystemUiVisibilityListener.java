/*
 * Re-applies the OOBE system UI flags whenever the system reports that full screen was cleared, so
 * bars shown by the user hide again.
 */
package com.huawei.pay.ui.oobe;

import android.view.View;

final class SystemUiVisibilityListener implements
        android.view.View.OnSystemUiVisibilityChangeListener {
    
    final CardOOBEBaseActivity activity;
    
    SystemUiVisibilityListener (CardOOBEBaseActivity act) {
        activity = act;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.applySystemUiFlags();
        }
    }
}
