/*
 * Fixed set holding four codes, "2527", "2507", "1050" and "1059", together with the logo
 * "ccb.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class CcbBankSet extends HashSet<String> {
    CcbBankSet() {
        add("2527");
        add("2507");
        add("1050");
        add("1059");
        add("ccb.png");
    }
}
