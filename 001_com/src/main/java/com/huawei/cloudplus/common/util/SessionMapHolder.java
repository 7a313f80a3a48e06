/*
 * Wraps a single public, mutable raw HashMap that callers read and write directly.
 */
package com.huawei.cloudplus.common.util;

import java.util.HashMap;
import java.util.Map;

public final class SessionMapHolder {
    public Map entries = new HashMap();
}
