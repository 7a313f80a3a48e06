/*
 * Holds the SDK version as a display string and as an internal integer.
 */
package com.huawei.cloudplus.pay;

public class HuaweiPayActivity
{
    // sdk版本号
    public static final String sdkVersion = "1.7.1";
    
    // sdk内部版本号
    public static final int sdk_version = 61;
}
