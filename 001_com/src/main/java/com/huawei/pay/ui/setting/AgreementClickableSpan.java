package com.huawei.pay.ui.setting;

import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.pay.PayResourceIds;

final class AgreementClickableSpan extends ClickableSpan
{
    final LicenseDialogFragment f;

    AgreementClickableSpan(LicenseDialogFragment f)
    {
        this.f = f;
    }

    @Override
    public final void onClick(View widget)
    {
        this.f.dialog.hide();
        final FragmentActivity activity = this.f.getActivity();
        if (activity != null)
        {
            ((LicenseActivity)activity).openWebPage("action_huawei_pay_agreement");
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(this.f.getResources().getColor(PayResourceIds.brandcolor));
    }
}
