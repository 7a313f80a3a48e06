/*
 * Stand-in for the native library behind com.bralenix.tools.NativeMethod: the billing server's
 * addresses (the billing server stand-in's paths) and the texts the request check codes are
 * hashed from (the fields joined with '|'); the IMSI goes out as it is.
 */
package com.bralenix.tools;

public class NativeMethod {
    private static final String SERVER = "http://pay.billing.example/Appstore/";

    public String getSecuritySDKURL() {
        return SERVER + "securitySdk";
    }

    public String getAppcheckUrl() {
        return SERVER + "appCheck";
    }

    public String getIntFVer() {
        return "1";
    }

    public String getPrepareID() {
        return "0";
    }

    public String getValidpayPass() {
        return "";
    }

    public String getImsiEncrypt(String imsi) {
        return imsi;
    }

    public String getCheckRequestEncrypt(String imsi, String imei, String appId, String appCode, String type,
            String fver, String timestamp, String sign, String prepareId) {
        return join(imsi, imei, appId, appCode, type, fver, timestamp, sign, prepareId);
    }

    public String getCodeRequestEncrypt(String phone, String transactionId, int type) {
        return join(phone, transactionId, String.valueOf(type));
    }

    public String getPayRequestEncrypt(String apsecret, String imsi, String imei, String appId, String packageName,
            String appCode, String transactionId, String validCode, String validPayPass, String fver, String requestNo) {
        return join(apsecret, imsi, imei, appId, packageName, appCode, transactionId, validCode, validPayPass, fver,
            requestNo);
    }

    private static String join(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            sb.append(sb.length() > 0 ? "|" : "").append(field);
        }
        return sb.toString();
    }
}
