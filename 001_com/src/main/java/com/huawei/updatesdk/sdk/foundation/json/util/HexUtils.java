package com.huawei.updatesdk.sdk.foundation.json.util;

public final class HexUtils {
    private HexUtils() {
    }

    /**
     * Maps the low four bits to '0'-'9' or 'A'-'F'; for example, 11 gives 'B'.
     */
    public static char toHexDigit(int i) {
        i &= 15;
        if (i < 10) {
            i += 48;
        } else if (i < 16) {
            i += 65;
            i -= 10;
        } else {
            i = 0;
        }
        return (char) i;
    }
}
