/*
 * Holds return codes as Strings matched exactly by contains, including short ones such as "404"
 * and "3".
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

final class ErrorCodeSet extends HashSet {
    ErrorCodeSet() {
        add("900061");
        add("900009");
        add("900010");
        add("600020");
        add("600041");
        add("600043");
        add("600045");
        add("600046");
        add("600047");
        add("600048");
        add("600051");
        add("600053");
        add("600091");
        add("600092");
        add("600093");
        add("600094");
        add("600095");
        add("600097");
        add("600099");
        add("600100");
        add("600102");
        add("600103");
        add("600104");
        add("600109");
        add("600116");
        add("600117");
        add("600118");
        add("600119");
        // This value is already added above; a HashSet keeps one copy, so the set ends with 34
        // distinct codes.
        add("900010");
        add("900203");
        add("900211");
        add("500071");
        add("404");
        add("500");
        add("3");
    }
}
