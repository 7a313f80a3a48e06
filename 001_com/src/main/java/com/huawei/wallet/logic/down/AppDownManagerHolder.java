/*
 * Holds one AppDownManager, created when this holder class first loads.
 */
package com.huawei.wallet.logic.down;

final class AppDownManagerHolder {
    static final AppDownManager manager = new AppDownManager((byte) 0);
}
