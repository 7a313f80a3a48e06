/*
 * Shared state and helpers of the silent login's up-SMS. sendSms hands the text to an SmsSender
 * thread, and registerSmsReceiver listens for the sent and delivery broadcasts with a receiver
 * that createSmsReceiver builds around a Handler and message code. saveSentNumber records the
 * number both in a volatile field and in the "hwid_upsms" preferences, and onAuthSuccess clears
 * both. The field lasts only as long as the process, while the preference survives it.
 */
package com.huawei.hwid.core.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.huawei.hwid.core.model.checknickname.AccountInfo;

/**
 * The up-SMS of the silent login: its text ("HWID:" and the phone's number), sending it, the
 * receiver of its sent/delivered reports, and the numbers kept in the "hwid_upsms" preferences.
 */
public final class SmsHelper {
    /**
     * volatile, so a number saved on one thread is seen by getPhoneNumber on another; it is null
     * before any send and after onAuthSuccess.
     */
    private static volatile String sentNumber;

    private SmsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hwid_upsms", Context.MODE_PRIVATE);
    }

    /** The up-SMS access number saved earlier (empty when none). */
    public static AccountInfo loadLoginInfo(Context context) {
        // -999 is the no-slot value that elsewhere means the default SIM; the login name stays
        // null when nothing was saved.
        AccountInfo info = new AccountInfo(context, null, null, -999);
        info.setLoginName(prefs(context).getString("loginName", null));
        return info;
    }

    /** The SIM operator (MCC and MNC), which prefixes the saved number. */
    public static String getCarrierPrefix(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    /** The number the last up-SMS was sent from. */
    public static String getPhoneNumber() {
        return sentNumber;
    }

    public static String buildSmsContent(Context context, String phoneNumber, String key, int simSlot) {
        return "HWID:" + key;
    }

    public static BroadcastReceiver createSmsReceiver(Handler handler, int what) {
        return new SmsSendReceiver(handler, what);
    }

    public static void registerSmsReceiver(Context context, BroadcastReceiver receiver) {
        // Both report actions share one filter, so the same receiver gets both the sent and the
        // delivery results.
        IntentFilter filter = new IntentFilter("com.android.action_sms_send");
        filter.addAction("com.android.action_sms_delivery");
        context.registerReceiver(receiver, filter);
    }

    public static void sendSms(Context context, String to, String content, Message sent, int subId, SendType sendType) {
        new SmsSender(context, to, content, sent, subId, sendType).start();
    }

    public static void saveSentNumber(Context context, String phone) {
        sentNumber = phone;
        prefs(context).edit().putString("sentNumber", phone).apply();
    }

    /** After a sign-in by up-SMS the sent number is no longer needed. */
    public static void onAuthSuccess(Context context) {
        sentNumber = null;
        prefs(context).edit().remove("sentNumber").apply();
    }
}
