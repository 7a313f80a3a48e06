/* Stand-in for the base library's ID-card upload result. */
package com.huawei.base.server.response;

public class IdCardUploadResponse {
    public int returnCode;
    public String returnDesc;
}
