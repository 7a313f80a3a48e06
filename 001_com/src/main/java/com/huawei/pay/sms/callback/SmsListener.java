/*
 * Callback that receives a code taken from an SMS.
 */
package com.huawei.pay.sms.callback;

public interface SmsListener {
    void onSmsReceived(String code);
}
