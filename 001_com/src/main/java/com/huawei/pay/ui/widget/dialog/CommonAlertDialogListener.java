package com.huawei.pay.ui.widget.dialog;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

/**
 * 对话框事件监听
 */

public abstract class CommonAlertDialogListener extends CommonBaseDialogListener {
    /**
     * 设置对话框
     * 
     * @param dialog
     *            HwDialogInterface
     * @param fragment
     *            AlertDialogFragment
     */
    public abstract void configure(final HwDialogInterface dialog, final AlertDialogFragment fragment);
}
