package com.huawei.pay.ui.widget.dialog;

/**
 * 对话框按钮事件监听
 *
 */
public interface DialogButtonAction {
    /**
     * 按钮事件监听
     * @param dialogfragment
     */
    void onAction(final AlertDialogFragment dialogfragment);
}
