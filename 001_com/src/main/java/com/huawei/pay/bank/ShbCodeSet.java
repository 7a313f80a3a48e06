/*
 * Code set for one bank, holding two numeric codes plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class ShbCodeSet extends HashSet<String> {
    ShbCodeSet() {
        this.add("4012");
        this.add("4010");
        this.add("shb.png");
    }
}
