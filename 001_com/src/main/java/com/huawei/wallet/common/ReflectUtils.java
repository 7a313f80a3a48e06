/*
 * Every failure is logged through HwPayLog and turned into null, so callers must check every
 * result. loadClass feeds getStaticField, and getMethod's result can be passed to invoke.
 */
package com.huawei.wallet.common;

import com.huawei.pay.log.HwPayLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers; each gives null when the class, member or call is not there.
 */
public final class ReflectUtils {
    public static Class<?> loadClass(String className) {
        try {
            // Class.forName also initialises the class, which runs its static initialisers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            HwPayLog.logInfo("class not found: " + className);
            return null;
        }
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            // Finds only public methods, inherited ones included.
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            HwPayLog.logInfo("method not found: " + name);
            return null;
        }
    }

    public static Object invoke(Object target, Method method, Object... args) {
        try {
            // Any failure, including an exception thrown by the called method, gives null, as does
            // a method that returns null or void.
            return method.invoke(target, args);
        } catch (Exception e) {
            HwPayLog.logException("invoke " + method.getName(), e);
            return null;
        }
    }

    /**
     * A declared field of the object's class or one of its superclasses.
     */
    public static Object getFieldValue(Object target, String fieldName) {
        // Walks up the hierarchy because getDeclaredField sees only fields declared on that exact
        // class; an inaccessible field ends the walk.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                break;
            }
        }
        HwPayLog.logInfo("field not readable: " + fieldName);
        return null;
    }

    public static Object getStaticField(String className, String fieldName) {
        Class<?> clazz = loadClass(className);
        try {
            // getField sees only public fields; a null target works for static fields, and
            // anything else, such as an instance field, ends up in the catch.
            return clazz == null ? null : clazz.getField(fieldName).get(null);
        } catch (Exception e) {
            HwPayLog.logInfo("static field not readable: " + fieldName);
            return null;
        }
    }
}
