/*
 * Int identifiers for four XML resources, with consecutive values from 2131099648.
 */
package com.huawei.android.hwpay;

public final class R$xml {
    public static final int appinfo = 2131099648;
    public static final int national_code = 2131099649;
    public static final int ota_provider_paths = 2131099650;
    public static final int usesdk_packagename = 2131099651;
}
