/*
 * Shows the dialog where the user types a custom security question. configure sets the title and
 * inflates a single text field, which gets the activity's answer filters. It then wires the two
 * buttons, and the positive button's listener receives the field and the fragment.
 */
package com.huawei.pay.ui.setting.security;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.CommonAlertDialogListener;

class CustomQuizDialogListener extends CommonAlertDialogListener
{
  final SettingPayPassQuizActivity activity;

  CustomQuizDialogListener(SettingPayPassQuizActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void configure(HwDialogInterface dialog, AlertDialogFragment fragment)
  {
    dialog.setTitle(StringResourceIds.hwpay_custom_quiz);
    View view = LayoutInflater.from(this.activity).inflate(LayoutIds.cp3_edittext, null);
    dialog.setCustomContentView(view);
    EditText text = (EditText)view.findViewById(ViewIds.edittext);
    text.setFilters(this.activity.answerFilters);
    dialog.setNegativeButton(StringResourceIds.hwpay_dialog_no, new DismissOnClickListener(this, fragment));
    dialog.setPositiveButton(StringResourceIds.hwpay_input_pwd_finish, new AddQuizItemOnClickListener(this, text, fragment));
    // Neither the back key nor a tap outside closes the dialog.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
  }
}
