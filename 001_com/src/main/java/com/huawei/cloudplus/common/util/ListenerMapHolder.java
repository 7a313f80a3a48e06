/*
 * Exposes one public raw map where PayEventDispatcher stores id-keyed response listeners.
 */
package com.huawei.cloudplus.common.util;

import java.util.HashMap;
import java.util.Map;

public final class ListenerMapHolder {
    public Map entries = new HashMap();
}
