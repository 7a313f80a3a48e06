/*
 * Carries the texts, flags and button actions of a simple alert dialog and applies them to a
 * HwDialogInterface when configure is called. Each button gets a PositiveClickListener or
 * NegativeClickListener, and the back key gets a CancelKeyListener. Each of these holds a
 * reference back to this object and reads its action fields when triggered.
 */
package com.huawei.pay.ui.widget.dialog;

import android.text.TextUtils;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

class DefaultAlertDialogListener extends CommonAlertDialogListener
{
    /**
     * A null or empty title, message or button text is skipped, so without a positiveText there is
     * no positive button. The cancelable flag and the key listener are set on every call, and
     * touching outside never cancels.
     */
    @Override
    public final void configure(HwDialogInterface dialog, AlertDialogFragment fragment)
    {
        if (!TextUtils.isEmpty(title))
        {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message))
        {
            dialog.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText))
        {
            dialog.setPositiveButton(positiveText, new PositiveClickListener(this, fragment));
        }
        if (!TextUtils.isEmpty(negativeText))
        {
            dialog.setNegativeButton(negativeText, new NegativeClickListener(this, fragment));
        }
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new CancelKeyListener(this, fragment));
        dialog.setCanceledOnTouchOutside(false);
    }

    final DialogButtonAction positiveAction;
    final DialogButtonAction negativeAction;
    final DialogButtonAction cancelAction;
    final String title;
    final String message;
    final String positiveText;
    final String negativeText;
    final boolean cancelable;
    final AlertDialogFragment fragment;

    /**
     * The fragment stored here is the one CancelKeyListener checks through owner.fragment.
     */
    DefaultAlertDialogListener(AlertDialogFragment fragment, String title, String message, String positiveText, 
            DialogButtonAction positiveAction, String negativeText, DialogButtonAction negativeAction, 
            boolean cancelable, DialogButtonAction cancelAction)
    {
        super();
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveAction = positiveAction;
        this.negativeText = negativeText;
        this.negativeAction = negativeAction;
        this.cancelable = cancelable;
        this.cancelAction = cancelAction;
    }
}
