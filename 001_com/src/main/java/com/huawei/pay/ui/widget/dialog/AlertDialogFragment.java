/*
 * Builds its dialog only when the framework asks in onCreateDialog, where a WidgetBuilder dialog
 * is handed to dialogListener.configure for its content and buttons. The constructors only choose
 * that listener: the text ones wrap their arguments in a DefaultAlertDialogListener, and the
 * callback one adds fixed OK and Cancel buttons. dismissAllowingStateLoss closes either the dialog
 * on screen or the fragment still waiting for one.
 */
package com.huawei.pay.ui.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

/**
 * Alert dialog fragment: the dialog comes from WidgetBuilder and dialogListener sets it up.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Package-private; the no-argument constructor leaves it null, and then the dialog is returned
     * unconfigured.
     */
    CommonAlertDialogListener dialogListener;

    public AlertDialogFragment() {
    }

    public AlertDialogFragment(CommonAlertDialogListener listener) {
        dialogListener = listener;
    }

    public AlertDialogFragment(String message, String positiveText) {
        // One positive button with no action and no title or negative button; the dialog can be
        // cancelled.
        this(null, message, positiveText, null, null, null, null, true);
    }

    public AlertDialogFragment(String message, String positiveText, DialogButtonAction positiveAction,
            DialogButtonAction cancelAction) {
        // No title or negative button, and cancelable is false.
        this(null, message, positiveText, positiveAction, null, null, cancelAction, false);
    }

    public AlertDialogFragment(String title, String message, String positiveText,
            DialogButtonAction positiveAction, String negativeText, DialogButtonAction negativeAction,
            DialogButtonAction cancelAction, boolean cancelable) {
        // The argument order differs here: cancelable comes before cancelAction, unlike this
        // constructor's own parameters.
        dialogListener = new DefaultAlertDialogListener(this, title, message, positiveText, positiveAction,
                negativeText, negativeAction, cancelable, cancelAction);
        setCancelable(cancelable);
    }

    public AlertDialogFragment(final PositiveNegativeCallback callback) {
        // Neither button passes data, so both callbacks get null; setCancelable is not called, so
        // the fragment keeps its default cancelable state.
        dialogListener = new CommonAlertDialogListener() {
            @Override
            public void configure(HwDialogInterface dialog, final AlertDialogFragment fragment) {
                dialog.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        callback.positiveCallback(null);
                    }
                });
                dialog.setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        callback.negativeCallback(null);
                    }
                });
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        HwDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
        if (dialogListener != null) {
            dialogListener.configure(dialog, this);
        }
        // The cast needs WidgetBuilder's dialog to also be an android.app.Dialog; otherwise a
        // ClassCastException is thrown here.
        return (Dialog) dialog;
    }

    /**
     * Dismisses the dialog; its dismiss callback removes the fragment even after the state was saved.
     * Before the dialog is created, the fragment is removed directly; once removed, nothing is left to do.
     */
    public void dismissAllowingStateLoss() {
        if (getDialog() != null) {
            getDialog().dismiss();
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
