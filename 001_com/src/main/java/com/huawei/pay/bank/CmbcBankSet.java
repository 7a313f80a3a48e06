/*
 * Fixed set holding the code "3050" together with the logo file name "cmbc.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class CmbcBankSet extends HashSet<String> {
    CmbcBankSet() {
        add("3050");
        add("cmbc.png");
    }
}
