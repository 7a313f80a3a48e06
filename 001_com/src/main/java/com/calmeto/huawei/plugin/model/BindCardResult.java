/*
 * status is package-private, so only the model package sets it and callers read it through
 * getStatus. A new result has resultCode -1.
 */
package com.calmeto.huawei.plugin.model;

/** Answer to BindCardRequest: bound when resultCode is 0 and status "SUCCESS". */
public class BindCardResult {
    public int resultCode = -1;
    public String errorMessage;
    String status;

    public String getStatus() {
        return status;
    }
}
