/*
 * Confirm-dialog callback that ends the payment activity via helper.finishWithResult() on the
 * positive button and does nothing on the negative one.
 */
package com.huawei.cloudplus.pay;

final class PayExitCallback implements com.huawei.cloudplus.common.callback.ConfirmCallback{
    final PayMessageHandler messageHandler;
    PayExitCallback(PayMessageHandler messageHandler){
        this.messageHandler = messageHandler;
    }

    @Override
    public void onNegative() {
        
    }

    @Override
    public void onPositive() {
        messageHandler.helper.finishWithResult();
    }

}
