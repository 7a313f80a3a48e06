/*
 * Holds the six row-container view ids that PayPageViewMap also lists first in each of its rows.
 */
package com.huawei.cloudplus.common.config;

import com.huawei.android.hwpay.R;

import java.util.HashSet;

final class LinearIdSet extends HashSet {
	LinearIdSet() {
		add(R.id.one_linear);
		add(R.id.two_linear);
		add(R.id.three_linear);
		add(R.id.four_linear);
		add(R.id.five_linear);
		add(R.id.six_linear);
	}
}
