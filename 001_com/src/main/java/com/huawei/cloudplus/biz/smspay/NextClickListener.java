/*
 * Click handler for the small page's next button: once the license checkbox is agreed, it hides
 * the checkbox and hands the shared payContext to one of two carrier pay helpers, chosen by the
 * dialog's selectedPayType.
 */
package com.huawei.cloudplus.biz.smspay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bestpay.TianYiPayHelper;
import com.huawei.cloudplus.biz.unipay.UniWoPaySignHelper;
import com.huawei.cloudplus.common.util.PayUtils;

final class NextClickListener implements android.view.View.OnClickListener {
	final SmallSmsPayDialog dialog;

	NextClickListener(SmallSmsPayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Without agreement the click is ignored and no event is logged.
		if (PayUtils.isCheckboxAgreed((View) dialog.licenseCheckBox)) {
			dialog.hideCheckbox();
			// Only 12 takes the TianYi branch; 15 and the default -1 both go to the UniWo helper,
			// whose titleBackId is set to the loading string first.
			if (dialog.selectedPayType == 12) {
				WelmeRio
						.onEvent(dialog.activity, "small_sms_page", "recharge_button");
				new TianYiPayHelper(dialog.activity, dialog.payContext).pay(
						dialog.activity, true);
			} else {
				WelmeRio.onEvent(dialog.activity, "small_sms_page",
						"next_button");
				UniWoPaySignHelper helper = new UniWoPaySignHelper(dialog.activity, dialog.payContext);
				helper.titleBackId = R.string.loading;
				helper.pay(dialog.activity, false);
			}
		}
	}
}
