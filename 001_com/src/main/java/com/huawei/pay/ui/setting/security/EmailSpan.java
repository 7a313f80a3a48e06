/*
 * A clickable span over the contact mail address in the quiz lock message. A click first removes
 * the activity's lock dialog, following the same steps as QuizLockListener.onStateChanged. It then
 * opens a chooser for a mailto send intent, or shows an alert when no activity is found. The span
 * is drawn in the primary color without an underline.
 */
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

final class EmailSpan extends ClickableSpan
{
  final QuizLockListener listener;

  EmailSpan(QuizLockListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onClick(View widget)
  {
    if (this.listener.activity.lockDialog != null)
    {
      // The dialog is dismissed allowing state loss and also removed through a transaction.
      // Nulling lockDialog marks that no lock dialog is showing, which the null checks here and in
      // QuizLockListener rely on.
      this.listener.activity.lockDialog.dismissAllowingStateLoss();
      FragmentTransaction transaction = this.listener.activity.getSupportFragmentManager().beginTransaction();
      transaction.remove(this.listener.activity.lockDialog);
      transaction.commit();
      this.listener.activity.lockDialog = null;
    }
    try
    {
      // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle sending to a mail
      // address.
      Uri uri = Uri.parse("mailto:service@pay.example");
      Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
      Intent chooser = Intent.createChooser(intent, this.listener.activity.getString(StringResourceIds.hwpay_check_email));
      this.listener.activity.startActivity(chooser);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      HwPayLog.logError("no email to start.");
      // The fallback alert is built from two string resources and shown under the tag
      // "alert_know_email".
      AlertDialogFragment alertDialog = new AlertDialogFragment(this.listener.activity.getString(StringResourceIds.hwpay_uninstall_email_client), this.listener.activity.getString(StringResourceIds.hwpay_know));
      this.listener.activity.showDialogFragment(alertDialog, "alert_know_email");
    }
  }

  @Override
  public final void updateDrawState(TextPaint textPaint)
  {
    // The default link drawing is applied first, then its underline and color are overridden.
    super.updateDrawState(textPaint);
    textPaint.setUnderlineText(false);
    textPaint.setColor(this.listener.activity.getResources().getColor(PayResourceIds.colorPrimary));
  }
}
