/*
 * Callback that receives an array of permission results once a request completes.
 */
package com.huawei.pay.permission;

public interface PermissionCallback {
    void onPermissionResult(int[] results);
}
