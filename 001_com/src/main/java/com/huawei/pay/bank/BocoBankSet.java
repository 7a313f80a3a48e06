/*
 * Fixed set holding the code "3010" together with the logo file name "boco.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class BocoBankSet extends HashSet<String> {
    BocoBankSet() {
        add("3010");
        add("boco.png");
    }
}
