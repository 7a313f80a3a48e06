/*
 * Converts the low four bits of an int to an uppercase hex digit; for example, 14 gives 65 + 14 -
 * 10 = 69, which is 'E'.
 */
package com.huawei.updatesdk.sdk.foundation.json.util;

public final class HexUtils {
    private HexUtils() {
    }

    public static char toHexDigit(int value) {
        value &= 15;
        if (value < 10) {
            value += 48;
        } else if (value < 16) {
            value += 65;
            value -= 10;
        } else {
            value = 0;
        }
        return (char) value;
    }
}
