/*
 * Cancel callback for PayController: isEnabled calls the owner's finishWithCode30000 and always
 * returns false.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.callback.Enableable;

final class PayCancelCallback implements Enableable {
	final PayController owner;
	PayCancelCallback(final PayController payController){
		owner=payController;
	}
	@Override
	public final boolean isEnabled() {
		owner.finishWithCode30000();
		return false;
	}
}
