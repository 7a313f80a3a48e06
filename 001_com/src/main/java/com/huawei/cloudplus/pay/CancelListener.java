/*
 * Cancel listener for the selection dialog built in SelectPayPage.start2; cancelling that dialog
 * dismisses the progress and sends Back through goBack.
 */
package com.huawei.cloudplus.pay;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final SelectPayPage selectPage;

    CancelListener(SelectPayPage page) {
        this.selectPage = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 返回上个界面
        selectPage.goBack();
    }
}
