/*
 * Singleton that tracks pending permission requests by an int code. requestPermissions stores the
 * callback and the first permission states under a new code, and onRequestPermissionsResult
 * removes both and answers the callback. Codes start at 1 and only grow. init must run before a
 * result arrives, because the result path reads the stored application context.
 */
package com.huawei.pay.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks for runtime permissions on top of PermissionUtils. Held permissions are answered at once;
 * otherwise com.huawei.pay.ui.PermissionsActivity is started with extras "permissions" (the
 * missing ones) and "requestCode", asks the user and hands the outcome to
 * onRequestPermissionsResult. Callbacks get one result per requested permission, in the
 * requested order (0 granted, -1 denied).
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private final Map<Integer, PermissionCallback> callbacks = new ConcurrentHashMap<Integer, PermissionCallback>();
    private final Map<Integer, Map<String, Integer>> states = new ConcurrentHashMap<Integer, Map<String, Integer>>();
    private int nextRequestCode = 1;
    private Context context;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept instead of the one passed in, so no activity is held
        // past its life.
        this.context = context.getApplicationContext();
    }

    public void requestPermission(PermissionCallback callback, Activity activity, String... permissions) {
        requestPermissions(callback, activity, permissions);
    }

    public synchronized void requestPermissions(PermissionCallback callback, Activity activity, String... permissions) {
        Map<String, Integer> permissionStates = PermissionUtils.checkPermissions(activity, permissions);
        String[] denied = PermissionUtils.getDeniedPermissions(permissionStates);
        // With nothing missing, the callback runs at once on the calling thread and no request
        // code is used.
        if (denied.length == 0) {
            callback.onPermissionResult(PermissionUtils.toResultArray(permissionStates));
            return;
        }
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        states.put(requestCode, permissionStates);
        Intent intent = new Intent().setClassName(activity, "com.huawei.pay.ui.PermissionsActivity");
        intent.putExtra("permissions", denied);
        intent.putExtra("requestCode", requestCode);
        // Started with startActivity, not for a result, so the answer reaches this class only
        // through onRequestPermissionsResult.
        activity.startActivity(intent);
    }

    /**
     * The states are read again, so a dismissed request reports what is held now.
     */
    public void onRequestPermissionsResult(int requestCode) {
        // Both entries are removed, so a repeated or unknown code finds no callback and nothing
        // happens.
        PermissionCallback callback = callbacks.remove(requestCode);
        Map<String, Integer> permissionStates = states.remove(requestCode);
        if (callback != null) {
            callback.onPermissionResult(PermissionUtils.toResultArray(
                    PermissionUtils.updatePermissionStates(context, permissionStates)));
        }
    }
}
