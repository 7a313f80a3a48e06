/*
 * Code set for one bank, holding one numeric code plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class CmbchinaCodeSet extends HashSet<String> {
    CmbchinaCodeSet() {
        this.add("3080");
        this.add("cmbchina.png");
    }
}
