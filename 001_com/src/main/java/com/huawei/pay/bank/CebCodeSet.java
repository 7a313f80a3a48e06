/*
 * Code set for one bank, holding two numeric codes plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class CebCodeSet extends HashSet<String> {
    CebCodeSet() {
        this.add("6303");
        this.add("3030");
        this.add("ceb.png");
    }
}
