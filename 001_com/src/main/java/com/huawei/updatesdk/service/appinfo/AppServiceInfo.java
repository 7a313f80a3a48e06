/*
 * Reads the calling app's package data through the PackageManager on every call, using the context
 * held by UpdateController, so that context must be set before any getter runs. The IV is the
 * exception: it is made once, when the singleton is created, and is then shared by the whole
 * process.
 */
package com.huawei.updatesdk.service.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.sdk.foundation.security.CipherUtil;
import com.huawei.updatesdk.support.util.Utils;

/**
 * The calling app as the store sees it: its version, the SHA-256 of its signing certificate (which
 * is also the sign source that keys the encrypted fields and the response digests) and the IV of
 * this process.
 */
public final class AppServiceInfo {
    private static final AppServiceInfo INSTANCE = new AppServiceInfo();
    /**
     * Computed once at class initialisation, so every caller in the process that asks
     * AppServiceInfo for the IV gets the same value.
     */
    private final String iv = Base64Util.encode(Utils.getIV());

    public static AppServiceInfo getInstance() {
        return INSTANCE;
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        Context context = UpdateController.getInstance().mContext;
        // GET_SIGNATURES is needed here, or info.signatures would be left unset for
        // getClientSignature.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
    }

    public String getClientVersion() {
        try {
            return packageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getClientSignature() {
        try {
            PackageInfo info = packageInfo();
            Signature[] signatures = info.signatures;
            // With no signatures, the package name is hashed instead, so a value is still produced
            // as long as the package lookup succeeds.
            String source = signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : info.packageName;
            return CipherUtil.sha256(source);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Same value as getClientSignature, and computed afresh on each call, so each call costs a
     * PackageManager lookup.
     */
    public String getSignSource() {
        return getClientSignature();
    }

    public String getIv() {
        return iv;
    }
}
