/*
 * Set of the known codes that ErrorCodes consults.
 */
package com.huawei.pay.server.response;

import java.util.HashSet;

final class KnownCodeSet extends HashSet<String> {
    /**
     * Adds 47 codes, A900100 through A900146 with no gaps, so any other string, including one
     * without the A prefix, is not found.
     */
    KnownCodeSet() {
        add("A900100");
        add("A900101");
        add("A900102");
        add("A900103");
        add("A900104");
        add("A900105");
        add("A900106");
        add("A900107");
        add("A900108");
        add("A900109");
        add("A900110");
        add("A900111");
        add("A900112");
        add("A900113");
        add("A900114");
        add("A900115");
        add("A900116");
        add("A900117");
        add("A900118");
        add("A900119");
        add("A900120");
        add("A900121");
        add("A900122");
        add("A900123");
        add("A900124");
        add("A900125");
        add("A900126");
        add("A900127");
        add("A900128");
        add("A900129");
        add("A900130");
        add("A900131");
        add("A900132");
        add("A900133");
        add("A900134");
        add("A900135");
        add("A900136");
        add("A900137");
        add("A900138");
        add("A900139");
        add("A900140");
        add("A900141");
        add("A900142");
        add("A900143");
        add("A900144");
        add("A900145");
        add("A900146");
    }
}
