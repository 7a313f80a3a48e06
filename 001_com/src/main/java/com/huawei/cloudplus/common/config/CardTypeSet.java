/*
 * Holds the Integer card types 2, 3, 4, 5, 12 and 15; type 1 is absent.
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

final class CardTypeSet extends HashSet {
	CardTypeSet() {
		add(2);
		add(3);
		add(4);
		add(5);
		add(12);
		add(15);
	}
}
