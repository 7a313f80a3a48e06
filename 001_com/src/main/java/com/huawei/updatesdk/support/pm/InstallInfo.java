/*
 * Describes one pending install; toString joins package, type and path with spaces, for example
 * "com.example.app INSTALL /path/app.apk".
 */
package com.huawei.updatesdk.support.pm;

/**
 * A downloaded package waiting to be installed, and where its APK lies.
 */
public final class InstallInfo {
    public String packageName;
    public String path;
    public int index;
    public InstallType installType = InstallType.INSTALL;

    @Override
    public final String toString() {
        return packageName + " " + installType + " " + path;
    }
}
