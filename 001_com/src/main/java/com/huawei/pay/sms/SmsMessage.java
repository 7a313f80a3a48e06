/*
 * Plain holder for one SMS, where -1 marks id and receiveTime as unset. toString prints all three
 * fields.
 */
package com.huawei.pay.sms;

public final class SmsMessage {
    String body;
    int id = -1;
    long receiveTime = -1;

    @Override
    public final String toString() {
        return "Sms [id=" + String.valueOf(this.id) + ", body=" + this.body + ", receiveTime=" + String.valueOf(this.receiveTime) + "]";
    }
}
