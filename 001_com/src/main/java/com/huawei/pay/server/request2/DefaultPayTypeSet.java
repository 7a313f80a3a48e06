/*
 * Fixed set of eight pay-type codes. UserSignParser.filterPayTypes keeps only pay types found
 * here, so any code absent from this set is dropped from the parsed list.
 */
package com.huawei.pay.server.request2;

import java.util.HashSet;

public final class DefaultPayTypeSet extends HashSet<Integer> {
    public DefaultPayTypeSet() {
        add(Integer.valueOf(4));
        add(Integer.valueOf(17));
        add(Integer.valueOf(5));
        add(Integer.valueOf(1));
        add(Integer.valueOf(2));
        add(Integer.valueOf(16));
        add(Integer.valueOf(20));
        add(Integer.valueOf(23));
    }
}
