/*
 * Listens on the LastTimeKeeper that recordFailure locked; on a state change it restores the
 * owner's try count and unregisters itself, so each observer handles just one change.
 */
package com.huawei.pay.server.fingerprint.auth;

import android.util.Log;

import com.huawei.pay.util.timer.LastTimeKeeper;
import com.huawei.pay.timer.Listener;
import com.huawei.pay.timer.LockStateInfo;

final class LastTimeObserver implements Listener {
    final FingerprintAuth owner;

    LastTimeObserver(FingerprintAuth owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(LockStateInfo data) {
    }

    @Override
    public final void onStateChanged() {
        this.owner.resetRemainingTries();
        LastTimeKeeper keeper = this.owner.keeper;
        Log.d("LastTimeKeeper", "unregisterObserver");
        keeper.observers.unregisterObserver(this);
    }
}
