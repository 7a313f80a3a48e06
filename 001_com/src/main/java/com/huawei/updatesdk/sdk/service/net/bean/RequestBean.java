/*
 * Turns a request object into a URL-encoded form body by reading its own fields through
 * reflection, so subclasses only declare fields and genBody picks them up with no extra code.
 */
package com.huawei.updatesdk.sdk.service.net.bean;

import com.huawei.updatesdk.sdk.foundation.utils.FieldUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * A store request. Its non-transient fields that hold a value are posted as a form, in field
 * order; the transient ones only steer the transport.
 */
public abstract class RequestBean {
    public transient String url;
    public transient String urlPath = "";
    public transient boolean needCache;
    public transient boolean needEncrypt;
    public String method;
    public String storeApi;
    public String accessToken;
    public String requestSign;

    public String genBody() throws IllegalAccessException, UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Field field : FieldUtils.getAllFields(getClass())) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                continue;
            }
            // setAccessible lets private and protected subclass fields be read; without it
            // field.get would throw IllegalAccessException.
            field.setAccessible(true);
            Object value = field.get(this);
            // Null fields are left out entirely, while primitive fields are always posted; for
            // example, BaseRequest's serviceType always adds "serviceType=1".
            if (value != null) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Only values are encoded, not names: method "a b" and storeApi "x&y" give
                // "method=a+b&storeApi=x%26y".
                body.append(field.getName()).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        }
        return body.toString();
    }
}
