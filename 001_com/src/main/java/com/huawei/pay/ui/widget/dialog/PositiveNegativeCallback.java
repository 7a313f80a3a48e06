/*
 * The two answers of a dialog's buttons; AlertDialogFragment calls both with a null argument.
 */
package com.huawei.pay.ui.widget.dialog;

/**
 * Answers of a two-button dialog.
 */
public interface PositiveNegativeCallback {
    void positiveCallback(Object obj);

    void negativeCallback(Object obj);
}
