/*
 * Holds four amount-button view ids as boxed Integers, so a view id can be checked with contains.
 */
package com.huawei.cloudplus.common.config;

import com.huawei.android.hwpay.R;

import java.util.HashSet;

final class AmountButtonIdSet extends HashSet {
	AmountButtonIdSet() {
		add(R.id.fifty_yuan);
		add(R.id.one_hundred_yuan);
		add(R.id.two_hundred_yuan);
		add(R.id.five_hundred_yuan);
	}
}
