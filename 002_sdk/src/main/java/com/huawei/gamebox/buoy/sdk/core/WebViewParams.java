/*
 * A request bean whose public fields carry the web view parameters, with a method that serialises
 * the fields returned by getParam into a query string sorted by key.
 */
package com.huawei.gamebox.buoy.sdk.core;

import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreRequestBean;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class WebViewParams extends StoreRequestBean {
    public String accessToken_;
    public String cpId_;
    public int serviceType_ = 4;
    public String sign_;
    public String ts_;
    public String terminalType_;
    /**
     * IMEI of the device
     */
    public String deviceID_;
    public String hcrId_;
    public String packageName_;

    /**
     * Keys are sorted in string order and written as key=value pairs joined by "&". Values pass
     * through EncodeUtil.encode when isEncode is true, and a null value leaves its key out. For
     * values a=1 and b=2 the result is "a=1&b=2".
     */
    public String encodeValues(Class<?> aClass, boolean isEncode) throws IllegalArgumentException, IllegalAccessException {
        Map<String, Field> params = getParam(aClass);
        Set<String> keys = params.keySet();
        String[] keyArr = new String[params.size()];
        keys.toArray(keyArr);
        Arrays.sort(keyArr);
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < keyArr.length; i++) {
            Field field = params.get(keyArr[i]);
            String value = getValue(field);
            if (value != null) {
                if (isEncode) {
                    value = EncodeUtil.encode(value);
                }
                builder.append(keyArr[i]).append("=").append(value);
            }

            if (i < (keyArr.length - 1) && value != null) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

}
