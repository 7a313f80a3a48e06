/*
 * Builds the license dialog that asks the user to accept the payment agreement and the privacy
 * policy. onCreateDialog inflates the content and turns the two document names inside the tip text
 * into clickable spans. It also wires the accept, refuse and Back handlers, which reach back
 * through the package-visible dialog field. Acceptance is stored in PayPrefs under the key that
 * isAgreementAccepted reads.
 */
package com.huawei.pay.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.widget.SpanLinkMovementMethod;

@SuppressLint("InflateParams")
public final class LicenseDialogFragment extends DialogFragment
{
    /**
     * Assigned in onCreateDialog and used by the spans and listeners to hide or dismiss the
     * dialog. It is null until onCreateDialog has run.
     */
    Dialog dialog = null;

    /**
     * 是否接受协议
     */
    public static boolean isAgreementAccepted(final Context mContext)
    {
        // Reads the key that AcceptClickListener writes. It defaults to false when the user has
        // never accepted.
        return PayPrefs.getInstance(mContext).getBoolean("is_accept_pay_agreement", false);
    }

    public static LicenseDialogFragment newInstance()
    {
        return new LicenseDialogFragment();
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // 创建AlertDialog构建器
        final HwDialogInterface dialogBuilder = WidgetBuilder.createDialog(this.getActivity());

        final View view = LayoutInflater.from(this.getActivity()).inflate(LayoutIds.hwpay_license, null);
        // The builder object is itself the Dialog, so this same instance is stored here and
        // returned at the end.
        this.dialog = (Dialog)dialogBuilder;
        dialogBuilder.setCustomContentView(view);

        // 设置TextView
        final TextView textView = (TextView)view.findViewById(ViewIds.licence_agree_tip);
        // 添加相应链接
        final String tips =
            this.getString(StringResourceIds.hwpay_license_agree_tips,
                this.getString(StringResourceIds.huawei_pay_agreement),
                this.getString(StringResourceIds.huawei_private_policy));

        final String clickableText1 = this.getString(StringResourceIds.huawei_pay_agreement);
        final String clickableText2 = this.getString(StringResourceIds.huawei_private_policy);
        final SpannableString spannable = new SpannableString(tips);

        // Example: if the agreement name does not occur in the tip, index is -1. The span then
        // covers 0..tips.length(), so the whole tip opens the agreement page.
        int index = tips.indexOf(clickableText1);
        int lastIndex = index + clickableText1.length();
        if (index == -1)
        {
            index = 0;
            lastIndex = tips.length();
        }
        spannable.setSpan(new AgreementClickableSpan(this), index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        index = tips.indexOf(clickableText2);
        lastIndex = index + clickableText2.length();
        spannable.setSpan(new PrivacyClickableSpan(this), index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
        textView.setMovementMethod(SpanLinkMovementMethod.getInstance());

        // 按钮文字
        String dismiss = "";
        String accept = "";

        // Strings are read only while the fragment is attached. Otherwise no title is set and both
        // buttons keep empty labels.
        if (this.isAdded())
        {
            dialogBuilder.setTitle(this.getActivity().getString(StringResourceIds.hwpay_license_title));
            accept = this.getActivity().getString(StringResourceIds.huaweipay_agree);
            dismiss = this.getActivity().getString(StringResourceIds.hwpay_dialog_no);
        }

        dialogBuilder.setPositiveButton(accept, new AcceptClickListener(this));
        dialogBuilder.setNegativeButton(dismiss, new RefuseClickListener(this));
        dialogBuilder.setOnKeyListener(new BackKeyListener());
        dialogBuilder.setCanceledOnTouchOutside(false);

        // 创建对话框并返回
        return (Dialog)dialogBuilder;
    }
}
