/*
 * Shows a cancelable list dialog with two picture sources, camera and picture library, and passes
 * the user's choice to the hosting activity. onAttach stores the activity and keeps it as the
 * listener when it implements SourceSelectListener. onCreateDialog reads its strings through that
 * stored activity, so attach must happen before the dialog is built. Tapping an item dismisses the
 * dialog and reports the item's index. The cancel button reports -1 through
 * PicSourceCancelListener.
 */
package com.huawei.pay.ui.idcard.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.log.HwPayLog;

/**
 * 用于显示图片来源选择的对话框
 */
public final class PicSourceDialogFragment extends DialogFragment
  implements DialogInterface.OnClickListener
{
  
  private Activity mActivity = null;

  /**
   * Package-private so that PicSourceCancelListener can read it; it stays null when the host
   * activity does not implement the interface.
   */
  SourceSelectListener listener = null;
  
  public static PicSourceDialogFragment create() {
    return new PicSourceDialogFragment();
  }
  
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mActivity = activity;
      // An activity without the interface leaves listener null, so selections are dropped instead
      // of causing a cast failure.
      if (activity instanceof SourceSelectListener) {
        listener = (SourceSelectListener) activity;
      }
    } catch (ClassCastException e) {
      HwPayLog.logError("idc_upload PicSourceDialogFragment onAttach fail");
    }
  }

  // 实现 DialogInterface.OnClickListener 接口
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog is dismissed before the callback runs.
    dismiss();  // 关闭图片来源选择弹出框。
    if (listener != null) {  // 再调用外部监听接口
      listener.onSourceSelected(which);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {

    // Array order sets the reported indices, so 0 means camera and 1 means picture library.
    String[] items = new String[] {
        mActivity.getResources().getString(StringResourceIds.idcard_upload_source_camera),
        mActivity.getResources().getString(StringResourceIds.idcard_upload_source_piclib) };
    
    HwDialogInterface dialog = WidgetBuilder.createDialog(mActivity);
    dialog.setTitle(StringResourceIds.idcard_upload_source);
    dialog.setItems(items, this);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setNegativeButton(StringResourceIds.cancel, new PicSourceCancelListener(this));
    
    return (Dialog) dialog;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public final void onDetach() {
    super.onDetach();
  }

}
