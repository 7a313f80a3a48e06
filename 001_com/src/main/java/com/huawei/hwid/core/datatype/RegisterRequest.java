/*
 * Builds one operation-log record and renders it as an XML element for the opLog request. The
 * package name comes from the context and is fixed at construction, together with opType and
 * accountName. The other fields are set afterwards through setters, before toXml is called.
 */
package com.huawei.hwid.core.datatype;

import android.content.Context;

/**
 * One operation-log record (register, login, reset ...) reported to the account server's opLog:
 * its type, account, start and end times, result code and where it was started from.
 */
public class RegisterRequest {
    private final String packageName;
    private final String opType;
    private final String accountName;
    private String operationName;
    private String startTime;
    private String endTime;
    /**
     * A record whose code is never set reports result "0".
     */
    private String errorCode = "0";
    private boolean fromSetup;
    private boolean skipVerify;

    public RegisterRequest(Context context, String opType) {
        this(context, opType, null);
    }

    public RegisterRequest(Context context, String opType, String accountName) {
        this.packageName = context.getPackageName();
        this.opType = opType;
        this.accountName = accountName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFromSetup(boolean fromSetup) {
        this.fromSetup = fromSetup;
    }

    public void setSkipVerify(boolean skipVerify) {
        this.skipVerify = skipVerify;
    }

    private static String tag(String name, String value) {
        // A null value leaves the element out. '&' is escaped before '<' so that the '&' in "&lt;"
        // is not escaped a second time: "a<b&c" becomes "a&lt;b&amp;c".
        return value == null ? "" : "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    /** The record as the opLog element. */
    public String toXml() {
        // The elements always come in this order, and fromOOBE and skipVerify always appear as "1"
        // or "0".
        return "<opLog>" + tag("opType", opType) + tag("opName", operationName) + tag("account", accountName)
                + tag("appID", packageName) + tag("startTime", startTime) + tag("endTime", endTime)
                + tag("result", errorCode) + tag("fromOOBE", fromSetup ? "1" : "0") + tag("skipVerify", skipVerify ? "1" : "0")
                + "</opLog>";
    }
}
