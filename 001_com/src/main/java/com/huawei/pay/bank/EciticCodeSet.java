/*
 * Code set for one bank, holding three numeric codes plus its logo name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class EciticCodeSet extends HashSet<String> {
    EciticCodeSet() {
        this.add("6302");
        this.add("2516");
        this.add("3020");
        this.add("ecitic.png");
    }
}
