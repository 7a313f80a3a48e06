/*
 * Links the card-number input to the select-pay page. When the input reports a card, the page
 * receives the entity and card info and the pay button is enabled. The other validate overload
 * disables the button.
 */
package com.huawei.cloudplus.pay;

import android.widget.Button;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.Validator;
import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankCardCallback implements Validator{
	final SelectPayPage2 page;
	private final Button button;
	
	BankCardCallback(final SelectPayPage2 page,final Button button){
		this.page=page;
		this.button=button;
	}
	@Override
	public final boolean validate(BankPayEntity bankPayEntity, BankCardInfo bankCardInfo) {
		PayUtils.logDebug(page.TAG8, bankCardInfo +" test bankPayEntity "+ bankPayEntity.toString());
		// Stored on the page so PayButtonListener can read the card number and card info when pay
		// is tapped.
		page.bankPayEntity2 = bankPayEntity;
		page.bankCardInfo = bankCardInfo;
		PayUtils.enableButtonView(button);
		return false;
	}

	@Override
	public final boolean validate(BankCardInfo bankCardInfo) {
		PayUtils.disableButton(button);
		return false;
	}
}
