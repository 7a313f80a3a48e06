/*
 * Sends action 9002 into the page's onAction, so declining account creation runs whatever the page
 * does for that id.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.view.View;

/** "暂不创建账号": the payment ends as the finish button ends it. */
final class CreateAccountClickListener implements View.OnClickListener {
	private final CardPayPage owner;

	CreateAccountClickListener(CardPayPage page) {
		this.owner = page;
	}

	@Override
	public void onClick(View v) {
		owner.onAction(9002);
	}
}
