/*
 * Returns an int from a fresh SecureRandom on each call, across the full int range, negatives
 * included.
 */
package com.huawei.updatesdk.sdk.foundation.security;

import java.security.SecureRandom;

public final class RandomUtil {
    public static int nextInt() {
        return new SecureRandom().nextInt();
    }
}
