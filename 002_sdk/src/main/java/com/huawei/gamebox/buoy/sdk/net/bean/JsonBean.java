/*
 * Maps a bean's fields to and from a JSON object by reflection. Only non-static fields whose names
 * end in END_FLAG take part, under the name without that suffix; fromJson fills int, long, String
 * and lists of nested beans, and toJson writes every such field's current value.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

import com.huawei.gamebox.buoy.sdk.core.device.SystemUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store JSON object: each field whose name ends in "_" is the member named without it. Lists
 * hold further JsonBeans.
 */
public class JsonBean {
    private static String key(Field field) {
        String name = field.getName();
        // Example: a field named appId followed by END_FLAG maps to the key "appId".
        return name.substring(0, name.length() - StoreRequestBean.END_FLAG.length());
    }

    private static boolean mapped(Field field) {
        return field.getName().endsWith(StoreRequestBean.END_FLAG) && !Modifier.isStatic(field.getModifiers());
    }

    public void fromJson(JSONObject json) throws JSONException, ReflectiveOperationException {
        for (Field field : SystemUtils.getAllFields(getClass())) {
            // A key absent from the JSON leaves the field at its current value.
            if (!mapped(field) || !json.has(key(field))) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(this, json.getInt(key(field)));
            } else if (type == long.class) {
                field.setLong(this, json.getLong(key(field)));
            } else if (type == String.class) {
                field.set(this, json.getString(key(field)));
            } else if (List.class.isAssignableFrom(type)) {
                JSONArray array = json.getJSONArray(key(field));
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element's class comes from the list's generic type and needs a public
                    // no-argument constructor; an element type that is not a JsonBean fails the
                    // cast.
                    JsonBean item = (JsonBean) SystemUtils.getGenericClass(field).newInstance();
                    item.fromJson(array.getJSONObject(i));
                    list.add(item);
                }
                field.set(this, list);
            }
        }
    }

    public String toJson() throws IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Field field : SystemUtils.getAllFields(getClass())) {
            if (mapped(field)) {
                field.setAccessible(true);
                try {
                    // Values are put as stored; org.json drops a key whose value is null.
                    json.put(key(field), field.get(this));
                } catch (JSONException e) {
                    // The checked JSONException becomes an unchecked IllegalArgumentException.
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return json.toString();
    }
}
