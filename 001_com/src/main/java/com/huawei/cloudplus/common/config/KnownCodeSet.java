/*
 * Fixed set of thirteen integer codes filled once in the constructor: 1 to 6 and 10 to 16, with 7
 * to 9 absent.
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

/**
 * Keys are boxed Integers, as PayUtils looks them up; these are the pay types PayTypeNameMap names.
 */
final class KnownCodeSet extends HashSet {
	KnownCodeSet() {
		add(1);
		add(2);
		add(3);
		add(4);
		add(5);
		add(6);
		add(10);
		add(11);
		add(12);
		add(13);
		add(14);
		add(15);
		add(16);
	}
}
