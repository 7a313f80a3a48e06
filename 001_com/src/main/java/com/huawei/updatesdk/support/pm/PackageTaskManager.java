/*
 * Shared static state for installs: one executor for install work, taken from ThreadPools, and one
 * PackageTaskMap that PackageInstaller writes and getInstallInfo reads with the pre-install flag.
 */
package com.huawei.updatesdk.support.pm;

import com.huawei.updatesdk.support.util.ThreadPools;

import java.util.concurrent.Executor;

/**
 * The install tasks by package, and the executor install work runs on.
 */
public final class PackageTaskManager {
    public static final Executor executor = ThreadPools.EXECUTOR_0_1;
    public static final PackageTaskMap tasks = new PackageTaskMap();

    private PackageTaskManager() {
    }

    public static InstallInfo getInstallInfo(String packageName) {
        return tasks.getTask(packageName, PreInstallFlag.FLAG_PRE_INSTALL);
    }
}
