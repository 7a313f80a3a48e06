/*
 * Holds int resource IDs for two menus, with consecutive values.
 */
package com.huawei.android.hwpay;

public final class R$menu {
    public static final int cs_webview_menu = 2131755008;
    public static final int cs_webview_menu_emui5 = 2131755009;
}
