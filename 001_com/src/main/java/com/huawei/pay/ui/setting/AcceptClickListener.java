/*
 * Handles the license dialog's accept button. It stores the acceptance flag in PayPrefs, dismisses
 * the dialog, then finishes the host activity with result 255.
 */
package com.huawei.pay.ui.setting;

import android.content.DialogInterface;

import com.huawei.pay.storage.prefs.PayPrefs;

/**
 * 用户协议接受
 */
final class AcceptClickListener implements DialogInterface.OnClickListener
{
    final LicenseDialogFragment fragment;

    AcceptClickListener(LicenseDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
        // 记录我接受协议
        PayPrefs.getInstance(this.fragment.getActivity()).putBoolean("is_accept_pay_agreement", true);
        // The flag is written first, so a later isAgreementAccepted call returns true even though
        // the activity finishes right after.
        this.fragment.dialog.dismiss();
        this.fragment.getActivity().setResult(255);
        this.fragment.getActivity().finish();
    }
}
