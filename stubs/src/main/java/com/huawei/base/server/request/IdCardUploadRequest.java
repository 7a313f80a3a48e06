/* Stand-in for the base library's ID-card upload request; data travels plain (keyIndex -1). */
package com.huawei.base.server.request;

public class IdCardUploadRequest {
    public String merchantId = "YOUR_MERCHANT_ID";
    public String srcTransactionId = "YOUR_MERCHANT_ID";
    public int keyIndex = -1;
    public String requestId;
    public String clientId;
    public String fileType;
    public String file;
    public String sign;
}
