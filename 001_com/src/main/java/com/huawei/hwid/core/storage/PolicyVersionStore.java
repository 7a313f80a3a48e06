/*
 * Keeps the agreed policy version in the "hwid_policy" preferences under "agreeVersion"; reads use
 * the context given at construction and return "0" when nothing has been saved yet.
 */
package com.huawei.hwid.core.storage;

import android.content.Context;

/**
 * The version of the account id's policy the user last agreed to (sent as the old version when
 * the policy is fetched again).
 */
public class PolicyVersionStore {
    private static final String PREFS = "hwid_policy";
    private final Context context;

    public PolicyVersionStore(Context context) {
        this.context = context;
    }

    public void saveAgreedVersion(Context context, String version) {
        // commit writes synchronously, so a read right after sees the new version.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("agreeVersion", version).commit();
    }

    public String getAgreedVersion() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("agreeVersion", "0");
    }
}
