/*
 * Receives status codes with messages, and failures with the server result, from the SMS code
 * flow.
 */
package com.huawei.pay.sms;

import com.huawei.pay.server.response.BaseResult2;

public interface SmsCodeListener {
    void onFailure(int code, BaseResult2 result);

    void onStatus(int code, String message);
}
