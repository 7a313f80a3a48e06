/*
 * Configured once per dialog build, with the outcome fixed at construction. The confirm and key
 * listeners are given this object and the fragment, so they can read success and act on the same
 * dialog.
 */
package com.huawei.pay.ui.idcard.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.CommonAlertDialogListener;

/**
 * Builds the result dialog: the success or failure layout, plus a confirm button and a Back key
 * handler that both read success.
 */
class IdCardUploadResultDialogListener
  extends CommonAlertDialogListener
{
  final IdCardUploadActivity activity;
  final boolean success;
  final int failReasonRes;
  
  IdCardUploadResultDialogListener(IdCardUploadActivity activity, boolean success, int failReasonRes)
  {
    this.activity = activity;
    this.success = success;
    this.failReasonRes = failReasonRes;
  }
  
  @Override
  public final void configure(HwDialogInterface dialog, AlertDialogFragment fragment)
  {
    int layoutRes = success ? LayoutIds.idcard_upload_succ : LayoutIds.idcard_upload_fail;
    // Inflated without a parent, so the root's layout attributes are not applied; the dialog hosts
    // the view as its content.
    View view = LayoutInflater.from(activity).inflate(layoutRes, null);
    dialog.setCustomContentView(view);
    // -1 means there is no specific reason, so the failure layout keeps its default text.
    if ((!success) && (failReasonRes != -1)) {
      ((TextView)view.findViewById(ViewIds.fail_reason_tv)).setText(failReasonRes);
    }
    dialog.setPositiveButton(StringResourceIds.confirm, new IdCardDialogConfirmListener(this, fragment));
    dialog.setOnKeyListener(new IdCardDialogKeyListener(this, fragment));
  }
}
