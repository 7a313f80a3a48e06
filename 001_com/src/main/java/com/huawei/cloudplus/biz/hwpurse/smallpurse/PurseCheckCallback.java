/*
 * State checker handed to the purse catalog pay. isReady always answers false. Unless the
 * controller is cancelled, isActive shows the returnCode900009des message and answers true. The
 * message goes on the password field as an error when that field exists and is shown, otherwise
 * into a short toast.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.StateChecker;

final class PurseCheckCallback implements StateChecker {
    final SmallPurseController host;

    PurseCheckCallback(SmallPurseController host) {
        this.host = host;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isActive() {
        boolean ret = false;
        if (!this.host.cancelled) {
            if ((this.host.passwordInput == null) || !this.host.passwordInput.isShown()) {
                Toast.makeText(this.host.activity, R.string.returnCode900009des, Toast.LENGTH_SHORT).show();
            } else {
                this.host.passwordInput.requestFocus();
                this.host.passwordInput.setError(
                        this.host
                                .activity
                                .getResources()
                                .getString(R.string.returnCode900009des));
            }
            ret = true;
        }
        return ret;
    }
}
