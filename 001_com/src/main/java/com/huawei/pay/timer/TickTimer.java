/*
 * Counts down with Android's CountDownTimer and reports each tick to its TickOwner, passing the
 * remaining milliseconds and their quotient by divisor. A timer with a non-zero flag stops itself
 * once that quotient reaches 1 and calls onTimeLeft; a flag of 0 runs on until onFinish.
 */
package com.huawei.pay.timer;

import android.os.CountDownTimer;

final class TickTimer extends CountDownTimer {
	final int flag;
	
	final TickOwner owner;
	
	final long divisor;

	TickTimer(TickOwner tickOwner, long millisInFuture,
			long countDownInterval, long divisor , int flag ) {
		super(millisInFuture, countDownInterval);
		this.owner = tickOwner;
		this.divisor = divisor;
		this.flag = flag;
	}

	@Override
	public final void onFinish() {
		TickOwner.access$3400(owner, this);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division truncates: 1500 ms left with divisor 1000 gives 1.
		int second = (int) (millisUntilFinished / this.divisor);
		TickOwner.access$3200(owner, flag, millisUntilFinished, second);
		if ((second == 1) && this.flag != 0) {
			cancel();
			this.owner.onTimeLeft(millisUntilFinished);
		}
	}
}
