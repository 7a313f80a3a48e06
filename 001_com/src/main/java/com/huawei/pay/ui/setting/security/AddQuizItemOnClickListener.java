package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

/**
 * Puts the typed custom question first in the question spinner and selects it.
 */
final class AddQuizItemOnClickListener
  implements DialogInterface.OnClickListener
{
  final CustomQuizDialogListener host;
  final EditText input;
  final AlertDialogFragment dialog;

  AddQuizItemOnClickListener(CustomQuizDialogListener paramHost, EditText paramEditText, AlertDialogFragment paramAlertDialogFragment)
  {
    this.host = paramHost;
    this.input = paramEditText;
    this.dialog = paramAlertDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = this.input.getText().toString();
    // Empty or spaces-only input sets an error and returns without dismissing. Only plain spaces
    // are stripped, so a tab counts as text.
    if ((TextUtils.isEmpty(str)) || (str.replace(" ", "").isEmpty()))
    {
      this.input.setError(this.host.activity.getString(StringResourceIds.hwpay_custom_quiz_error));
      return;
    }
    // quizItems must not be empty here. A custom entry already at index 0 is overwritten, so no
    // second one is added.
    QuizItem localQuizItem = this.host.activity.quizItems.get(0);
    if (localQuizItem.type == QuizItemType.TYPE_ITEM)
    {
      localQuizItem.title = str;
      localQuizItem.content = str;
    }
    else
    {
      this.host.activity.quizItems.add(0, new QuizItem(str, str, QuizItemType.TYPE_ITEM));
    }
    this.host.activity.quizAdapter.setItems(this.host.activity.quizItems);
    this.host.activity.questionSpinner.setSelection(0);
    SettingPayPassQuizActivity.resetSelectedIndex(this.host.activity);
    this.host.activity.updateConfirmState();
    this.dialog.dismiss();
  }
}
