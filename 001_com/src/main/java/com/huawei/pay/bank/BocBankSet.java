/*
 * Fixed set holding the codes "1040" and "4798" together with the logo "boc.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class BocBankSet extends HashSet<String> {
    BocBankSet() {
        add("1040");
        add("4798");
        add("boc.png");
    }
}
