/*
 * Callbacks EventObservable invokes: onEvent with a lock state, onStateChanged without data.
 */
package com.huawei.pay.timer;

public interface Listener {
	public abstract void onEvent(LockStateInfo lockState);

	public abstract void onStateChanged();
}
