/*
 * Retry dialog actions for the order query. start2 shows the paying progress dialog and sends
 * message 2010, which makes the handler issue another queryOrder request. stop reports the payment
 * as failed.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class ProductInfoCallback implements Lifecycle {
	final ProductInfoHandler owner;

	ProductInfoCallback(ProductInfoHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void start2() {
		owner.owner.payConfig.sdkConfig.getDialogHelper().showProgressDialog(owner.owner.activity,
				owner.owner.payingTextRes, false);

		owner.sendEmptyMessage(2010);
	}

	@Override
	public final void stop() {
		owner.owner.reportPayFailure();
	}

}
