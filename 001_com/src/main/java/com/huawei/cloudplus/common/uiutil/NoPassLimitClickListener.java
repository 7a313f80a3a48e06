/*
 * Click handler for the NoPass question button. Each click builds a new TipPopup on the stored
 * button, showing the preformatted limit, and passes flag on as the popup's isToppage switch.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;
import android.widget.ImageButton;

final class NoPassLimitClickListener implements View.OnClickListener {
	final NoPassView owner;
	private final ImageButton button;
	private final String amountText;
	private final boolean flag;

	NoPassLimitClickListener(NoPassView owner, ImageButton button,
			String amountText, boolean flag) {
		this.owner = owner;
		this.button = button;
		this.amountText = amountText;
		this.flag = flag;
	}

	@Override
	public final void onClick(View view) {
		new TipPopup().show(button, this.amountText, this.flag);
	}
}
