/*
 * Static checks and helpers the account flows call before a request or an up-SMS: connectivity,
 * SIM state, SMS permission, and whether the account app and its authenticator are present. Each
 * method reads system services or the package manager again on every call and keeps no state of
 * its own. The exception is saveAccountList, which writes one JSON entry per user id to the
 * "hwid_accounts" preferences. buildAccount is how RegisterManager turns a login answer into the
 * HwAccount that LoginAccountManager then stores.
 */
package com.huawei.hwid.core.sms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and network facts the account flows check before a request or an up-SMS.
 */
public final class AccountUtils {
    private AccountUtils() {
    }

    /**
     * A missing connectivity service and no active network both count as offline; only a network
     * that reports itself connected returns true.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Now, as the op-log times are written (yyyyMMddHHmmss). */
    public static String getCurrentTime() {
        // A new formatter is built on each call, so callers on different threads never share one;
        // Locale.US keeps the fourteen digits, year to second, in ASCII whatever the device
        // language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.getDefault());
    }

    /** The calling code of a country (ISO 3166 code), "" for one this client does not know. */
    public static String getCountryCallingCode(String country) {
        // A linear, case-insensitive scan, so "cn" and "CN" both give "0086"; a null country
        // matches no entry and yields "".
        String[][] codes = {{"CN", "0086"}, {"HK", "00852"}, {"MO", "00853"}, {"TW", "00886"}, {"US", "001"}, {"GB", "0044"},
            {"DE", "0049"}, {"FR", "0033"}, {"RU", "007"}, {"IN", "0091"}};
        for (String[] code : codes) {
            if (code[0].equalsIgnoreCase(country)) {
                return code[1];
            }
        }
        return "";
    }

    public static boolean hasPermission(PackageManager pm, String permission, String packageName) {
        return pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /** A SIM slot is usable when it holds a ready SIM; -999 (no slot given) means the default SIM. */
    public static boolean isSimCardReady(Context context, int slot) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        // getSimState(int) reads the given slot and the no-argument form reads the default one;
        // any state but READY, such as absent or PIN-locked, gives false.
        return (slot == -999 ? tm.getSimState() : tm.getSimState(slot)) == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isSupportedType(Context context, int slot) {
        return isSimCardReady(context, slot);
    }

    public static boolean canSendSms(Context context, int subId) {
        // Needs both the SEND_SMS grant for this package and a usable subscription; -999 skips the
        // subscription check and leaves the choice to the default SIM.
        return hasPermission(context.getPackageManager(), "android.permission.SEND_SMS", context.getPackageName())
                && (subId == -999 || SubscriptionManager.isValidSubscriptionId(subId));
    }

    /** The phone number of the default SIM, or null when it can't be read. */
    public static String getDefaultPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can itself return null or an empty string, so callers must handle
            // both; a missing phone permission surfaces as SecurityException and becomes null.
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The account app (com.huawei.hwid) is on the device and can be asked for its version. */
    public static boolean isApkInstalled(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only whether NameNotFoundException
            // is thrown matters.
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed account app handles accounts itself (it declares an account service). */
    public static boolean isApkVersionSupported(Context context) {
        // resolveService gives null when nothing in that package handles the action, so an
        // installed app without the service fails this check.
        return context.getPackageManager().resolveService(
                new android.content.Intent("com.huawei.hwid.ACTION_HWIDAIDLSERVICE").setPackage("com.huawei.hwid"), 0) != null;
    }

    public static boolean isAccountSupported(Context context) {
        // The install check runs first, so the service lookup only happens when the package
        // exists.
        return isApkInstalled(context) && isApkVersionSupported(context);
    }

    /** An authenticator for the com.huawei.hwid account type is registered. */
    public static boolean isAccountReady(Context context) {
        // Looks at registered authenticator types, not at accounts, so it is true even when no
        // account of that type is signed in.
        for (android.accounts.AuthenticatorDescription d : android.accounts.AccountManager.get(context).getAuthenticatorTypes()) {
            if ("com.huawei.hwid".equals(d.type)) {
                return true;
            }
        }
        return false;
    }

    /** The service token for a token type: the account server issues one token for all types. */
    public static String convertServiceToken(String serviceToken, String tokenType) {
        return serviceToken;
    }

    /** Stores the accounts bound to a user (type, state and account of each) under that user's id. */
    public static void saveAccountList(Context context, java.util.ArrayList<com.huawei.hwid.core.datatype.UserAccountInfo> accounts,
            String userId) {
        // Each account becomes a three-element array [type, state, account], and the outer array
        // keeps the input order; an empty list stores "[]".
        org.json.JSONArray list = new org.json.JSONArray();
        for (com.huawei.hwid.core.datatype.UserAccountInfo info : accounts) {
            list.put(new org.json.JSONArray().put(info.getAccountType()).put(info.getAccountState()).put(info.getUserAccount()));
        }
        // commit writes synchronously, so the entry is on disk when the method returns; a later
        // call with the same user id replaces it.
        context.getSharedPreferences("hwid_accounts", Context.MODE_PRIVATE).edit().putString(userId, list.toString()).commit();
    }

    public static com.huawei.hwid.core.datatype.HwAccount buildAccount(String accountName, String tokenType, String token,
            String userId, int siteId, String cookie, String deviceId, String deviceType) {
        // Values are copied as given with no checks; RegisterManager passes values read straight
        // from a Bundle, so any of them may be null.
        com.huawei.hwid.core.datatype.HwAccount account = new com.huawei.hwid.core.datatype.HwAccount();
        account.accountName = accountName;
        account.tokenType = tokenType;
        account.serviceToken = token;
        account.userId = userId;
        account.siteId = siteId;
        account.cookie = cookie;
        account.deviceId = deviceId;
        account.deviceType = deviceType;
        return account;
    }
}
