package com.huawei.pay.ui.setting.security;

import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.timer.Listener;
import com.huawei.pay.timer.LockStateInfo;
import com.huawei.wallet.common.log.Logger;

/**
 * Turns lock-timer ticks into the lock message for the quiz activity, with a tappable mail address
 * appended.
 */
final class QuizLockListener
  implements Listener
{
  final RetrievePassByQuizActivity activity;

  QuizLockListener(RetrievePassByQuizActivity paramRetrievePassByQuizActivity)
  {
    this.activity = paramRetrievePassByQuizActivity;
  }

  @Override
  public final void onEvent(LockStateInfo paramLockStateInfo)
  {
    Logger.d("hwpaysdk", "onTimeTick info:" + paramLockStateInfo, false);
    String str;
    // Seconds are shown only when hours and minutes are both zero. Otherwise the hours form is
    // used only for nonzero hours, e.g. 0 h 5 min uses the minutes text and 1 h 0 min the
    // hours-and-minutes text.
    if ((paramLockStateInfo.hours == 0) && (paramLockStateInfo.minutes == 0))
    {
      int i = paramLockStateInfo.seconds;
      str = this.activity.getString(StringResourceIds.hwpay_error_quiz_locked_s, new Object[] { Integer.valueOf(i) });
    }
    else
    {
      int j = 0;
      if (paramLockStateInfo.hours != 0)
        j = paramLockStateInfo.hours;
      int k = 0;
      if (paramLockStateInfo.minutes != 0)
        k = paramLockStateInfo.minutes;
      if (j == 0)
        str = this.activity.getString(StringResourceIds.hwpay_error_quiz_locked_m, new Object[] { Integer.valueOf(k) });
      else
        str = this.activity.getString(StringResourceIds.hwpay_error_quiz_locked_h_m, new Object[] { Integer.valueOf(j), Integer.valueOf(k) });
    }
    String str1 = str + "\n";
    // The span offset below counts this address's 19 characters, so the two must change together.
    String str2 = str1 + "service@pay.example";
    SpannableString localSpannableString = new SpannableString(str2);
    // 19 is the length of the appended mail address, which becomes clickable
    int m = localSpannableString.length() - 19;
    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
    localSpannableString.setSpan(new EmailSpan(this), m, localSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.activity.showLockDialog(localSpannableString);
  }

  @Override
  public final void onStateChanged()
  {
    // Clearing lockDialog makes a repeated state change, or a later tap on the mail link, skip the
    // dismissal.
    if (this.activity.lockDialog != null)
    {
      this.activity.lockDialog.dismissAllowingStateLoss();
      FragmentTransaction localFragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      localFragmentTransaction.remove(this.activity.lockDialog);
      localFragmentTransaction.commit();
      this.activity.lockDialog = null;
    }
  }
}
