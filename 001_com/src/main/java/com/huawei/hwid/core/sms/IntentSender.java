/*
 * Broadcasts the outcome of an account screen (success, failure, cancelled login, cancelled
 * password check) through one private send that fills in the action only when the caller left it
 * unset. The caller owns the intent and sets its target package before the call.
 */
package com.huawei.hwid.core.sms;

import android.content.Context;
import android.content.Intent;

/**
 * Hands an account screen's outcome to the calling app as a broadcast (the caller sets the
 * package); an intent without an action gets the one of its outcome.
 */
public final class IntentSender {
    private IntentSender() {
    }

    public static void sendSuccess(Context context, Intent intent) {
        send(context, intent, "com.huawei.cloudserive.loginSuccess");
    }

    public static void sendFailure(Context context, Intent intent) {
        send(context, intent, "com.huawei.cloudserive.loginFailed");
    }

    /** A login left by the user. */
    public static void sendBroadcast(Context context, Intent intent) {
        send(context, intent, "com.huawei.cloudserive.loginCancel");
    }

    /** A password check left by the user. */
    public static void launchIntent(Context context, Intent intent) {
        send(context, intent, "com.huawei.cloudserive.checkPsdCancel");
    }

    private static void send(Context context, Intent intent, String action) {
        // An action already on the intent wins, so a caller can replace the default outcome
        // action.
        if (intent.getAction() == null) {
            intent.setAction(action);
        }
        context.sendBroadcast(intent);
    }
}
