/*
 * Pay button of the select-pay page; it does nothing unless the agreement checkbox counts as
 * agreed. For pay type 4 it checks the entered card against the card info, then picks by card
 * type: pay here with BankPayController, or put the card on the activity intent. Every other path
 * ends in toPayByType.
 */
package com.huawei.cloudplus.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

final class PayButtonListener implements View.OnClickListener {
	final SelectPayPage2 page;
	PayButtonListener(final SelectPayPage2 page){
		this.page=page;
	}
	@Override
	public final void onClick(View v) {
		if (PayUtils.isCheckboxAgreed((View) page.licenseButton)) {
			page.hideCheckbox();
			//先获得bankPayEntity2;CreditCardNumber
			boolean isShowCard = false;
			if (page.payConfig.payType.getPayType() == 4){
				String cardNumber = page.bankPayEntity2.getCreditCardNumber();//获得CardNumber
				if (page.bankCardInfo != null) {
					//获得银行信息
					int cardCode = page.bankCardInfo.getLength();

					// A length of 0 means no card details are known, so the BIN table is loaded
					// and queried by number to fill bankCardInfo and the bank name. A non-zero
					// length must match the entered number: for example, 16 against a 15-digit
					// entry shows the card error and stops.
					if (cardCode == 0) {//银行信息不存在
						CreditCardBin.initCreditCardBin(page.activity);
						CreditCardBin.queryCardBin(cardNumber, page.bankCardInfo);//根据CardNumber找到银行信息
						page.bankPayEntity2.setBankName(page.bankCardInfo.getBankCode());
					} else if (cardCode > 0 && cardCode != cardNumber.length()) {//银行信息存在
						//提示错误信息
						page.bankCardHelper.showCardError(true, R.string.huaweipay_bank_card_error, false);
						return;
					}

					PayUtils.logDebug(page.TAG8, "bankCardI.getcard_type() "+ page.bankCardInfo.toString());

					String cardType = page.bankCardInfo.getCardType();
					// Types "1" and "3" pay on this page. Types "2" and "4" put a new entity on
					// the intent, holding the bank name and the number with whitespace removed.
					// Those, and any other type after its error message, leave isShowCard false
					// and fall through to toPayByType.
					if ("1".equals(cardType) || "3".equals(cardType)) {
						isShowCard =  true;
					} else if ("2".equals(cardType) || "4".equals(cardType)) {
						Intent intent = page.activity.getIntent();

						BankPayEntity bankPayEntity = new BankPayEntity();
						bankPayEntity.setBankName(page.bankPayEntity2.getBankName());
						bankPayEntity.setCreditCardNumber(page.bankPayEntity2.getCreditCardNumber().replaceAll("\\s", ""));
						//把bankPayEntity发送到intent上
						intent.putExtra("huaweipay_bank_pay_entity", bankPayEntity);
						PayUtils.logDebug(page.TAG8, "bankPayEntity "+bankPayEntity);
						isShowCard = false;
					} else {
						//提示错误信息
						page.bankCardHelper.showCardError(true, R.string.huaweipay_bank_card_error, false);
						isShowCard =  false;
					}
				}
			}

			if (isShowCard) {
				boolean cancelled = false;
				if (page.licenseButton != null) {
					// A license button whose tag is not "YES" cancels the payment with a toast.
					// Without a license button the payment goes ahead.
					if (!"YES".equals(page.licenseButton.getTag())) {
						//触发补充提示，并取消支付
						Toast.makeText(page.activity, R.string.agree_note, Toast.LENGTH_SHORT).show();
						cancelled = true;
					} else {
						PayPreferences.setAcceptAgreement("YES", page.activity);
						if (page.checkboxLayout != null) {
							page.checkboxLayout.setVisibility(View.GONE);
						}
					}
				}

				if (!cancelled){
					BankPayController bankPayController = new BankPayController(page.activity,page.payConfig,page.bankPayEntity2,null);
					bankPayController.pay(page.activity, true);
				}
			} else {
				page.toPayByType(page.payConfig.payType.getPayType(), "select_pay_page");
			}
		}
	}

}
