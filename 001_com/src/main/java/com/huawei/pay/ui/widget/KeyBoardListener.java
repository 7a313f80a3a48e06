/*
 * Four callbacks: cancel, confirm, a long press on delete, and a key click carrying an int.
 */
package com.huawei.pay.ui.widget;

public interface KeyBoardListener {
    void onCancel();

    void onConfirm();

    void onDeleteLongPress();

    void onKeyClick(int i);
}
