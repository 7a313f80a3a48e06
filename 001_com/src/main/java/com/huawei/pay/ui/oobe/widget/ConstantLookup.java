/*
 * Wraps a reflective static field read; any value that is not a String comes back as null.
 */
package com.huawei.pay.ui.oobe.widget;

import com.huawei.wallet.common.ReflectUtils;

/**
 * Reads a public static String constant of a class by its name (null when it has none).
 */
final class ConstantLookup {
    private ConstantLookup() {
    }

    static String getStringConstant(Class<?> clazz, String name) {
        Object value = ReflectUtils.getStaticField(clazz.getName(), name);
        return value instanceof String ? (String) value : null;
    }
}
