/*
 * Code set for one bank, holding two numeric codes plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class CibCodeSet extends HashSet<String> {
    CibCodeSet() {
        this.add("3090");
        this.add("3330");
        this.add("cib.png");
    }
}
