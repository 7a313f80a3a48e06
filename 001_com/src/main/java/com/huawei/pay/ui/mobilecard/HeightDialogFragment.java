/*
 * Dialog fragment that shows the view in mView inside a platform dialog sized from screenHeight,
 * and tells its host when it closes. onAttach keeps the host as a DismissListener if it implements
 * one, and onDismiss calls it before the base dismissal. Both mView and screenHeight are read
 * directly in onCreateDialog, so they must be set before the dialog is created.
 */
package com.huawei.pay.ui.mobilecard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

public final class HeightDialogFragment extends DialogFragment
{
  private DismissListener listener;
  View mView;
  int screenHeight;
  
  public static HeightDialogFragment newInstance(PayRequest request)
  {
    HeightDialogFragment fragment;
    // A null request yields no fragment, so callers must check the result; otherwise the arguments
    // bundle starts empty.
    if (request == null) {
      fragment = null;
    } else {
      fragment = new HeightDialogFragment();
      fragment.setArguments(new Bundle());
    }
    return fragment;
  }
  
  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      // A host that does not implement DismissListener throws here; the exception is only logged
      // and listener stays null, so onDismiss skips the callback.
      this.listener = ((DismissListener)activity);
      return;
    }
    catch (ClassCastException e)
    {
      HwPayLog.logDebug("ClassCastException.");
    }
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    HwDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
    dialog.setCustomContentView(this.mView);
    // The keyboard starts hidden and the window resizes when it appears.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    Logger.debug("hwpaysdk", "screenHeight " + this.screenHeight, false);
    // Dialog takes 80% of the screen height.
    params.height = ((int)(this.screenHeight * 0.8D));
    // Example: a screenHeight of 1920 gives a height of 1536; a screenHeight still at 0 gives a
    // height of 0.
    window.setAttributes(params);
    dialog.setCanceledOnTouchOutside(false);
    return (Dialog)dialog;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    if (this.listener != null) {
      this.listener.onDialogDismissed2();
    }
    super.onDismiss(dialog);
  }

  /**
   * Dismisses the dialog; its dismiss callback removes the fragment even after the state was saved.
   * Before the dialog is created, the fragment is removed directly; once removed, nothing is left to do.
   */
  public void dismissAllowingStateLoss()
  {
    if (getDialog() != null)
      getDialog().dismiss();
    else if (getFragmentManager() != null)
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }
}
