/*
 * Holds a public raw listener map and passes each non-null Item to every value, each cast to
 * ItemListener, so a value of any other type fails with ClassCastException.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.common.callback.Item;
import com.huawei.cloudplus.common.callback.ItemListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EventRegistry {
    public Map listeners = new HashMap();

    public void dispatchEvent(Item result) {
        if (result == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ItemListener) entry.getValue()).onItem(result);
        }
    }
}
