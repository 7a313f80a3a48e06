/*
 * Holds int identifiers for four array resources, which callers pass to Android's Resources
 * lookups by field name.
 */
package com.huawei.android.hwpay;

public final class R$array {
    public static final int CS_account_manager_array = 2131492866;
    public static final int CS_country = 2131492864;
    public static final int CS_huawei_string_array = 2131492867;
    public static final int CS_national_code = 2131492865;

    public R$array() {
    }
}
