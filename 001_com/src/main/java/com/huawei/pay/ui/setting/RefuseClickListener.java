/*
 * Handles the refuse button: it dismisses the license dialog and finishes the host activity with
 * result 254. The stored acceptance flag is left unchanged, so isAgreementAccepted answers as
 * before.
 */
package com.huawei.pay.ui.setting;

import android.content.DialogInterface;

/**
 * 协议拒绝事件
 */
final class RefuseClickListener implements DialogInterface.OnClickListener
{
    final LicenseDialogFragment fragment;

    RefuseClickListener(LicenseDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.fragment.dialog.dismiss();
        this.fragment.getActivity().setResult(254);
        this.fragment.getActivity().finish();
    }
}
