/*
 * Routes a permission-request result for PayActivity through one of two modes fixed by the
 * constructor. In mode 0 a first grant registers the activity with UpdateManager and may start a
 * new-version check; otherwise the activity's pending message is sent. In mode 1 a grant with a
 * network shows zero progress and starts the supplied UpdateManager's install, while a denial or
 * no network exits the payment with code 30000 and a toast.
 */
package com.huawei.pay.ui;

import android.content.Intent;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.permission.PermissionCallback;
import com.huawei.pay.update.UpdateManager;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.wallet.common.log.Logger;

import java.io.File;

final class PermissionResultHandler
  implements PermissionCallback
{
  final PayActivity activity;
  private UpdateManager callback;
  /**
   * 0 selects the update-check flow and 1 the install flow; only the constructors set it.
   */
  private int mode;

  public PermissionResultHandler(PayActivity activity)
  {
    this.activity = activity;
    this.mode = 0;
  }

  public PermissionResultHandler(PayActivity activity, UpdateManager callback)
  {
    this.activity = activity;
    this.mode = 1;
    this.callback = callback;
  }

  @Override
  public final void onPermissionResult(int[] grantResults)
  {
    // Mode 0 always ends in sendPendingMessage unless an update check starts.
    if (this.mode == 0)
    {
      Logger.d("hwpaysdk", "onRequestPermissionsResult ", false);
      // Only a first result of 0 (granted) runs the update check; a denial, null or empty array
      // goes straight to sendPendingMessage.
      if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == 0))
      {
        UpdateManager updateManager = UpdateManager.getInstance(this.activity.mContext);
        PayActivity payActivity = this.activity;
        // The contains check keeps the activity from being registered twice across repeated
        // results.
        if ((payActivity != null) && (!updateManager.listeners.contains(payActivity)))
          updateManager.listeners.add(payActivity);
        Intent intent = this.activity.getIntent();
        // The intent's "update" extra overwrites forceUpdate; without an intent the field keeps
        // its earlier value.
        if (intent != null)
          this.activity.forceUpdate = intent.getBooleanExtra("update", false);
        // A stored is_force_updates flag or the intent flag starts the check without consulting
        // shouldSkipUpdateCheck.
        if ((PayPrefs.getInstance(this.activity.mContext).getBoolean("is_force_updates", false)) || (this.activity.forceUpdate))
        {
          UpdateManager.getInstance(this.activity.mContext).startCheckNewVersion();
          return;
        }
        UpdateManager.getInstance(this.activity.mContext);
        if (!UpdateManager.shouldSkipUpdateCheck())
        {
          UpdateManager.getInstance(this.activity.mContext).startCheckNewVersion();
          return;
        }
        Logger.d("hwpaysdk", "PayActivity not need check update. ", false);
      }
      this.activity.sendPendingMessage();
    }
    else if (1 == this.mode)
    {
      // A grant is acted on only when an UpdateManager was supplied; with a null callback even a
      // grant takes the exit branch below.
      if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == 0) && (this.callback != null))
      {
        if (PayUtils.isNetworkAvailable(this.activity))
        {
          Logger.d("hwpaysdk", "PayActivity down new version write sdcard have permission", false);
          PayActivity.showDownloadProgress(this.activity, "0MB" + File.separator + "0MB");
          this.callback.startInstall();
        }
        else
        {
          // Without a network the install is not started, and the caller gets "30000".
          this.activity.exitPayWithCode("30000", this.activity.initParams);
          ToastUtil.showToast(this.activity, StringResourceIds.no_network);
        }
      }
      else
      {
        Logger.d("hwpaysdk", "PayActivity install apk read sdcard have not permission", false);
        // A denial exits with the same code 30000 as a missing network but shows the
        // storage-permission toast instead.
        this.activity.exitPayWithCode("30000", this.activity.initParams);
        ToastUtil.showToast(this.activity, StringResourceIds.huaweiwallet_check_sdcard_permissions);
      }
    }
  }
}
