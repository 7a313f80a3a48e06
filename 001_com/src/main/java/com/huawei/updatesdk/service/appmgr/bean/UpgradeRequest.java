/*
 * Builds the diffUpgrade2 request for one package: the private constructor sets the method name
 * and the signing flag, and create fills pkgInfo from the installed version.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import android.content.Context;

import com.huawei.updatesdk.store.request.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * client.diffUpgrade2: asks whether a newer version of one package exists.
 */
public final class UpgradeRequest extends BaseRequest {
    public String pkgInfo;

    /**
     * Private, so create is the only way to build one; BaseRequest's constructor has already set
     * url, nonce, sign and token by this point.
     */
    private UpgradeRequest() {
        this.method = "client.diffUpgrade2";
        this.needSign = true;
    }

    /**
     * versionCode is the installed one, or 0 when the package is not installed.
     */
    public static UpgradeRequest create(Context context, String packageName) {
        UpgradeRequest request = new UpgradeRequest();
        int versionCode = 0;
        try {
            // Any failure, not only a missing package, yields versionCode 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }
        try {
            // For an absent package "com.example.app" this gives
            // [{"package":"com.example.app","versionCode":0}].
            request.pkgInfo = new JSONArray().put(new JSONObject().put("package", packageName)
                    .put("versionCode", versionCode)).toString();
        } catch (JSONException e) {
            // A null pkgInfo is left out of the body, because genBody skips null fields.
            request.pkgInfo = null;
        }
        return request;
    }
}
