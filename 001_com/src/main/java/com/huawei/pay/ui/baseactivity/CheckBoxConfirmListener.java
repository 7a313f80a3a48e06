/*
 * Confirm button of the GPS guide dialog: it dismisses the dialog, stores the checkbox state for
 * the owner's pay scene through GpsSwitchManager, then requests a location fix and tells the
 * owner's activity to refresh its location.
 */
package com.huawei.pay.ui.baseactivity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.huawei.pay.location.GpsSwitchManager;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class CheckBoxConfirmListener
  implements DialogInterface.OnClickListener
{
  final GpsGuideDialogListener owner;
  final AlertDialogFragment dialog;
  final GpsSwitchManager switchManager;
  final CheckBox checkBox;

  CheckBoxConfirmListener(GpsGuideDialogListener owner, AlertDialogFragment dialog, GpsSwitchManager switchManager, CheckBox checkBox)
  {
    this.owner = owner;
    this.dialog = dialog;
    this.switchManager = switchManager;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // A null dialog skips only the dismissal; the switch is still saved and the location still
    // requested.
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    this.switchManager.saveSwitch(this.checkBox.isChecked(), this.owner.payScene);
    WalletLocationManager.getInstance().locateWithPermission(this.owner.activity);
    this.owner.activity.onLocationRefreshed();
  }
}
