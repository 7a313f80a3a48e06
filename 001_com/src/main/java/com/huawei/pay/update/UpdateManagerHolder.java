/*
 * Holder whose class initialisation creates the single UpdateManager on first access.
 */
package com.huawei.pay.update;

final class UpdateManagerHolder {
    static final UpdateManager instance = new UpdateManager((byte) 0);
}
