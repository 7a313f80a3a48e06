/*
 * Fixed set holding four codes, "1000", "1004", "1009" and "6100", together with the logo
 * "post.png".
 */
package com.huawei.pay.bank;

import java.util.HashSet;

final class PostBankSet extends HashSet<String> {
    PostBankSet() {
        add("1000");
        add("1004");
        add("1009");
        add("6100");
        add("post.png");
    }
}
