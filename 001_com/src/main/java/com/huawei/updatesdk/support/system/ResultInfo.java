/*
 * Holds a numeric result code with message and data strings; the constructor takes message before
 * data.
 */
package com.huawei.updatesdk.support.system;

public final class ResultInfo {
    public int resultCode;
    public String resultData;
    public String resultMessage;

    public ResultInfo(int code, String message, String data) {
        this.resultCode = code;
        this.resultMessage = message;
        this.resultData = data;
    }
}
