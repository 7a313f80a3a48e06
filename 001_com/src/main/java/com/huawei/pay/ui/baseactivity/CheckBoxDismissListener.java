/*
 * Alternative button of the GPS guide dialog: it dismisses the dialog and saves the checkbox state
 * for the owner's pay scene, then opens the system GPS settings from the owner's activity instead
 * of locating directly.
 */
package com.huawei.pay.ui.baseactivity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.huawei.pay.location.GpsSwitchManager;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class CheckBoxDismissListener
  implements DialogInterface.OnClickListener
{
  final GpsGuideDialogListener owner;
  final AlertDialogFragment dialog;
  final GpsSwitchManager switchManager;
  final CheckBox checkBox;

  CheckBoxDismissListener(GpsGuideDialogListener owner, AlertDialogFragment dialog, GpsSwitchManager switchManager, CheckBox checkBox)
  {
    this.owner = owner;
    this.dialog = dialog;
    this.switchManager = switchManager;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // A null dialog skips only the dismissal; the checkbox state is still saved and the settings
    // still opened.
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    this.switchManager.saveSwitch(this.checkBox.isChecked(), this.owner.payScene);
    GpsSwitchManager.getInstance(this.owner.activity.getApplicationContext());
    GpsSwitchManager.openGpsSettings(this.owner.activity);
  }
}
