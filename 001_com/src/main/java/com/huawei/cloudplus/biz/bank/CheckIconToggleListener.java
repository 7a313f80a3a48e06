/*
 * Flips the page's agreeChecked flag on each tap of the check icon and swaps its image to match,
 * which decides whether the bind button binds the card or only closes the page.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;
import android.widget.ImageView;

import com.huawei.android.hwpay.R;

final class CheckIconToggleListener implements View.OnClickListener {
	private final ImageView checkIcon;
	final BankResultPage page;

	CheckIconToggleListener (final BankResultPage page, final ImageView icon) {
		this.page = page;
		this.checkIcon = icon;
	}
	
	public final void onClick(View v) {
		this.page.agreeChecked = !this.page.agreeChecked;
		this.checkIcon.setBackgroundResource(this.page.agreeChecked ? R.drawable.checkbox_button_checked : R.drawable.checkbox_button_unchecked);
	}
}
