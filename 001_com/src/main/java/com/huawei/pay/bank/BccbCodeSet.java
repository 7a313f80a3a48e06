/*
 * Code set for one bank, holding two numeric codes plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class BccbCodeSet extends HashSet<String> {
    BccbCodeSet() {
        this.add("6403");
        this.add("4031");
        this.add("bccb.png");
    }
}
