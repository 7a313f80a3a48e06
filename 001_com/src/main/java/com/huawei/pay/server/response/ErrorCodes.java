/*
 * Checks a code against one shared static set filled once by KnownCodeSet.
 */
package com.huawei.pay.server.response;

import java.util.HashSet;

public final class ErrorCodes {
    static final HashSet<String> knownCodes = new KnownCodeSet();

    /**
     * Exact, case-sensitive match; null returns false because the set holds no null.
     */
    public static boolean isKnownCode(String code) {
        return knownCodes.contains(code);
    }
}
