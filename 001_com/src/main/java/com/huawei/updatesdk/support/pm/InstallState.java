/*
 * Lifecycle stages of a package task, from unhandled through install or uninstall completion.
 */
package com.huawei.updatesdk.support.pm;

public enum InstallState {
    NOT_HANDLER,
    WAIT_INSTALL,
    INSTALLING,
    INSTALL_FINISH,
    WAIT_UNINSTALL,
    UNINSTALLING,
    UNINSTALL_FINISH,

}
