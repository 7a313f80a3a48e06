/*
 * Maps an Integer card type to a two-element array holding a drawable id first and a string id
 * second, pairing an icon with its label.
 */
package com.huawei.cloudplus.common.config;

import com.huawei.android.hwpay.R;

import java.util.HashMap;

final class CardTypeIconMap extends HashMap {
	CardTypeIconMap() {
		// Keys are boxed Integers, so get must be called with an Integer and not with a String
		// such as "1".
		put(1, new Integer[] { R.drawable.huaweipay_card_huawei_171,
				R.string.huaweipay_huaweipay });
		put(2, new Integer[] { R.drawable.huaweipay_card_phone_171,
				R.string.huaweipay_mobilepay });
		put(3, new Integer[] { R.drawable.huaweipay_card_game_171,
				R.string.huaweipay_gamepay });
		put(4, new Integer[] { R.drawable.huaweipay_card_bank_171,
				R.string.huaweipay_credit });
		put(5, new Integer[] { R.drawable.huaweipay_card_alipay_171,
				R.string.huaweipay_alipay });
		// Types 12 and 15 map to equal id pairs, so both show the same icon and label.
		put(12, new Integer[] { R.drawable.huaweipay_card_message_171,
				R.string.huaweipay_bestpay });
		put(15, new Integer[] { R.drawable.huaweipay_card_message_171,
				R.string.huaweipay_bestpay });
	}
}
