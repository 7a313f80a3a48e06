/*
 * Carries every setting in the fragment arguments, so a dialog re-created after a configuration
 * change rebuilds the same title, message and buttons. onAttach picks up the host as the listener.
 * onCreateDialog reads the arguments and wires the click and key listeners, which are each given
 * this fragment.
 */
package com.huawei.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

/**
 * Confirm dialog whose buttons and Back key report to the host activity's DialogActionListener
 * with the dialog's what value.
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Null when the host activity does not implement DialogActionListener; set again on each
     * attach.
     */
    DialogActionListener listener;
    /**
     * Read from the arguments when the dialog is built, so it is 0 until then.
     */
    int what;

    public static ConfirmDialogFragment newInstance(int what, String title, String message, String positiveText,
            String negativeText, boolean cancelable) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("what", what);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        // Set on the fragment as well as on the dialog below, since DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DialogActionListener) {
            listener = (DialogActionListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        what = args.getInt("what");
        HwDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
        // Title, message and each button are added only when their text is non-empty, so passing
        // null or "" for negativeText gives a one-button dialog.
        if (!TextUtils.isEmpty(args.getString("title"))) {
            dialog.setTitle(args.getString("title"));
        }
        if (!TextUtils.isEmpty(args.getString("message"))) {
            dialog.setMessage(args.getString("message"));
        }
        if (!TextUtils.isEmpty(args.getString("positive"))) {
            dialog.setPositiveButton(args.getString("positive"), new PositiveClickListener(this));
        }
        if (!TextUtils.isEmpty(args.getString("negative"))) {
            dialog.setNegativeButton(args.getString("negative"), new NegativeClickListener(this));
        }
        dialog.setCancelable(args.getBoolean("cancelable"));
        // The key listener is set whatever the cancelable flag, so key handling does not depend on
        // it.
        dialog.setOnKeyListener(new CancelKeyListener(this));
        // The cast needs WidgetBuilder's dialog to be an android.app.Dialog, because
        // DialogFragment shows what is returned here.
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
