/*
 * Sleeps 80 ms off the handler's thread, then calls HuaweiPayActivity.notifyIfActive with the
 * activity and its update handler. UpdateHandler starts one for each update event while its count
 * allows.
 */
package com.huawei.android.hwpay;

final class RetryThread extends Thread {

    final UpdateHandler owner;

    RetryThread(UpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        super.run();
        try {
            Thread.sleep(80);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        HuaweiPayActivity.notifyIfActive(owner.activity, owner.activity.updateHandler);
    }

}
