/*
 * Exposes the platform ProgressDialog through HwProgressDialogInterface; ProgressDialog already
 * has every method the interface asks for, so the class only supplies a constructor.
 */
package com.huawei.cp3.widget.hw.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;

/**
 * The platform's own ProgressDialog behind HwProgressDialogInterface.
 */
public class RawProgressDialog extends ProgressDialog implements HwProgressDialogInterface {

    public RawProgressDialog(Context context) {
        super(context);
    }
}
