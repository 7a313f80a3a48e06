package com.huawei.pay.ui.setting;

import android.content.DialogInterface;

/**
 * 协议拒绝事件
 */
final class RefuseClickListener implements DialogInterface.OnClickListener
{
    final LicenseDialogFragment f;

    RefuseClickListener(LicenseDialogFragment f)
    {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.f.dialog.dismiss();
        this.f.getActivity().setResult(254);
        this.f.getActivity().finish();
    }
}
