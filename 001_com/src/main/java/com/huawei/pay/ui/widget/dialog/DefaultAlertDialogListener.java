package com.huawei.pay.ui.widget.dialog;

import android.text.TextUtils;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

/**
 * Holds the dialog settings and applies them in configure.
 */
class DefaultAlertDialogListener extends CommonAlertDialogListener
{
    @Override
    public final void configure(HwDialogInterface dialog, AlertDialogFragment fragment)
    {
        // Null or empty strings are skipped, and a button without text is never added.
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
        // Installed even when not cancelable, so the back key still reaches the cancel handling.
        dialog.setOnKeyListener(new CancelKeyListener(this, fragment));
        // Touches outside the dialog never dismiss it.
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
     * Argument order: title, message, positive text and action, negative text and action,
     * cancelable, cancel action.
     */
    DefaultAlertDialogListener(AlertDialogFragment fragment1, String s, String s1, String s2, 
            DialogButtonAction dialogbuttonaction, String s3, DialogButtonAction dialogbuttonaction1, 
            boolean flag, DialogButtonAction dialogbuttonaction2)
    {
        super();
        fragment = fragment1;
        title = s;
        message = s1;
        positiveText = s2;
        positiveAction = dialogbuttonaction;
        negativeText = s3;
        negativeAction = dialogbuttonaction1;
        cancelable = flag;
        cancelAction = dialogbuttonaction2;
    }
}
