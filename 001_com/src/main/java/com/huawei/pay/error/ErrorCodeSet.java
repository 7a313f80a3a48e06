/*
 * HashSet of error code strings, filled once in its constructor. ErrorMessages holds one instance
 * and tests codes against it by exact string match, so "80001" matches but "080001" or " 80001"
 * does not.
 */
package com.huawei.pay.error;

import java.util.HashSet;

/**
 * Subclassing HashSet lets the codes be added in the constructor body. Each new ErrorCodeSet
 * starts with the full list and can still be changed through the usual Set methods.
 */
final class ErrorCodeSet extends HashSet<String> {
    ErrorCodeSet() {
        add("900231");
        add("900237");
        add("900234");
        add("900235");
        add("900236");
        add("900233");
        add("900009");
        add("900010");
        add("900218");
        add("600020");
        add("600041");
        add("600043");
        add("600045");
        add("600046");
        add("600047");
        add("600048");
        add("600049");
        add("600051");
        add("600053");
        add("600073");
        add("600074");
        add("600075");
        add("600076");
        // Adding a code that is already present, as 600049 is here a second time, leaves the set
        // unchanged. The set therefore holds one element fewer than there are add calls.
        add("600049");
        add("600090");
        add("600091");
        add("600092");
        add("600093");
        add("600094");
        add("600095");
        add("600096");
        add("600097");
        add("600098");
        add("600099");
        add("600100");
        add("600101");
        add("600102");
        add("600103");
        add("600104");
        add("600105");
        add("600106");
        add("600107");
        add("600108");
        add("600109");
        add("600110");
        add("600111");
        add("600112");
        add("600114");
        add("600115");
        add("600116");
        add("600117");
        add("600118");
        add("600119");
        add("80001");
        add("80002");
        add("80005");
        add("411104");
        add("411201");
        add("4112011");
        add("411202");
        add("411203");
        add("411205");
        add("411208");
        add("411210");
        add("411211");
        add("411212");
        add("411213");
        add("411214");
        add("411219");
        add("411222");
        add("411221");
        add("411223");
        add("411913");
        add("411915");
        add("910101");
        add("910201");
        add("910202");
        add("910203");
        add("910204");
        add("910205");
        add("910206");
        add("910207");
        add("910208");
        add("910209");
        add("910210");
        add("910211");
        add("910299");
        add("80007");
        add("80008");
        add("911001");
        add("911002");
        add("911205");
        add("911301");
        add("911103");
    }
}
