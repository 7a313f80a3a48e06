/*
 * Static helpers for Android runtime permissions: asking for them, checking their grant state and
 * turning that state into arrays. checkPermissions builds an ordered map from each permission to 0
 * (granted) or -1 (denied), matching PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
 * updatePermissionStates refreshes that map in place, and toResultArray and getDeniedPermissions
 * read it back in the same order.
 */
package com.huawei.pay.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PermissionUtils {
    /**
     * Shared, package-visible map that getPermissionCode reads.
     */
    static final HashMap<String, Integer> permissionCodes = new PermissionCodeMap();

    @TargetApi(23)
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // Results arrive later through the activity's onRequestPermissionsResult, carrying the
        // same requestCode.
        activity.requestPermissions(permissions, requestCode);
    }

    @TargetApi(23)
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Starts true, so a null or empty array yields true. Any single permission for which the
        // system would not show a rationale turns the result false.
        boolean shouldShow = true;
        if (permissions != null) {
            for (String permission : permissions) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    shouldShow = false;
                }
            }
        }
        return shouldShow;
    }

    public static Integer getPermissionCode(String permission) {
        // Null or empty names return null, the same as a name missing from the map.
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        return permissionCodes.get(permission);
    }

    public static Map<String, Integer> checkPermissions(Context context, String... permissions) {
        // LinkedHashMap keeps the caller's order, so toResultArray produces results aligned with
        // the permissions argument. A repeated name keeps its first position.
        Map<String, Integer> permissionStates = new LinkedHashMap();
        for (String permission : permissions) {
            if (hasPermission(context, permission)) {
                permissionStates.put(permission, Integer.valueOf(0));
            } else {
                permissionStates.put(permission, Integer.valueOf(-1));
            }
        }
        return permissionStates;
    }

    public static Map<String, Integer> updatePermissionStates(Context context, Map<String, Integer> permissionStates) {
        // Only values of keys already present are overwritten, so the key set being iterated does
        // not change during the loop.
        for (String permission : permissionStates.keySet()) {
            if (hasPermission(context, permission)) {
                permissionStates.put(permission, Integer.valueOf(0));
            } else {
                permissionStates.put(permission, Integer.valueOf(-1));
            }
        }
        return permissionStates;
    }

    public static int[] toResultArray(Map<String, Integer> permissionStates) {
        int[] permissionGrantated = new int[permissionStates.size()];
        int i = 0;
        // The map's iteration order decides the array order. For example, {READ_SMS=0, CAMERA=-1}
        // from checkPermissions gives [0, -1].
        for (Map.Entry<String, Integer> state : permissionStates.entrySet()) {
            permissionGrantated[i] = state.getValue().intValue();
            i++;
        }
        return permissionGrantated;
    }

    public static String[] getDeniedPermissions(Map<String, Integer> permissionStates) {
        List<String> denied = new ArrayList();
        for (Map.Entry<String, Integer> state : permissionStates.entrySet()) {
            // Only -1 counts as denied; any other value is treated as granted.
            if (state.getValue().intValue() == -1) {
                denied.add(state.getKey());
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    // Runtime permissions only exist from API 23; below that they are granted at install time.
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        return granted;
    }
}
