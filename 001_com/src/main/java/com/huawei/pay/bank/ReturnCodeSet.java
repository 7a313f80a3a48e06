/*
 * A HashSet filled once in its constructor. Lookups compare whole strings, so "30000" is found but
 * " 30000" or "030000" is not.
 */
package com.huawei.pay.bank;

import java.util.HashSet;

/**
 * Result codes handed to the calling app unchanged; PayResult maps any other code.
 */
final class ReturnCodeSet extends HashSet<String> {
    ReturnCodeSet() {
        add("0");
        add("30000");
        add("30001");
        add("30002");
        add("30003");
        add("30004");
        add("30005");
        add("30006");
        add("30007");
        add("30008");
        add("30010");
        add("30099");
    }
}
