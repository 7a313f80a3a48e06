/*
 * Fixed set holding the code "3060" together with the logo file name "gdb.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class GdbBankSet extends HashSet<String> {
    GdbBankSet() {
        add("3060");
        add("gdb.png");
    }
}
