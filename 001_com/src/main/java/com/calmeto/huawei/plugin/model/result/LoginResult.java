/*
 * A holder filled by RegisterRequest.parse; status starts at -1, so only a parsed returnCode of 0
 * reads as success.
 */
package com.calmeto.huawei.plugin.model.result;

/** Outcome of the SMS quick login (1001): status 0 with the phone number, else a message. */
public class LoginResult {
    public int status = -1;
    public String phoneNumber;
    public String message;
}
