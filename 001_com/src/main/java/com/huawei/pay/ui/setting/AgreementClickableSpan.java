/*
 * A clickable span over the payment-agreement words in the license tip. A tap hides the dialog and
 * asks the host LicenseActivity to open the agreement page. The span is drawn in the brand colour
 * without an underline.
 */
package com.huawei.pay.ui.setting;

import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.pay.PayResourceIds;

final class AgreementClickableSpan extends ClickableSpan
{
    final LicenseDialogFragment fragment;

    AgreementClickableSpan(LicenseDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget)
    {
        // hide, unlike dismiss, keeps the dialog instance alive, so the host can show it again
        // after the page closes.
        this.fragment.dialog.hide();
        final FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity, so the page is not opened. The cast requires the
        // host to be LicenseActivity.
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
        ds.setColor(this.fragment.getResources().getColor(PayResourceIds.brandcolor));
    }
}
