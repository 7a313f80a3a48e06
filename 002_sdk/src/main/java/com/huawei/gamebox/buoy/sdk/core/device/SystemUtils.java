/*
 * Static helpers for screen and status bar sizes, dp conversion, package checks, and reflection
 * over fields and their generic type arguments. The status bar height is the only cached state;
 * the other helpers compute fresh results on each call.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class SystemUtils {
    // 系统状态栏的高度
    private static int statusBarHeight;

    // 状态栏的高度使用反射拿到
    public static int getStatusBarHeight(Context context) {
        // Zero means not yet read. The id is taken by reflection from the platform's internal
        // R$dimen class and resolved to pixels; when that fails, the method returns 0 and tries
        // again on the next call.
        if (statusBarHeight == 0) {
            // 状态栏高度
            try {
                Class<?> aClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = aClass.newInstance();
                Field fieldId = aClass.getField("status_bar_height");
                int id = (Integer) fieldId.get(dimen);
                Resources res = context.getResources();
                statusBarHeight = res.getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel, so 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * Returns the value type for a Map field, the element type for a List field, and null
     * otherwise; a field declared as Map<String, Integer> gives Integer.
     */
    public static Class getGenericClass(Field f) {
        Class<?> result = null;
        if (Map.class.isAssignableFrom(f.getType())) {
            result = getTypeArgument(f, 1);
        } else if (List.class.isAssignableFrom(f.getType())) {
            result = getTypeArgument(f, 0);
        }
        return result;
    }

    /**
     * A type argument that is a plain Class is returned directly. Otherwise a class name is taken
     * from its string form, cut at the first "<", and loaded. A missing argument, a raw type or
     * any loading failure gives null.
     */
    private static Class getTypeArgument(Field f, int position) {
        Class<?> result = null;
        Type type = f.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types != null && types.length > position) {
                try {
                    if (types[position] instanceof Class<?>) {
                        result = (Class<?>) types[position];
                    } else {
                        String className = types[position].toString();
                        int start = 0;
                        int end = className.length();
                        int index = className.indexOf("class ");
                        if (index >= 0) {
                            start = index;
                        }
                        index = className.indexOf("<");
                        if (index >= 0) {
                            end = index;
                        }
                        className = className.substring(start, end);
                        result = Class.forName(className);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Every failure, including a missing package, is reported as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        } catch (UnsupportedOperationException ue) {
            installed = false;
        } catch (Exception e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Walks up the superclass chain recursively and returns every declared field, private ones
     * included, with superclass fields first: for B extends A, the result lists A's fields, then
     * B's.
     */
    public static Field[] getAllFields(Class clazz) {
        Field[] s_Fields1 = null;
        if (clazz.getSuperclass() != null) {
            s_Fields1 = getAllFields(clazz.getSuperclass());
        }
        Field[] s_Fields2 = clazz.getDeclaredFields();

        if (s_Fields1 != null && s_Fields1.length > 0) {
            Field[] mergeFields = new Field[s_Fields2.length + s_Fields1.length];
            System.arraycopy(s_Fields1, 0, mergeFields, 0, s_Fields1.length);
            System.arraycopy(s_Fields2, 0, mergeFields, s_Fields1.length, s_Fields2.length);
            return mergeFields;
        } else {
            return s_Fields2;
        }
    }

    /**
     * Both sizes come from the default display's metrics in pixels and follow the current
     * orientation.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
