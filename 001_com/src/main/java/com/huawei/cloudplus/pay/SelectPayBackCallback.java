/*
 * Exit-confirmation callback for SelectPayDialog: the positive button records a default result if
 * none exists and closes the activity; the negative button does nothing.
 */
package com.huawei.cloudplus.pay;

final class SelectPayBackCallback implements com.huawei.cloudplus.common.callback.ConfirmCallback{
    final SelectPayDialog dialog;
    SelectPayBackCallback(SelectPayDialog selectPayDialog){
        this.dialog = selectPayDialog;
    }

    @Override
    public void onNegative() {
        
    }

    @Override
    public void onPositive() {
        dialog.setDefaultResultAndFinish();
    }
}
