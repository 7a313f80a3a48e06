/*
 * Click listener for the selection dialog's cancel button; a click dismisses the progress and
 * sends Back through SelectPayPage.goBack.
 */
package com.huawei.cloudplus.pay;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
    final SelectPayPage selectPage;

    CancelButtonListener(final SelectPayPage page) {
        this.selectPage = page;
    }

    @Override
    public final void onClick(View view) {
        // 返回上个界面
        selectPage.goBack();
    }
}
