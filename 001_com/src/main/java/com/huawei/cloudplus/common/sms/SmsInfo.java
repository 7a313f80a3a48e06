package com.huawei.cloudplus.common.sms;

/**
 * Holds one SMS row; the -1 defaults mark an empty placeholder whose id sorts below any real
 * message.
 */
public final class SmsInfo {
    public int smsId = -1;
    public String body;
    public long receiveTime = -1;

    @Override
    public final String toString() {
        return "Sms [id=" + smsId + ", body=" + body + ", receiveTime=" + receiveTime + "]";
    }
}
