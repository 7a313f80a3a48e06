/*
 * A timer listener for the quiz lock. Each onEvent formats the remaining lock time as a message,
 * appends a newline and the contact mail address, and makes that address a clickable EmailSpan. It
 * then shows the result in the activity's lock dialog. onStateChanged removes that dialog.
 * EmailSpan reads and clears the same lockDialog field.
 */
package com.huawei.pay.ui.setting.security;

import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.timer.Listener;
import com.huawei.pay.timer.LockStateInfo;
import com.huawei.wallet.common.log.Logger;

final class QuizLockListener
  implements Listener
{
  final RetrievePassByQuizActivity activity;

  QuizLockListener(RetrievePassByQuizActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onEvent(LockStateInfo info)
  {
    Logger.d("hwpaysdk", "onTimeTick info:" + info, false);
    String lockMessage;
    // The format is chosen by the time left. For example, 0h 0m 45s uses the seconds string with
    // 45, 0h 5m uses the minutes string with 5, and 2h 0m uses the hours-and-minutes string with 2
    // and 0. Seconds are shown only when hours and minutes are both zero.
    if ((info.hours == 0) && (info.minutes == 0))
    {
      int seconds = info.seconds;
      lockMessage = this.activity.getString(StringResourceIds.hwpay_error_quiz_locked_s, new Object[] { Integer.valueOf(seconds) });
    }
    else
    {
      int hours = 0;
      if (info.hours != 0)
        hours = info.hours;
      int minutes = 0;
      if (info.minutes != 0)
        minutes = info.minutes;
      if (hours == 0)
        lockMessage = this.activity.getString(StringResourceIds.hwpay_error_quiz_locked_m, new Object[] { Integer.valueOf(minutes) });
      else
        lockMessage = this.activity.getString(StringResourceIds.hwpay_error_quiz_locked_h_m, new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes) });
    }
    String lockLine = lockMessage + "\n";
    String messageWithMail = lockLine + "service@pay.example";
    SpannableString spannable = new SpannableString(messageWithMail);
    // 19 is the length of the appended mail address, which becomes clickable
    int mailStart = spannable.length() - 19;
    // The span runs from the start of the address to the end of the text, so only the address is
    // clickable.
    spannable.setSpan(new EmailSpan(this), mailStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The built message is passed to the activity, which shows it in the lock dialog.
    this.activity.showLockDialog(spannable);
  }

  @Override
  public final void onStateChanged()
  {
    // The dialog is dismissed allowing state loss and removed through a transaction. Nulling the
    // field records that no lock dialog is showing.
    if (this.activity.lockDialog != null)
    {
      this.activity.lockDialog.dismissAllowingStateLoss();
      FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
      transaction.remove(this.activity.lockDialog);
      transaction.commit();
      this.activity.lockDialog = null;
    }
  }
}
