/*
 * Drives a PasswordLockManager countdown: each tick reports the remaining milliseconds and their
 * quotient by divisor, and a non-zero flag makes the timer stop at quotient 1 and call onTimeLeft.
 */
package com.huawei.pay.timer;

import android.os.CountDownTimer;

final class TickTimer2 extends CountDownTimer {
	final int flag;
	
	final PasswordLockManager owner;

	final long divisor;

	TickTimer2(PasswordLockManager ownerLock, long millisInFuture,
			long countDownInterval, long divisor, int flag) {
		super(millisInFuture, countDownInterval);
		this.owner = ownerLock;
		this.divisor = divisor;
		this.flag = flag;
	}

	@Override
	public final void onFinish() {
		PasswordLockManager.access$3400(this.owner, this);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Truncating division, e.g. 2999 ms with divisor 1000 gives 2.
		int second = (int) (millisUntilFinished / divisor);
		PasswordLockManager.access$3200(this.owner, flag, millisUntilFinished,second);
		// cancel runs first, so onFinish is not called after onTimeLeft for this timer.
		if ((second == 1) && flag != 0) {
			cancel();
			this.owner.onTimeLeft(millisUntilFinished);
		}
	}
}
