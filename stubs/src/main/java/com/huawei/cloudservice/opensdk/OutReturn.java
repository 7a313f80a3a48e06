/*
 * Stand-in for the open SDK's OutReturn: reads the result bundles the stand-in sign-in service
 * (com.huawei.cloudservice.SignInService) answers with.
 */
package com.huawei.cloudservice.opensdk;

import android.os.Bundle;
import android.text.TextUtils;

public final class OutReturn {
    private OutReturn() {
    }

    /**
     * Success is return code 0, HTTP 200 and no NSP status other than "0".
     */
    public static boolean isRequestSuccess(Bundle result) {
        String nspStatus = getNSPSTATUS(result);
        return getRetCode(result) == 0 && getRetResCode(result) == 200
            && (TextUtils.isEmpty(nspStatus) || "0".equals(nspStatus));
    }

    public static int getRetCode(Bundle result) {
        return result.getInt("retCode", -1);
    }

    public static int getRetResCode(Bundle result) {
        return result.getInt("resCode");
    }

    public static String getNSPSTATUS(Bundle result) {
        return result.getString("NSP_STATUS");
    }

    public static String getRetContent(Bundle result) {
        return result.getString("retContent");
    }

    public static String getAccessToken(Bundle result) {
        return result.getString("access_token");
    }

    public static String getErrInfo(Bundle result) {
        return result.getString("errInfo");
    }

    public static Bundle getRetHeads(Bundle result) {
        Bundle heads = result.getBundle("retHeads");
        return heads != null ? heads : new Bundle();
    }
}
