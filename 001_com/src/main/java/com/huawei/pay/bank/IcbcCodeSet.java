/*
 * Code set for one bank, holding one numeric code plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class IcbcCodeSet extends HashSet<String> {
    IcbcCodeSet() {
        this.add("1020");
        this.add("icbc.png");
    }
}
