package com.huawei.pay.ui.setting.security;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

/**
 * Clickable mail address in the lock message. A tap closes the lock dialog and offers a chooser of
 * mail apps.
 */
final class EmailSpan extends ClickableSpan
{
  final QuizLockListener listener;

  EmailSpan(QuizLockListener paramQuizLockListener)
  {
    this.listener = paramQuizLockListener;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The lock dialog is closed before leaving for the mail app. Allowing state loss avoids an
    // exception if the activity has already saved its state.
    if (this.listener.activity.lockDialog != null)
    {
      this.listener.activity.lockDialog.dismissAllowingStateLoss();
      FragmentTransaction localFragmentTransaction = this.listener.activity.getSupportFragmentManager().beginTransaction();
      localFragmentTransaction.remove(this.listener.activity.lockDialog);
      localFragmentTransaction.commit();
      this.listener.activity.lockDialog = null;
    }
    try
    {
      Uri localUri = Uri.parse("mailto:service@pay.example");
      Intent localIntent = new Intent(Intent.ACTION_SENDTO, localUri);
      Intent localIntent1 = Intent.createChooser(localIntent, this.listener.activity.getString(StringResourceIds.hwpay_check_email));
      this.listener.activity.startActivity(localIntent1);
      return;
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      HwPayLog.logError("no email to start.");
      AlertDialogFragment localAlertDialogFragment = new AlertDialogFragment(this.listener.activity.getString(StringResourceIds.hwpay_uninstall_email_client), this.listener.activity.getString(StringResourceIds.hwpay_know));
      this.listener.activity.showDialogFragment(localAlertDialogFragment, "alert_know_email");
    }
  }

  @Override
  public final void updateDrawState(TextPaint paramTextPaint)
  {
    super.updateDrawState(paramTextPaint);
    // Drawn without underline, in the primary color.
    paramTextPaint.setUnderlineText(false);
    paramTextPaint.setColor(this.listener.activity.getResources().getColor(PayResourceIds.colorPrimary));
  }
}
