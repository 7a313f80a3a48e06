/*
 * Fixed set holding the code "1418" together with the shared default logo file name.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class BjrcbBankSet extends HashSet<String> {
    BjrcbBankSet() {
        add("1418");
        add("bank_default_logo.png");
    }
}
