/*
 * Reads the phone number of the device's SIM line and reports it through a callback: status 0 with
 * the number when one is found, otherwise status 1 with a message and no number.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/** Quick login by the phone's own number (the SIM's line number); the answer goes to the listener. */
public class AccountClientUser {

    public interface QuickLoginListener {
        void onQuickLogin(int status, String phoneNumber, String message);
    }

    public AccountClientUser(Activity activity, QuickLoginListener listener) {
    }

    public void telMsmQuickLogin(Activity activity, QuickLoginListener listener) {
        String number = null;
        try {
            // getLine1Number throws SecurityException without the phone-state permission and can
            // return null or an empty string when the SIM stores no number; all of these end in
            // status 1.
            number = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            listener.onQuickLogin(1, null, "无法获取手机号码");
        } else {
            listener.onQuickLogin(0, number, null);
        }
    }
}
