/*
 * Process-wide flag that starts false and can only be set to true here.
 */
package com.huawei.pay.state;

public final class StateFlag {
    private static boolean sFlag = false;

    public static boolean getFlag() {
        return sFlag;
    }

    public static void setFlag() {
        sFlag = true;
    }
}
