/*
 * Wraps a private, initially empty HashMap from String keys to arbitrary objects.
 */
package com.huawei.pay.core;

import java.util.HashMap;
import java.util.Map;

public final class DataHolder {
    private Map<String, Object> values = new HashMap<>();
}
