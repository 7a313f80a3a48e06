/*
 * Maps clicks on a dialog's items 0 to 2 onto DialogController actions. The negative
 * DialogInterface BUTTON_* constants and any other index reach the default branch and do nothing.
 */
package com.huawei.hwid.api.common;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
    final DialogController controller;

    DialogButtonListener(DialogController dialogController) {
        this.controller = dialogController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                // Item 0 proceeds only when DialogHelper.canHandle accepts the controller's
                // context and target. Otherwise the fallback runs with the same context.
                if (DialogHelper.canHandle(this.controller.context, this.controller.target)) {
                    this.controller.proceed(this.controller.context);
                    return;
                } else {
                    this.controller.fallback(this.controller.context);
                    return;
                }
            case 1:
                this.controller.onSecondOption();
                return;
            case 2:
                this.controller.onThirdOption();
                return;
            default:
                return;
        }
    }
}
