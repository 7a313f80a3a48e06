/*
 * Fixed set holding the codes "6310" and "3100" together with the logo "spdb.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class SpdbBankSet extends HashSet<String> {
    SpdbBankSet() {
        add("6310");
        add("3100");
        add("spdb.png");
    }
}
