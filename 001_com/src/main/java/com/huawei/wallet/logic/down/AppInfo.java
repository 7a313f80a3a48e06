/*
 * Plain data pair of a package name and URL, both initially null.
 */
package com.huawei.wallet.logic.down;

public final class AppInfo {
    public String packageName;
    public String url;
}
