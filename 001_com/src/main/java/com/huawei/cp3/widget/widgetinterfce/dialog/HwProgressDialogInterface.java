/*
 * The subset of ProgressDialog methods needed to configure, show and dismiss a progress dialog;
 * setProgressStyle takes ProgressDialog's style constants.
 */
package com.huawei.cp3.widget.widgetinterfce.dialog;

import android.content.DialogInterface;

/**
 * Progress dialog as handed out by WidgetBuilder.createProgressDialog.
 */
public interface HwProgressDialogInterface {
    void setMessage(CharSequence message);

    void setProgressStyle(int style);

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void show();

    void dismiss();

    boolean isShowing();
}
