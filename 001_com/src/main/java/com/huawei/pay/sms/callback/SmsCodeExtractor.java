/*
 * Contract for turning an SMS body into a verification code.
 */
package com.huawei.pay.sms.callback;

public interface SmsCodeExtractor {
    String extractCode(String smsBody);
}
