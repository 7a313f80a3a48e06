/*
 * Stores InstallInfo tasks by package name. Install tasks get a prefixed key so they can coexist
 * with other tasks for the same package, and put goes through putTask so every insert is numbered
 * and keyed the same way.
 */
package com.huawei.updatesdk.support.pm;

import java.util.concurrent.ConcurrentHashMap;

public final class PackageTaskMap extends ConcurrentHashMap<String, InstallInfo> {

    private int index;

    public final InstallInfo putTask(String packageName, InstallInfo installInfo) {
        InstallInfo previous = null;
        if (installInfo != null) {
            // A task whose index is -1 keeps it, and any other task takes the next counter value,
            // so a counter at 4 gives the task 5.
            if (-1 != installInfo.index) {
                int nextIndex = this.index + 1;
                this.index = nextIndex;
                installInfo.index = nextIndex;
            }
            if (installInfo.installType == InstallType.INSTALL) {
                packageName = "pre_hispace_install_" + packageName;
            }
            super.remove(packageName);
            previous = super.put(packageName, installInfo);
        }
        return previous;
    }

    public final InstallInfo getTask(String packageName, int flag) {
        return super.get(flag == PreInstallFlag.FLAG_PRE_INSTALL ? "pre_hispace_install_" + packageName : packageName);
    }

    @Override
    public final InstallInfo put(String key, InstallInfo value) {
        return putTask(key, value);
    }
}
