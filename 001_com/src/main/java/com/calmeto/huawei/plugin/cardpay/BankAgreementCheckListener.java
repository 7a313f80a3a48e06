/*
 * Forwards a checkbox's new checked state to the owning BankAgreementPage, but only while that
 * page's input view holds non-empty text.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

/**
 * 勾选框点击：输入内容不为空时更新勾选状态
 */
final class BankAgreementCheckListener implements View.OnClickListener {
	BankAgreementCheckListener(BankAgreementPage page) {
		owner = page;
	}

	@Override
	public final void onClick(View v) {
		if (!TextUtils.isEmpty(owner.inputView.getText().toString())) {
			owner.onAgreementChecked(((CheckBox) v).isChecked());
		}
	}

	final BankAgreementPage owner;
}
