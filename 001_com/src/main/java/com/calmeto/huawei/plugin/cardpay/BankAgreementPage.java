/*
 * Reuses AgreementPage in full; only the listener attached to the agreement box differs.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.view.View;

/** The agreement page for a bank card, with its own check listener. */
final class BankAgreementPage extends AgreementPage {
	@Override
	View.OnClickListener checkListener() {
		return new BankAgreementCheckListener(this);
	}
}
