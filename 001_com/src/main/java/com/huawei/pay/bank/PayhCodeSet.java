/*
 * Code set for one bank, holding five numeric codes plus its logo name, the largest set here.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class PayhCodeSet extends HashSet<String> {
    PayhCodeSet() {
        this.add("5105");
        this.add("4105");
        this.add("6105");
        this.add("3070");
        this.add("4100");
        this.add("payh.png");
    }
}
