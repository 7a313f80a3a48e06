/*
 * Stand-in for the device framework's fingerprint manager extension, which FingerprintAuth reads by
 * reflection. The device's own lockout is not rebuilt: it reports every try left and no lock
 * running, so the app's own try counter and lock timer decide.
 */
package huawei.android.hardware.fingerprint;

import android.content.Context;

public class FingerprintManagerEx {
    private static final int MAX_TRIES = 5;

    public FingerprintManagerEx(Context context) {
    }

    public int getRemainingNum() {
        return MAX_TRIES;
    }

    public long getRemainingTime() {
        return 0L;
    }
}
