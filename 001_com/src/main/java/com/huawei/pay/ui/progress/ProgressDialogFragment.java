/*
 * Wraps one non-cancellable progress dialog inside a DialogFragment. showProgress creates the
 * dialog or updates its text, dismissProgress closes and forgets it, and showToast shows a message
 * through ToastUtil.
 */
package com.huawei.pay.ui.progress;

import android.support.v4.app.DialogFragment;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.ui.apksign.ToastUtil;

public class ProgressDialogFragment extends DialogFragment {
    private HwProgressDialogInterface progressDialog;

    public final void showProgress(String message) {
        // Nothing is shown while the fragment has no activity or its activity is finishing, so no
        // dialog is attached to a closing window.
        if ((getActivity() == null) || (getActivity().isFinishing()))
            HwPayLog.logInfo("getActivity is null or finish");
        else if ((this.progressDialog == null)
                || (!this.progressDialog.isShowing())) {
            this.progressDialog = WidgetBuilder
                    .createProgressDialog(getActivity());
            this.progressDialog.setMessage(message);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else {
            this.progressDialog.setMessage(message);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
        }
    }

    public final void showToast(String toastTips) {
        if (getActivity() != null)
            ToastUtil.showToastMessage(getActivity(), toastTips);
    }

    public final void dismissProgress() {
        if ((getActivity() == null) || (getActivity().isFinishing())
                || (this.progressDialog == null))
            return;
        this.progressDialog.dismiss();
        // Clearing the field makes the next showProgress build a fresh dialog.
        this.progressDialog = null;
    }
}
