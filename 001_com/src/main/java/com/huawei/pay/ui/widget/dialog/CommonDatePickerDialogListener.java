package com.huawei.pay.ui.widget.dialog;

import android.app.DatePickerDialog;

/**
 * Dialog 选择事件监听
 *
 */
public abstract class CommonDatePickerDialogListener extends CommonBaseDialogListener implements DatePickerDialog.OnDateSetListener {

}
