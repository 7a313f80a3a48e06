/*
 * Kinds of operation a package task performs: installing or uninstalling.
 */
package com.huawei.updatesdk.support.pm;

public enum InstallType {
    INSTALL,
    UNINSTALL,

}
