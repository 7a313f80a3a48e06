/*
 * SmsHelper.sendSms passes the chosen value on to SmsSender unchanged.
 */
package com.huawei.hwid.core.sms;

/**
 * Who sends an up-SMS: the user on a screen, or the silent login in the background.
 */
public enum SendType {
    FROMFOREGROUND, FROMBACKGROUND
}
