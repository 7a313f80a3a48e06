/*
 * Fixed set holding the code "1030" together with the logo file name "abc.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class AbcBankSet extends HashSet<String> {
    AbcBankSet() {
        add("1030");
        add("abc.png");
    }
}
