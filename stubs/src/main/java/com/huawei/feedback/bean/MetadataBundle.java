// Stand-in for the feedback SDK's stat bundle (com.huawei.feedback.bean.MetadataBundle): key/value data of one stat event.
package com.huawei.feedback.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetadataBundle {
    private final Map<String, String> data = new LinkedHashMap<String, String>();

    public void putData(String key, String value) {
        data.put(key, value);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
