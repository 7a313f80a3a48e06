/*
 * Fixed set holding only the default logo file name, with no codes, for the defaultBank entry.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class DefaultBankSet extends HashSet<String> {
    DefaultBankSet() {
        add("bank_default_logo.png");
    }
}
