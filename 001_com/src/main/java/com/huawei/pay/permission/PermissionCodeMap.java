/*
 * Fixed lookup from Android permission names to string resource ids, filled once in the
 * constructor. PermissionUtils holds one shared instance and reads it through getPermissionCode.
 */
package com.huawei.pay.permission;

import com.huawei.pay.StringResourceIds;

import java.util.HashMap;

final class PermissionCodeMap extends HashMap<String, Integer> {
    /**
     * Permissions not listed here have no entry, so a lookup for them yields null.
     */
    PermissionCodeMap() {
        put("android.permission.READ_PHONE_STATE", Integer.valueOf(StringResourceIds.read_phone_state));
        put("android.permission.GET_ACCOUNTS", Integer.valueOf(StringResourceIds.get_accounts));
        put("android.permission.READ_SMS", Integer.valueOf(StringResourceIds.read_sms));
        put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(StringResourceIds.write_external_storage));
        put("android.permission.ACCESS_FINE_LOCATION", Integer.valueOf(StringResourceIds.access_fine_location));
        put("android.permission.ACCESS_COARSE_LOCATION", Integer.valueOf(StringResourceIds.access_coarse_location));
        put("android.permission.CAMERA", Integer.valueOf(StringResourceIds.camera));
        put("android.permission.READ_CONTACTS", Integer.valueOf(StringResourceIds.read_contacts));
    }
}
