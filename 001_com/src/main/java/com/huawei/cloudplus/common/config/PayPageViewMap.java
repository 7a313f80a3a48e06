/*
 * Maps row positions 0 to 5 to an array of three view ids, container then image then text, so a
 * row's views are found by its index.
 */
package com.huawei.cloudplus.common.config;

import com.huawei.android.hwpay.R;

import java.util.HashMap;

final class PayPageViewMap extends HashMap {

	PayPageViewMap() {
		put(0, new Integer[] { R.id.one_linear, R.id.one_image, R.id.one_text });
		put(1, new Integer[] { R.id.two_linear, R.id.two_image, R.id.two_text });
		put(2, new Integer[] { R.id.three_linear, R.id.three_image,
				R.id.three_text });
		put(3, new Integer[] { R.id.four_linear, R.id.four_image, R.id.four_text });
		put(4, new Integer[] { R.id.five_linear, R.id.five_image, R.id.five_text });
		put(5, new Integer[] { R.id.six_linear, R.id.six_image, R.id.six_text });
	}
}
