/*
 * Performs one payment call on a remote payment service from a worker thread and posts the outcome
 * to a Handler. The task blocks on the connector's lock until payService is set, registers the
 * connector's callback and calls Pay with the parameter string. It then clears the paying flag,
 * unregisters the callback and unbinds the service connection. The service's reply, or the
 * RemoteException text on failure, is sent as message.obj.
 */
package com.huawei.cloudplus.biz.pay;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.cloudplus.common.util.PayUtils;

final class RemotePayTask implements Runnable {
    /**
     * This is set to 1 in the constructor, so the receiving Handler sees what == 1 on both success
     * and failure.
     */
    private final int messageWhat;

	final PaymentServiceConnector service;

    private final Handler replyHandler;

    private final String payParams;

    RemotePayTask(PaymentServiceConnector connector, String paramsMap, Handler replyHandler) {
		this.service = connector;
        messageWhat = 1;
        this.replyHandler = replyHandler;
        this.payParams = paramsMap;
    }

    @Override
    public final void run() {
        try {
            // The loop rechecks payService after each wake-up, so a notify that arrives before the
            // field is set keeps the thread waiting. An interrupt is printed and the thread goes
            // on waiting.
            synchronized (service.lock) {
                while (service.payService == null) {
                    try {
                        service.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The callback is registered just before Pay and unregistered after it returns, so it
            // is active while the call runs.
            service.payService.registerCallback(service.callback);
            PayUtils.logErrorMessage(PaymentServiceConnector.TAG, "pre Pay: " + payParams);
            String param = service.payService.Pay(payParams);
            PayUtils.logErrorMessage(PaymentServiceConnector.TAG, "After Pay: " + param);
            // paying is cleared on the success path here and on the RemoteException path below.
            service.paying = false;
            service.payService.unregisterCallback(service.callback);
            PayUtils.logErrorMessage(PaymentServiceConnector.TAG, "unregisterCallback: ");
            service.context.getApplicationContext().unbindService(service.connection);
            PayUtils.logErrorMessage(PaymentServiceConnector.TAG, "unbindService ");
            Message message = new Message();
            message.what = messageWhat;
            message.obj = param;
            replyHandler.sendMessage(message);
        } catch (RemoteException e) {
            e.printStackTrace();
            service.paying = false;
            Message message = new Message();
            message.what = messageWhat;
            message.obj = e.toString();
            replyHandler.sendMessage(message);
        }
    }
}
