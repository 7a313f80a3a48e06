/*
 * Handles the confirm button of the custom-question dialog. It checks the typed question, places
 * it at the head of the activity's quizItems list, and refreshes the adapter and spinner. It then
 * closes the dialog, working directly on the host activity's list, adapter and spinner.
 */
package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class AddQuizItemOnClickListener
  implements DialogInterface.OnClickListener
{
  final CustomQuizDialogListener host;
  final EditText input;
  final AlertDialogFragment dialog;

  AddQuizItemOnClickListener(CustomQuizDialogListener host, EditText input, AlertDialogFragment dialog)
  {
    this.host = host;
    this.input = input;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    String question = this.input.getText().toString();
    // The input is rejected if it is empty or made only of space characters. For example, "   "
    // becomes "" once spaces are removed, while tabs are not removed. On rejection the list is
    // untouched and dismiss is not called.
    if ((TextUtils.isEmpty(question)) || (question.replace(" ", "").isEmpty()))
    {
      this.input.setError(this.host.activity.getString(StringResourceIds.hwpay_custom_quiz_error));
      return;
    }
    // quizItems must be non-empty here. A custom entry already at index 0 is overwritten in place,
    // so repeated additions keep a single custom entry.
    QuizItem firstItem = this.host.activity.quizItems.get(0);
    if (firstItem.type == QuizItemType.TYPE_ITEM)
    {
      firstItem.title = question;
      firstItem.content = question;
    }
    else
    {
      this.host.activity.quizItems.add(0, new QuizItem(question, question, QuizItemType.TYPE_ITEM));
    }
    this.host.activity.quizAdapter.setItems(this.host.activity.quizItems);
    this.host.activity.questionSpinner.setSelection(0);
    SettingPayPassQuizActivity.resetSelectedIndex(this.host.activity);
    this.host.activity.updateConfirmState();
    this.dialog.dismiss();
  }
}
