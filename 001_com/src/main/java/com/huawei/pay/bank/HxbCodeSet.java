/*
 * Code set for one bank, holding two numeric codes plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class HxbCodeSet extends HashSet<String> {
    HxbCodeSet() {
        this.add("6304");
        this.add("3040");
        this.add("hxb.png");
    }
}
